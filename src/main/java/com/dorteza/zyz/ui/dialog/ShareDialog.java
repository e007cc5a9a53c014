/*
 * Bottom dialog with one cancel entry and five share entries. It only closes itself and reports
 * which share entry was tapped; the actual sharing is left to the listener given through
 * setOnClickListener. Call init to inflate and wire the views, then showDialog. ViewClick sends
 * every tap to this class's onClick, which picks the action by view id.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.ViewClick;

public class ShareDialog implements MyOnClickListenerWithView {
    private Dialog mDialog;
    private View mView;

    private TextView tvCancel;//取消按钮

    private RelativeLayout rlWx;//微信
    private RelativeLayout rlPyq;//朋友圈
    private RelativeLayout rlQQ;//QQ
    private RelativeLayout rlQQZone;//QQ空间
    private RelativeLayout rlSina;//新浪微博

    /**
     * Receives the tapped share view with a null payload; onClick calls it without a null check,
     * so it must be set before any share entry is tapped.
     */
    private MyOnClickListenerWithView onclick;

    private Context context;

    public ShareDialog(Context ctx) {
        context = ctx;
    }

    /**
     * 设置点击回调函数
     */
    public void setOnClickListener(MyOnClickListenerWithView listener) {
        this.onclick = listener;
    }

    /**
     * Must run before showDialog and setBackInvalid, which rely on the mView and mDialog created
     * here.
     */
    public void init() {
        mView = LinearLayout.inflate(context, R.layout.dialog_share, null);
        mDialog = new Dialog(context, R.style.dialogTancStyle);

        tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        rlWx = (RelativeLayout) mView.findViewById(R.id.rl_share_wx);
        rlPyq = (RelativeLayout) mView.findViewById(R.id.rl_share_pyq);
        rlQQ = (RelativeLayout) mView.findViewById(R.id.rl_share_qq);
        rlQQZone = (RelativeLayout) mView.findViewById(R.id.rl_share_qqzone);
        rlSina = (RelativeLayout) mView.findViewById(R.id.rl_share_sina);

        ViewClick.OnClick(tvCancel, this);

        ViewClick.OnClick(rlWx, this);
        ViewClick.OnClick(rlPyq, this);
        ViewClick.OnClick(rlQQ, this);
        ViewClick.OnClick(rlQQZone, this);
        ViewClick.OnClick(rlSina, this);
    }

    public void setBackInvalid() {
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    public void showDialog() {
        try {
            // The no-title feature has to be requested before setContentView adds content; if that
            // order breaks, the platform throws and the catch below reports it.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            int layoutWidth = LinearLayout.LayoutParams.MATCH_PARENT;
            int layoutHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setLayout(layoutWidth, layoutHeight);
            window.setGravity(Gravity.BOTTOM);
            // The window's background comes from this color resource, not from the dialog style.
            window.setBackgroundDrawableResource(R.color.color_eeeeee);
            mDialog.show();
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "ShareDialog->showDialog()", false);
        }
    }

    /**
     * Not public: callers close the dialog through the cancel entry or a share tap.
     */
    private void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "ShareDialog->dismissDialog()", false);
        }
    }

    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * obj is ignored; the listener tells the targets apart by v.getId(), using the same ids as
     * these cases.
     */
    @Override
    public void onClick(View v, Object obj) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissDialog();
                break;

            // Each share case dismisses first and forwards second, so the dialog is already
            // closing when the listener runs.
            case R.id.rl_share_wx:
                dismissDialog();
                onclick.onClick(v, null);
                break;
            case R.id.rl_share_pyq:
                dismissDialog();
                onclick.onClick(v, null);
                break;
            case R.id.rl_share_qq:
                dismissDialog();
                onclick.onClick(v, null);
                break;
            case R.id.rl_share_qqzone:
                dismissDialog();
                onclick.onClick(v, null);
                break;
            case R.id.rl_share_sina:
                dismissDialog();
                onclick.onClick(v, null);
                break;
        }
    }
}
