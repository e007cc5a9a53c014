/*
 * Static helper that exposes a TextView's text edits as an InitialValueObservable of CharSequence.
 */
package com.dorteza.zyz.ui.rxbinding2.widget;

import android.widget.TextView;

import com.dorteza.zyz.ui.rxbinding2.InitialValueObservable;
import com.dorteza.zyz.ui.rxbinding2.internal.Preconditions;

public class RxTextView {
    /**
     * 文本改变事件
     */
    public static InitialValueObservable<CharSequence> textChanges(TextView view) {
        // A null view fails here, before any observable is built.
        Preconditions.checkNotNull(view, "view == null");
        return new TextViewTextObservable(view);
    }


}
