package com.dorteza.zyz.chatTx.tim.uikit.modules.conversation.base;

import com.dorteza.zyz.chatTx.tim.uikit.modules.message.MessageInfo;
import com.tencent.imsdk.TIMConversationType;

/**
 * 会话列表中的一行
 */
public class ConversationInfo {
    /** 单聊为对方 id，群聊为群 id */
    private String id;
    private TIMConversationType type;
    private String title;
    private String iconUrl;
    private MessageInfo lastMessage;
    private long unRead;
    /** 置顶；这个组件不提供置顶操作，所以总是 false */
    private boolean top;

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

    public boolean isGroup() {
        return type == TIMConversationType.Group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getUnRead() {
        return unRead;
    }

    public void setUnRead(long unRead) {
        this.unRead = unRead;
    }

    public boolean isTop() {
        return top;
    }
}
