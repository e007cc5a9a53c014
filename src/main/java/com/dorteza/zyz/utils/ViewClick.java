package com.dorteza.zyz.utils;

import android.os.SystemClock;
import android.view.View;

import com.dorteza.zyz.listener.MyOnClickListenerWithView;

/**
 * 设置点击监听。OnClick 防止连续点击（500ms 内只响应第一次），OnClickQuick 每次点击都响应。
 */
public class ViewClick {
    private static final long MIN_CLICK_INTERVAL = 500;

    public static void OnClick(View view, MyOnClickListenerWithView listener) {
        OnClick(view, listener, null);
    }

    /**
     * @param tag 点击时交给 listener 的数据
     */
    public static void OnClick(View view, final MyOnClickListenerWithView listener, final Object tag) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = -1;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
                    return;
                }
                lastClickTime = now;
                if (listener != null) {
                    listener.onClick(v, tag);
                }
            }
        });
    }

    public static void OnClickQuick(View view, final MyOnClickListenerWithView listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, null);
                }
            }
        });
    }
}
