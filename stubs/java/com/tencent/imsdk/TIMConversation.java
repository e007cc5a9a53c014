// Stands in for Tencent IM SDK (com.tencent.imsdk, 4.x-style API): IM 5.x needs its native library and Tencent's servers.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个会话（属于某个登录用户），消息保存在内存中，按发送先后排列。
 */
public class TIMConversation {
    private final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unread;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** 单聊为对方 id，群聊为群 id */
    public String getPeer() {
        return peer;
    }

    /**
     * 发送消息：存入本会话；单聊时同时存入对方的会话（未读 +1），然后交给已注册的 {@link TIMMessageListener}。
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.getInstance().send(this, msg, callBack);
    }

    /**
     * 取本地消息，从新到旧。
     *
     * @param count   最多条数
     * @param lastMsg 从这条之前开始取；null 表示从最新一条开始
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> result = new ArrayList<>();
        synchronized (TIMManager.getInstance()) {
            int end = messages.size();
            if (lastMsg != null) {
                end = indexOf(lastMsg);
                if (end < 0) {
                    end = 0;
                }
            }
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        if (callBack != null) {
            callBack.onSuccess(result);
        }
    }

    /** 最后一条消息；没有消息时为 null */
    public TIMMessage getLastMsg() {
        synchronized (TIMManager.getInstance()) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    /**
     * 把会话标为已读（本实现整会话清零，lastMsg 不参与）
     */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callBack) {
        unread = 0;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    String getOwner() {
        return owner;
    }

    void append(TIMMessage msg, boolean countUnread) {
        messages.add(msg);
        if (countUnread) {
            unread++;
        }
    }

    boolean removeMessage(TIMMessage msg) {
        synchronized (TIMManager.getInstance()) {
            int index = indexOf(msg);
            if (index < 0) {
                return false;
            }
            messages.remove(index);
            return true;
        }
    }

    private int indexOf(TIMMessage msg) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msg.getMsgId())) {
                return i;
            }
        }
        return -1;
    }
}
