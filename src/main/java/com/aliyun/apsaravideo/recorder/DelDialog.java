/*
 * Builds a centered two-button confirmation dialog from a layout and replaces each default text
 * only when the caller passes a non-empty string. The constructor inflates and wires the views, so
 * the tweak methods and showDialog can be called right after construction. Clicking confirm runs
 * the caller's listener and then dismisses the dialog, while cancel only dismisses it.
 */
package com.aliyun.apsaravideo.recorder;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.apsaravideo.R;

public class DelDialog implements View.OnClickListener {

    private TextView mContent,mSure,mCancel;
    private Dialog mDialog;
    private View mView;
    private Context mContext;
    private String content;
    private String sure;
    private String cancel;
    /**
     * Receives the confirm button view, and onClick calls it without a null check.
     */
    View.OnClickListener mOnClickListener;
    public DelDialog(Context context,String content, String sure, String cancel, View.OnClickListener onSureClickListener) {
        this.mContext=context;
        this.content = content;
        this.sure = sure;
        this.cancel = cancel;
        this.mOnClickListener = onSureClickListener;
        init();
    }

    private void init() {
        mDialog = new Dialog(mContext);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_del, null);
        mContent=mView.findViewById(R.id.dialog_base_hint);
        mSure=mView.findViewById(R.id.dialog_base_sure);
        mCancel=mView.findViewById(R.id.dialog_base_cancel);

        // A null or empty string keeps the text that the layout defines.
        if(!TextUtils.isEmpty(content)){
            mContent.setText(content);
        }
        if(!TextUtils.isEmpty(sure)){
            mSure.setText(sure);
        }
        if(!TextUtils.isEmpty(cancel)){
            mCancel.setText(cancel);
        }
        mSure.setOnClickListener(this);
        mCancel.setOnClickListener(this);

    }

    //点空白处不消失
    public void setBackInvalid() {
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }
    //隐藏取消按钮
    public void hideCancel() {
        if (mCancel!=null) {
            mCancel.setVisibility(View.GONE);
        }
    }

    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window dialogWindow = mDialog.getWindow();
            // Width is the screen width minus a 34dp margin on each side, so 1080px at density 3
            // gives 1080 - 102 * 2 = 876px, and the height wraps the content.
            dialogWindow.setLayout(getScreenWidth() - dip2px(34) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawableResource(R.color.color_00000000);
            mDialog.show();
        } catch (Throwable e) {
        }
    }
    public int getScreenWidth() {
        // Reads metrics through the hint view, which init always sets.
        DisplayMetrics dm = mContent.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int dip2px(float dpValue) {
        final float scale = mContent.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, so 34dp at density 2.75 gives
        // 93.5 + 0.5, which is 94.
        return (int) (dpValue * scale + 0.5f);
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_base_sure) {
            // The listener runs while the dialog is still showing, and the dialog is dismissed
            // afterwards.
            mOnClickListener.onClick(view);
            dismissDialog();
        } else if (id == R.id.dialog_base_cancel) {
            dismissDialog();
        }
    }
}
