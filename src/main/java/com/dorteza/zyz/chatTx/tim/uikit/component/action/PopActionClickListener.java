package com.dorteza.zyz.chatTx.tim.uikit.component.action;

/**
 * 弹出菜单项的点击
 */
public interface PopActionClickListener {
    /**
     * @param position 菜单所针对的列表位置
     * @param data     菜单所针对的数据
     */
    void onActionClick(int position, Object data);
}
