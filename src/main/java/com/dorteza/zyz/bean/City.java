package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A city of the city list (getCityList; also kept in the local city table). A province has
 * parentId 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class City {
    private int cityId;
    private String cityName;
    private int parentId;
    private String initials;
    private String pinyin;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
