package com.dorteza.zyz.ui.rxbinding2.view;

import android.view.View;

import com.dorteza.zyz.ui.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;

/**
 * View 事件的 Observable
 */
public final class RxView {

    private RxView() {
    }

    /**
     * 点击事件。每次点击发送 {@link com.dorteza.zyz.ui.rxbinding2.internal.Notification#INSTANCE}；
     * 订阅期间会占用该 View 的 OnClickListener，取消订阅后移除。
     */
    public static Observable<Object> clicks(View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }
}
