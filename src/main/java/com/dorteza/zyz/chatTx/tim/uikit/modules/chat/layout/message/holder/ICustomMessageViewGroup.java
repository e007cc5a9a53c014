package com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/**
 * 自定义消息的容器：自定义消息的内容 View 放进消息气泡
 */
public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
