package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of userFriendCollectDynamicInfo; the app reads none of its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCollectBean {
}
