/*
 * Builds an app-update prompt from a version string, a '|'-separated release-notes string and a
 * type code, and forwards button taps to a caller-supplied listener. The constructor inflates and
 * fills every view at once, showDialog then attaches the view and sizes the window, and
 * setOnClickBtn can be called at any point before a tap. Type "2" is a forced update: the dialog
 * cannot be cancelled, the skip button is hidden, and tapping update leaves it open. Any other
 * type shows both buttons, and either tap closes the dialog after the listener runs.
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
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

/**
 * @desc : 更新弹窗
 */
public class UpdateDialog implements MyOnClickListenerWithView {

    private Context mContext;
    private Dialog mDialog;
    MyOnClickListenerWithView mOnclick;
    private View mView;
    private TextView mVersion_tv;
    private TextView contentTv;
    private TextView mNowUpdate;
    private TextView mNoUpdate;
    private ImageView mImageView;
    private String mVersion;
    private String mContent;
    /**
     * Compared by TextUtils.equals, so null or any value other than "2" means the update is
     * optional.
     */
    private String mType;//2强制更新，其他可选更新

    /**
     * init runs here, so pContent must be non-null because init splits it; the arguments cannot be
     * changed after construction.
     */
    public UpdateDialog(Context pContext, String pVersion, String pContent, String pType) {
        mContext = pContext;
        mVersion = pVersion;
        mContent = pContent;
        mType = pType;
        init();
    }

    /**
     * Turns off back-key cancelling for an optional update; a forced update already has this from
     * init.
     */
    public void setBackInvalid() {
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_update, null);
        mVersion_tv = (TextView) mView.findViewById(R.id.dialog_update_version);
        contentTv = (TextView) mView.findViewById(R.id.dialog_update_hint);
        mNowUpdate = (TextView) mView.findViewById(R.id.dialog_update_now);
        mNoUpdate = (TextView) mView.findViewById(R.id.dialog_update_no);
        mImageView = (ImageView) mView.findViewById(R.id.dialog_update_new_iv);
        mVersion_tv.setText(mContext.getString(R.string.new_version_hint, mVersion));
        // The pipe is escaped because split takes a regex; each segment gets a trailing newline,
        // so "a|b" becomes "a\nb\n", and trailing empty segments are dropped by split.
        String[] split = mContent.split("\\|");
        String val = "";
        for (String s : split) {
            val = val + s + "\n";
        }
        contentTv.setText(val);
        //设置按钮样式
        mNowUpdate.setTextColor(HelpUtil.getColor(R.color.color_ffffff));
        ViewGradientDrawable.setViewGradientDrawable(mNowUpdate, 0f, 0, 25, R.color.color_ff3766);
        mNoUpdate.setTextColor(HelpUtil.getColor(R.color.color_ff3766));
        ViewGradientDrawable.setViewGradientDrawable(mNoUpdate, 1f, R.color.color_ff3766, 25, 0);
        //2强制更新，其他可选更新
        if (TextUtils.equals("2", mType)) {
            mDialog.setCancelable(false);
            mNowUpdate.setText(R.string.now_update_hint);
            mNoUpdate.setVisibility(View.GONE);
        } else {
            mNowUpdate.setText(R.string.now_update_hint);
            mNoUpdate.setText(R.string.no_update_hint);
        }
        // Both buttons route to this class's onClick, which tells them apart by view id.
        ViewClick.OnClick(mNowUpdate, this);
        ViewClick.OnClick(mNoUpdate, this);
    }

    public void setOnClickBtn(MyOnClickListenerWithView pListener) {
        mOnclick = pListener;
    }

    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window dialogWindow = mDialog.getWindow();
            // Leaves a 40dp margin on each side; if dip2px(40) returns 120 on a 1080px-wide
            // screen, the width is 1080 - 240 = 840px.
            int width = DeviceUtils.getScreenWidth() - (DeviceUtils.dip2px(40) * 2);
            dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
            // Outside touches never close it; the back key still can unless the update is forced
            // or setBackInvalid was called.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        } catch (Throwable pThrowable) {
            AppErrorHandler.getInstance().handleException(pThrowable, "UpdateDialog->showDialog()", false);
        }
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable pThrowable) {
            AppErrorHandler.getInstance().handleException(pThrowable, "UpdateDialog->dismissDialog()", false);
        }
    }

    /**
     * The listener is told first, with a null payload, so it sees the tap even when the dialog
     * then closes.
     */
    @Override
    public void onClick(View view, Object o) {
        switch (view.getId()) {
            case R.id.dialog_update_no:
                //暂不更新
                if (mOnclick != null) {
                    mOnclick.onClick(view, null);
                }
                dismissDialog();
                break;
            case R.id.dialog_update_now:
                //立即更新
                if (mOnclick != null) {
                    mOnclick.onClick(view, null);
                }
                // For a forced update the dialog stays visible, so the caller must close it or
                // keep the user here.
                if (!TextUtils.equals(mType, "2")) {
                    dismissDialog();
                }
                break;
        }
    }
}
