/*
 * Holds one user's chat data: the user id, the chat background as raw bytes and an integer chat
 * count. AMTApplication.getChat caches an instance of this class.
 */
package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatDbBean {
    private String userId;
    private byte[] chatBg;
    private int chatNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it also change this bean.
     */
    public byte[] getChatBg() {
        return chatBg;
    }

    public void setChatBg(byte[] chatBg) {
        this.chatBg = chatBg;
    }

    public int getChatNum() {
        return chatNum;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }
}
