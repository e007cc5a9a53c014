package com.dorteza.zyz.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开中的 Activity 栈（按打开顺序）：创建时加入，销毁时移出
 */
public class AppManager {
    private static volatile AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        pruneDestroyed();
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈中是否有该类的、未结束的 Activity
     */
    public synchronized boolean containActivity(Class<?> cls) {
        pruneDestroyed();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 栈底（最早打开的）Activity，栈空时返回 null
     */
    public synchronized Activity getFirstActivity() {
        pruneDestroyed();
        return activityStack.isEmpty() ? null : activityStack.get(0);
    }

    /**
     * 结束该类的所有 Activity
     */
    public synchronized void finishActivity(Class<?> cls) {
        pruneDestroyed();
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 结束所有 Activity
     */
    public synchronized void finishAllActivity() {
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 去掉已销毁的（没有经过基类移出的，如直接继承 RxAppCompatActivity 的页面）
     */
    private void pruneDestroyed() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDestroyed()) {
                iterator.remove();
            }
        }
    }
}
