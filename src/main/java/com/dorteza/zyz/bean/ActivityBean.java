package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A banner of the activity list; img_id is a local drawable used when there is no URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityBean {
    private String img_url;
    private int img_id;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }
}
