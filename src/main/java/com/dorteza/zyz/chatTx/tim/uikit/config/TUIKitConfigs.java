package com.dorteza.zyz.chatTx.tim.uikit.config;

/**
 * TUIKit 初始化配置
 */
public class TUIKitConfigs {
    /** 是否打印 IM SDK 日志 */
    private boolean logPrint;

    public boolean isLogPrint() {
        return logPrint;
    }

    public TUIKitConfigs setLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
        return this;
    }
}
