package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A prop the user owns (myprops): its kind and how many uses are left.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProps {
    private int type;
    private int beh_fre;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBeh_fre() {
        return beh_fre;
    }

    public void setBeh_fre(int beh_fre) {
        this.beh_fre = beh_fre;
    }
}
