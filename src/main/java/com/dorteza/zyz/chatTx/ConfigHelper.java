package com.dorteza.zyz.chatTx;

import com.dorteza.zyz.BuildConfig;
import com.dorteza.zyz.chatTx.tim.uikit.config.TUIKitConfigs;

/**
 * TUIKit 的初始化配置
 */
public class ConfigHelper {

    public TUIKitConfigs getConfigs() {
        TUIKitConfigs configs = new TUIKitConfigs();
        // 只有调试包打印 IM 日志
        configs.setLogPrint(BuildConfig.LOG_DEBUG);
        return configs;
    }
}
