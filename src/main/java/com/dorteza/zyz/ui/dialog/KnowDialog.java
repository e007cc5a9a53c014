/*
 * Shows a centred notice dialog with one button that closes it. init inflates the layout and wires
 * the button, and showDialog attaches the view, sizes the window and shows it. A touch outside the
 * dialog does not close it, and setBackInvalid also turns off the back key.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.ViewClick;

public class KnowDialog implements MyOnClickListenerWithView{
    TextView sureBtn;

    private Dialog mDialog;
    private View mView;
    private Context mContext;

    public KnowDialog(Context context) {
        mContext = context;
        init();
    }

    public void setBackInvalid() {
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_know, null);
        sureBtn = (TextView) mView.findViewById(R.id.dialog_vip_know);
        ViewClick.OnClick(sureBtn,this);
    }

    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            // Width is the screen width minus a 40dp margin on each side; height wraps the
            // content.
            window.setLayout(DeviceUtils.getScreenWidth()- DeviceUtils.dip2px(40)*2, -2);
            window.setGravity(Gravity.CENTER);
            // Only the button (or the back key, unless setBackInvalid was called) can close the
            // dialog.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        } catch (Throwable throwable) {
            AppErrorHandler.getInstance().handleException(throwable,"DepositToVipHintDialog->showDialog()",false);
        }
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable throwable) {
            // Failures are passed to AppErrorHandler instead of being thrown to the caller.
            AppErrorHandler.getInstance().handleException(throwable, "DepositToVipHintDialog->dismissDialog()", false);
        }
    }

    @Override
    public void onClick(View view, Object object) {
        switch (view.getId()) {
            case R.id.dialog_vip_know:
                dismissDialog();
                break;
        }
    }
}
