package com.dorteza.zyz.listener;

import android.view.View;

/**
 * 带附加数据的点击回调：v 为被点击的控件，tag 为点击时携带的数据（可为 null）
 */
public interface MyOnClickListenerWithView {

    void onClick(View v, Object tag);
}
