package com.dorteza.zyz.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 懒加载 Fragment（用于 ViewPager 中的页面）：
 * 视图创建完成且第一次对用户可见时回调 onFirstUserVisible()，之后每次可见回调 onUserVisible()，
 * 不可见时回调 onUserInvisible()。所在 Activity 回到前台/进入后台时也按当前页是否可见回调。
 */
public abstract class LazyFragment extends BaseFragment {

    /**
     * 当前是否对用户可见（由子类在可见性回调中维护）
     */
    protected boolean isVisibleToUser;
    /**
     * 不可见期间收到刷新请求，等到下次可见时再刷新
     */
    protected boolean isRefresh;

    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isFirstResume = true;
    private boolean isPrepared;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                // 第一次不可见发生在页面创建之前，此时还没有可见过
                isFirstInvisible = false;
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * 视图已创建且第一次可见两个条件都满足时，才回调 onFirstUserVisible
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    /**
     * 第一次对用户可见
     */
    protected abstract void onFirstUserVisible();

    /**
     * 再次对用户可见
     */
    protected abstract void onUserVisible();

    /**
     * 对用户不可见
     */
    protected abstract void onUserInvisible();
}
