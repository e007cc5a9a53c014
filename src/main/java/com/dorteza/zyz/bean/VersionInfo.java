/*
 * Holds the latest-version data read from JSON: the version text, an update type, a download
 * address and an update message. Each comes from a short key (new_version, type, url or info), and
 * unknown keys are ignored.
 */
package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * APP版本信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionInfo {
    /**
     * 最新版本
     */
    @JsonProperty("new_version")
    private String newversion;
    /**
     * 更新类型
     */
    @JsonProperty("type")
    private String updtype;
    /**
     * 版本下载地址
     */
    @JsonProperty("url")
    private String updurl;
    /**
     * 版本更新提示信息
     */
    @JsonProperty("info")
    private String updinfo;

    public String getNewversion() {
        return newversion;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    /**
     * The type is a String, not a number; this class defines no allowed values and does no version
     * comparison.
     */
    public String getUpdtype() {
        return updtype;
    }

    public void setUpdtype(String updtype) {
        this.updtype = updtype;
    }

    public String getUpdurl() {
        return updurl;
    }

    public void setUpdurl(String updurl) {
        this.updurl = updurl;
    }

    public String getUpdinfo() {
        return updinfo;
    }

    public void setUpdinfo(String updinfo) {
        this.updinfo = updinfo;
    }

}
