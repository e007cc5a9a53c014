/*
 * Builds a small centred loading dialog showing a text taken from a string resource.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.utils.DeviceUtils;

public class LoadingDialog {
    /**
     * 显示 自定义 加载中提示框
     *
     * @param context
     * @param resId      提示文本字符串资源
     * @param cancelable 是否可以手动取消
     * @return 创建好的加载框
     */
    public static Dialog showAlertDialog(Activity context, int resId, boolean cancelable) {
        // The dialog is returned without being shown; the caller must call show() and later
        // dismiss() on it.
        Dialog dialog1 = new Dialog(context, R.style.dialogTancStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_myalert_tv);
        textView.setText(resId);
        dialog1.setContentView(view);
        Window dailog_loading_window = dialog1.getWindow();
        // A fixed 100dp by 100dp box, whatever the length of the text.
        dailog_loading_window.setLayout(DeviceUtils.dip2px(100), DeviceUtils.dip2px(100));
        dailog_loading_window.setGravity(Gravity.CENTER);
        dialog1.setCancelable(cancelable);
        return dialog1;
    }

}
