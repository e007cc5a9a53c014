package com.dorteza.zyz.chatTx.tim.uikit.base;

/**
 * IM 事件监听，通过 {@link com.dorteza.zyz.chatTx.tim.uikit.TUIKit#addIMEventListener} 登记；
 * 只需覆写关心的事件
 */
public abstract class IMEventListener {

    /**
     * 被其他终端踢下线
     */
    public void onForceOffline() {
    }
}
