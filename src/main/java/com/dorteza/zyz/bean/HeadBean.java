package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The URL of an uploaded image (modifyHeadImg, uploadCircleBackgroundImg).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HeadBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
