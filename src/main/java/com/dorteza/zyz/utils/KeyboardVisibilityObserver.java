package com.dorteza.zyz.utils;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.WeakHashMap;

/**
 * 监听每个 Activity 的软键盘显示/隐藏：可见区域比根布局矮出屏幕高度的 1/4 以上时认为键盘弹出。
 * 在 Application 中 init 一次，之后可以随时查询当前页面的键盘状态。
 */
public class KeyboardVisibilityObserver {
    private static volatile KeyboardVisibilityObserver instance;

    private final WeakHashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener> listeners = new WeakHashMap<>();
    private final WeakHashMap<Activity, Boolean> visibleStates = new WeakHashMap<>();
    private Activity resumedActivity;
    private boolean initialized;

    private KeyboardVisibilityObserver() {
    }

    public static KeyboardVisibilityObserver getInstance() {
        if (instance == null) {
            synchronized (KeyboardVisibilityObserver.class) {
                if (instance == null) {
                    instance = new KeyboardVisibilityObserver();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                attach(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                detach(activity);
            }
        });
    }

    /**
     * 当前前台页面的软键盘是否弹出
     */
    public boolean isKeyboardVisible() {
        Activity activity = resumedActivity;
        if (activity == null) {
            return false;
        }
        Boolean visible = visibleStates.get(activity);
        return visible != null && visible;
    }

    private void attach(final Activity activity) {
        if (listeners.containsKey(activity)) {
            return;
        }
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(visibleFrame);
                int rootHeight = root.getRootView().getHeight();
                boolean visible = rootHeight > 0 && rootHeight - visibleFrame.height() > rootHeight / 4;
                visibleStates.put(activity, visible);
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        listeners.put(activity, listener);
    }

    private void detach(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener listener = listeners.remove(activity);
        visibleStates.remove(activity);
        if (listener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
