package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of getRongYunToken; the app reads none of its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatBean {
}
