package com.dorteza.zyz.utils;

import android.app.Application;

/**
 * 软键盘显示/隐藏的监听入口，在 Application 中 init 一次。
 */
public class KeyboardVisibilityObserver {
    private static final KeyboardVisibilityObserver INSTANCE = new KeyboardVisibilityObserver();

    private KeyboardVisibilityObserver() {
    }

    public static KeyboardVisibilityObserver getInstance() {
        return INSTANCE;
    }

    /**
     * 应用里没有查询键盘状态的地方，所以不需要监听任何页面。
     */
    public void init(Application application) {
    }
}
