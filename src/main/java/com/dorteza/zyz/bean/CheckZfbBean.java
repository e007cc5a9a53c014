/*
 * Jackson-mapped record of zfb_account, zfb_real_name and an integer status, with unknown JSON
 * fields skipped. The accessors copy values in and out with no checks.
 */
package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckZfbBean {

    private String zfb_account;
    private String zfb_real_name;
    /**
     * Stays 0 when the JSON has no status key.
     */
    private int status;

    public String getZfb_account() {
        return zfb_account;
    }

    public void setZfb_account(String zfb_account) {
        this.zfb_account = zfb_account;
    }

    public String getZfb_real_name() {
        return zfb_real_name;
    }

    public void setZfb_real_name(String zfb_real_name) {
        this.zfb_real_name = zfb_real_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
