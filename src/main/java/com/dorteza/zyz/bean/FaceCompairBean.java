/*
 * Empty Jackson type that accepts any JSON object and keeps none of its fields.
 */
package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FaceCompairBean {
}
