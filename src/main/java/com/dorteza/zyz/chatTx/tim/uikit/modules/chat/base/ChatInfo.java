package com.dorteza.zyz.chatTx.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/**
 * 打开聊天界面所需的会话信息，以 "chatInfo" 放在 Intent / Fragment 参数中
 */
public class ChatInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 单聊为对方 id，群聊为群 id */
    private String id;
    private TIMConversationType type = TIMConversationType.C2C;
    /** 标题栏显示的名字 */
    private String chatName;
    /** 对方昵称 */
    private String nickName;
    /** 从哪里打开的聊天（由调用方定义） */
    private int fromType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
