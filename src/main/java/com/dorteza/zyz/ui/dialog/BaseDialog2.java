/*
 * Builds the same two-button hint dialog from the dialog_base layout, with an optional icon, a
 * message and confirm/cancel labels. Here each button publishes: confirm posts obj under
 * rxBusCode, and cancel posts the same obj under rxBusCode2, so subscribers can tell the two
 * choices apart. Either button then dismisses the dialog. The dialog is made non-cancelable during
 * construction, so the back key and outside taps never close it; only a button does.
 * isXiaBiInsufficient hides the confirm button and gives both buttons the same corner values.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewGradientDrawable;

public class BaseDialog2 implements View.OnClickListener {

    private Context mContext;
    private Dialog mDialog;
    private View mView;
    ImageView hintIv;
    private TextView mContent, mSure, mCancel;
    private View mLine;

    private String content;
    private String sure;
    private String cancel;

    private int rxBusCode;
    /**
     * rxBusCode2 is the event code used for the cancel button, while rxBusCode is used for
     * confirm.
     */
    private int rxBusCode2;
    private int resId;

    boolean isDeposit = false;

    /**
     * Payload for both buttons; a null obj becomes "" on the first click and keeps that value.
     */
    Object obj = null;
    boolean isXiaBiInsufficient;

    public BaseDialog2(Context context, int rxBusCode, int rxBusCode2, int iconResId, String content, String sure, String cancel,
                       boolean isXiaBiInsufficient) {
        this.mContext = context;
        this.rxBusCode = rxBusCode;
        this.rxBusCode2 = rxBusCode2;
        this.resId = iconResId;
        this.content = content;
        this.sure = sure;
        this.cancel = cancel;
        this.isXiaBiInsufficient = isXiaBiInsufficient;
        init();
    }

    /**
     * Besides building the views, init ends by calling setBackInvalid, so every instance is
     * non-cancelable from construction on.
     */
    private void init() {
        mDialog = new Dialog(mContext);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_base, null);
        hintIv = mView.findViewById(R.id.dialog_base_iv);
        mContent = mView.findViewById(R.id.dialog_base_hint);
        mSure = mView.findViewById(R.id.dialog_base_sure);
        mCancel = mView.findViewById(R.id.dialog_base_cancel);
        mLine = mView.findViewById(R.id.dialog_line_divider);

        // An iconResId of 0 hides the icon; any other value is shown as the icon image.
        if (resId == 0){
            hintIv.setVisibility(View.GONE);
        }else {
            hintIv.setImageResource(resId);
            hintIv.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }

        if (!TextUtils.isEmpty(sure)) {
            mSure.setText(sure);
        }
        if (!TextUtils.isEmpty(cancel)) {
            mCancel.setText(cancel);
        }

        mSure.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        // With confirm hidden, cancel is the only visible button, and it still posts under
        // rxBusCode2.
        if (isXiaBiInsufficient){
            mSure.setVisibility(View.GONE);
            ViewGradientDrawable.setViewGradientDrawablePx(mSure, 1, R.color.color_dcdcdc,
                    0, 0, 10, 10, 0);
            ViewGradientDrawable.setViewGradientDrawablePx(mCancel, 1, R.color.color_dcdcdc,
                    0, 0, 10, 10, 0);
        }else {
            ViewGradientDrawable.setViewGradientDrawablePx(mSure, 1, R.color.color_dcdcdc, 0, 0,
                    0, 10, 0);
            ViewGradientDrawable.setViewGradientDrawablePx(mCancel, 1, R.color.color_dcdcdc, 0, 0,
                    10, 0, 0);
        }

        //设置点击外部 / 返回键 失效
        setBackInvalid();
    }

    /**
     * 设置是否是保证金返回
     */
    public void setDepositDialog(boolean isDeposit) {
        this.isDeposit = isDeposit;
    }

    /**
     * This overrides the background from init with a color_5aa8ff fill and white text.
     */
    public void setCancelBg() {
        mCancel.setTextColor(HelpUtil.getColor(R.color.color_ffffff));
        ViewGradientDrawable.setViewGradientDrawable(mCancel, 0.0F, 0, 10, R.color.color_5aa8ff);
    }

    public void setObject(Object obj) {
        this.obj = obj;
    }

    /**
     * 设置点击外部 / 返回键 失效
     */
    public void setBackInvalid() {
        // init already calls this, so calling it again from outside changes nothing.
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    public void hideCancel() {
        if (mCancel != null) {
            mCancel.setVisibility(View.GONE);
        }
    }

    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            // Same sizing as BaseDialog: dip2px(34) is taken off each side of the screen width,
            // with wrapped height.
            window.setLayout(DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(34) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.color.color_00000000);
            mDialog.show();
        } catch (Throwable ex) {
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
            case R.id.dialog_base_sure:
                // "" replaces a null payload so the RxBus post always carries an object.
                if (obj == null){
                    obj = "";
                }
                RxBus.getDefault().post(rxBusCode, obj);

                dismissDialog();
                break;
            case R.id.dialog_base_cancel:
                if (obj == null){
                    obj = "";
                }
                // Cancel posts under rxBusCode2, so a subscriber on rxBusCode never sees the
                // cancel choice.
                RxBus.getDefault().post(rxBusCode2, obj);
                dismissDialog();
                break;
            default:
                break;
        }
    }
}
