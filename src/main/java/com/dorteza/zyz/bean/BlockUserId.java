package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Ids of the users the caller has blocked, joined with commas.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockUserId {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
