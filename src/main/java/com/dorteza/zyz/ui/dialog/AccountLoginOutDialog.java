/*
 * Builds a one-button notice dialog from the dialog_account_loginout layout and shows it centred.
 * The message is the plain content string, or the styled Spannable when that string is empty.
 * Pressing the button publishes the string "2" on RxBus under the caller's rxBusCode and then
 * dismisses the dialog. The constructor builds every view, so a caller only needs to call
 * showDialog, and may call setBackInvalid before showing to block outside taps and the back key.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.DeviceUtils;

/**
 * 退出登陆
 */
public class AccountLoginOutDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog mDialog;
    private View mView;
    private TextView mContent, mSure;

    private String content;
    private Spannable mSpannable;
    private String sure;
    private int rxBusCode;

    /**
     * The constructor stores the arguments and then runs init(), so the views exist as soon as it
     * returns; no separate setup call is needed before showDialog.
     */
    public AccountLoginOutDialog(Context context, int rxBusCode, String content, Spannable mSpannable, String sure) {
        this.mContext = context;
        this.rxBusCode = rxBusCode;
        this.content = content;
        this.mSpannable = mSpannable;
        this.sure = sure;
        init();
    }

    private void init() {
        mDialog = new Dialog(mContext);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_account_loginout, null);
        mContent = mView.findViewById(R.id.dialog_message);
        mSure = mView.findViewById(R.id.dialog_ok);


        // TextUtils.isEmpty treats null and "" alike, so passing a null content selects
        // mSpannable; content wins whenever it has text.
        if (TextUtils.isEmpty(content)) {
            mContent.setText(mSpannable);
        } else {
            mContent.setText(content);
        }

        // A null or empty sure leaves the button with the layout's own text.
        if (!TextUtils.isEmpty(sure)) {
            mSure.setText(sure);
        }
        mSure.setOnClickListener(this);
    }

    /**
     * 设置点击外部 / 返回键 失效
     */
    public void setBackInvalid(){
        if (mDialog != null){
            mDialog.setCancelable(false);
        }
    }

    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            // The width is screen width minus dip2px(40) on each side; if dip2px(40) returns 120
            // on a 1080px-wide screen, the dialog is 1080 - 240 = 840px wide, with wrapped height.
            window.setLayout(DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(40) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            mDialog.show();
        } catch (Throwable ex) {
            // Any Throwable while showing is handed to the app error handler, not thrown to the
            // caller.
            AppErrorHandler.getInstance().handleException(ex, "HintDialog->showDialog()", false);
        }
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        } else {
            return false;
        }
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable ex) {
            AppErrorHandler.getInstance().handleException(ex, "HintDialog->dismissDialog()", false);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_ok:
                // Subscribers registered for rxBusCode get the fixed payload "2"; the dialog is
                // dismissed right after posting.
                RxBus.getDefault().post(rxBusCode, "2");
                dismissDialog();
                break;
            default:
                break;
        }
    }
}
