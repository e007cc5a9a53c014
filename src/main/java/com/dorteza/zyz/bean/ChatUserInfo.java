package com.dorteza.zyz.bean;

/**
 * A chat partner's name with the sender and receiver ids (local table ykchatuserinfo).
 */
public class ChatUserInfo {
    private String name;
    private String receiveId;
    private String sendId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }
}
