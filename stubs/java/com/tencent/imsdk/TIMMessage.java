// Stands in for Tencent IM SDK (com.tencent.imsdk, 4.x-style API): IM 5.x needs its native library and Tencent's servers.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 一条消息：若干 {@link TIMElem}。发送后才有发送者和所属会话。
 */
public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong();

    private final List<TIMElem> elements = new ArrayList<>();
    private String msgId;
    /** 全局递增序号，同一秒内的消息也能排出先后 */
    private long seq;
    private long timestamp;
    private String sender = "";
    private boolean self;
    private TIMConversation conversation;

    public TIMMessage() {
        seq = SEQ.incrementAndGet();
        timestamp = System.currentTimeMillis() / 1000;
        msgId = timestamp + "-" + seq;
    }

    /**
     * @return 0 成功；元素为空时返回 1
     */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        if (i < 0 || i >= elements.size()) {
            return null;
        }
        return elements.get(i);
    }

    public int getElementCount() {
        return elements.size();
    }

    /** 所属会话；未发送的消息为 null */
    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    /** 是否是当前登录用户发出的 */
    public boolean isSelf() {
        return self;
    }

    /** 发送时间（秒） */
    public long timestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * 从本地会话中删除这条消息
     *
     * @return 是否删除了
     */
    public boolean remove() {
        return conversation != null && conversation.removeMessage(this);
    }

    long getSeq() {
        return seq;
    }

    /** Marks the message as sent by sender into conversation (called by TIMConversation). */
    void stamp(String sender, boolean self, TIMConversation conversation) {
        this.sender = sender;
        this.self = self;
        this.conversation = conversation;
        seq = SEQ.incrementAndGet();
        timestamp = System.currentTimeMillis() / 1000;
    }

    /** The receiver's copy: same id, elements and time, owned by the receiver's conversation. */
    TIMMessage copyFor(TIMConversation receiverConversation, boolean self) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.msgId = msgId;
        copy.seq = seq;
        copy.timestamp = timestamp;
        copy.sender = sender;
        copy.self = self;
        copy.conversation = receiverConversation;
        return copy;
    }
}
