package com.dorteza.zyz.listener;

/**
 * 对话框按钮点击回调
 */
public interface DialogOnClickListener {

    /**
     * 点击提交/确定
     */
    void onSubmit();

    /**
     * 点击取消
     */
    void onCancel();
}
