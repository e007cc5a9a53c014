package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A blocked user in the black list. sel is only the list's selection state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Block {
    private String userId;
    private String nickName;
    private String headimg;
    private String date;
    private boolean sel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
