/*
 * Shows a bottom-anchored input dialog for writing a comment or a reply. When the send button is
 * tapped with non-blank text, it posts that text on RxBus under rxCode and closes. When isReply is
 * set, the hint shows the name being replied to. The keyboard is requested visible when the dialog
 * is shown.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

public class CommentDialog implements MyOnClickListenerWithView {

    private View mView;
    private Dialog mDialog;
    private Context mContext;
    private EditText editText;
    private TextView commentTv;

    int rxCode;
    boolean isReply;
    String name;

    /**
     * init reads isReply and name to build the hint, so both are assigned before it is called.
     */
    public CommentDialog(Context context, int rxCode, boolean isReply, String nick) {
        this.mContext = context;
        this.rxCode = rxCode;
        this.isReply = isReply;
        this.name = nick;
        init();
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_comment, null);

        editText = mView.findViewById(R.id.bottom_edit);
        commentTv = mView.findViewById(R.id.bottom_comment);

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);//拥有聚焦的能力
        editText.requestFocus(); //获取焦点

        if (isReply)
            editText.setHint("回复:" + name);
        else
            editText.setHint("发布评论");

        ViewGradientDrawable.setViewGradientDrawable(commentTv, 0, 0, 16, R.color.color_3ab3fa);

        ViewClick.OnClick(commentTv, this);
    }

    public void setBackInvalid() {
        if (mDialog != null) mDialog.setCancelable(false);
    }

    public void showDialog() {
        try {
            mDialog.setContentView(mView);

            final Window window = mDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Full width, content height, pinned to the bottom edge, with the keyboard forced open
            // so typing can start at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            window.setGravity(Gravity.BOTTOM);

            mDialog.show();
        } catch (Throwable t) {
            AppErrorHandler.getInstance().handleException(t, "CommentDialog->showDialog()", false);
        }
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) mDialog.dismiss();
        } catch (Throwable t) {
            AppErrorHandler.getInstance().handleException(t, "CommentDialog->dismissDialog()", false);
        }

    }

    /**
     * Only the send button is handled; a tap on any other view id does nothing.
     */
    @Override
    public void onClick(View v, Object entity) {
        int id = v.getId();
        if (id == R.id.bottom_comment) {
            String content = editText.getText().toString();
            // Empty or whitespace-only text is rejected.
            if (TextUtils.isEmpty(content.trim())) {
                ToastUtil.showToast("请输入评论内容");
                return;
            }
            // The untrimmed text is posted, so "  hi " is sent with its spaces; only the emptiness
            // check uses the trimmed form.
            RxBus.getDefault().post(rxCode, content);
            dismissDialog();
        }

    }
}
