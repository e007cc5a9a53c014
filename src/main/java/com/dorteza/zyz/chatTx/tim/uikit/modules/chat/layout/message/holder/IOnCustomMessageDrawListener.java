package com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.message.holder;

import com.dorteza.zyz.chatTx.tim.uikit.modules.message.MessageInfo;

/**
 * 绘制自定义消息
 */
public interface IOnCustomMessageDrawListener {
    /**
     * @param parent 消息气泡，用 addMessageContentView 放入内容
     * @param info   自定义消息，getElement() 为 TIMCustomElem
     */
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
