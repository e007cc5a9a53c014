/*
 * Shows a bottom-anchored photo-source picker whose choice reaches the rest of the app through
 * RxBus rather than a callback. The caller supplies the event code, and subscribers on that code
 * receive Integer 0 for camera or 1 for album. Cancel posts nothing. Every button closes the
 * dialog after handling. The views are built in the constructor, so showDialog only attaches and
 * places them.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.ViewClick;

public class UploadPhotoDialog implements MyOnClickListenerWithView {
    private Context mContext;
    private Dialog mDialog;
    private View mView;
    private TextView mCancel;
    private TextView mCarema;
    private TextView mPicture;
    private TextView mTitleHint;
    /**
     * RxBus event code the selection is posted under; a subscriber must listen on this same code
     * to get the result.
     */
    int rxCode;
    boolean isHead;//是不是头像
    boolean isShowTitle;//是否展示标题
    String hint;

    /**
     * pString is the title text, applied even when the title is hidden; init runs immediately so
     * all arguments are fixed here.
     */
    public UploadPhotoDialog(Context pContext, int rxCode, boolean isHead, boolean isShowTitle, String pString) {
        mContext = pContext;
        this.rxCode = rxCode;
        this.isHead = isHead;
        this.isShowTitle = isShowTitle;
        this.hint = pString;
        init();
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_upload_photo, null);
        mCancel = (TextView) mView.findViewById(R.id.dialog_upload_photo_cancel);
        mCarema = (TextView) mView.findViewById(R.id.dialog_upload_photo_camera);
        mPicture = (TextView) mView.findViewById(R.id.dialog_upload_photo_picture);
        mTitleHint = (TextView) mView.findViewById(R.id.title_hint);
        mTitleHint.setText(hint);
        // GONE rather than INVISIBLE, so a hidden title takes no space and the sheet shrinks.
        mTitleHint.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        ViewClick.OnClick(mCancel, this);
        ViewClick.OnClick(mCarema, this);
        ViewClick.OnClick(mPicture, this);
    }

    public void setBackInvalid() {
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window dialogWindow = mDialog.getWindow();
            // Full-width and pinned to the bottom edge, so it appears as a bottom sheet.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            mDialog.show();
        } catch (Throwable pThrowable) {
            AppErrorHandler.getInstance().handleException(pThrowable, "UploadPhotoDialog->showDialog()", false);
        }
    }

    /**
     * True only while the dialog window is actually displayed.
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable pThrowable) {
            AppErrorHandler.getInstance().handleException(pThrowable, "UploadPhotoDialog->dismissDialog()", false);
        }
    }

    /**
     * The choice is posted before dismissing, so subscribers get it even if dismissal fails.
     */
    @Override
    public void onClick(View view, Object o) {
        switch (view.getId()) {
            case R.id.dialog_upload_photo_picture:
                //从相册选择
                RxBus.getDefault().post(rxCode, Integer.valueOf(1));
                dismissDialog();
                break;
            case R.id.dialog_upload_photo_camera:
                //拍照
                RxBus.getDefault().post(rxCode, Integer.valueOf(0));
                dismissDialog();
                break;
            case R.id.dialog_upload_photo_cancel:
                //取消
                dismissDialog();
                break;
        }
    }
}
