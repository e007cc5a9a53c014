package com.dorteza.zyz.listener;

/**
 * 对话框关闭回调：确认或取消后通知宿主
 */
public interface DialogDismissListener {

    /**
     * 用户点击了确认
     */
    void onConfirm();

    /**
     * 用户点击了取消
     */
    void onCancel();
}
