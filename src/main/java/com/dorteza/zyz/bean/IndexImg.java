/*
 * Jackson-mapped startup config in which three JSON keys bind to differently named fields while
 * open_video and sms_message map by name. Unknown keys are ignored, and missing int flags stay 0.
 */
package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexImg {
    /**
     * Jackson reads the key app_welcome_img from this annotation, so renaming the field or its
     * accessors does not change which key is read.
     */
    @JsonProperty("app_welcome_img")
    private String indexImgs;
    @JsonProperty("app_start_img")
    private String splashImg;
    private int open_video;
    private String sms_message;
    /**
     * Filled from city_open_video, not from a key named open_city, even though the getter and
     * setter use the open_city name.
     */
    @JsonProperty("city_open_video")
    private int open_city;

    public int getOpen_city() {
        return open_city;
    }

    public void setOpen_city(int open_city) {
        this.open_city = open_city;
    }

    public String getSms_message() {
        return sms_message;
    }

    public void setSms_message(String sms_message) {
        this.sms_message = sms_message;
    }

    public int getOpen_video() {
        return open_video;
    }

    public void setOpen_video(int open_video) {
        this.open_video = open_video;
    }

    public String getSplashImg() {
        return splashImg;
    }

    public void setSplashImg(String splashImg) {
        this.splashImg = splashImg;
    }

    public String getIndexImgs() {
        return indexImgs;
    }

    public void setIndexImgs(String indexImgs) {
        this.indexImgs = indexImgs;
    }
}
