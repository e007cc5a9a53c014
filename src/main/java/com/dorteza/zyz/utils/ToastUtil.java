package com.dorteza.zyz.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorteza.zyz.app.AMTApplication;

/**
 * 全局 Toast：新提示替换上一条；可在任意线程调用
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                show(Toast.makeText(context(), msg, Toast.LENGTH_SHORT));
            }
        });
    }

    public static void showToast(final int resId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                show(Toast.makeText(context(), resId, Toast.LENGTH_SHORT));
            }
        });
    }

    /**
     * 屏幕中间显示带图标的提示
     *
     * @param msg      文字
     * @param iconRes  图标资源
     * @param iconSize 图标边长（dp）
     */
    public static void showCustomToast(final String msg, final int iconRes, final int iconSize) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = context();
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                int padding = DeviceUtils.dip2px(16);
                layout.setPadding(padding, padding, padding, padding);
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.parseColor("#b3000000"));
                background.setCornerRadius(DeviceUtils.dip2px(8));
                layout.setBackground(background);

                ImageView icon = new ImageView(context);
                icon.setImageResource(iconRes);
                int size = DeviceUtils.dip2px(iconSize);
                layout.addView(icon, new LinearLayout.LayoutParams(size, size));

                TextView text = new TextView(context);
                text.setTextColor(Color.WHITE);
                text.setTextSize(14);
                text.setGravity(Gravity.CENTER);
                text.setText(msg);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DeviceUtils.dip2px(10);
                layout.addView(text, params);

                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                show(toast);
            }
        });
    }

    private static void show(Toast toast) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = toast;
        toast.show();
    }

    private static Context context() {
        return AMTApplication.getInstance();
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
