package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A line shown over the map (getIndexTop).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexTopBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
