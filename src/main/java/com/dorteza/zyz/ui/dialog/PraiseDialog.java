/*
 * Shows a centred message built from a name and a number, with the number highlighted, and one
 * button that closes it. init formats the text and styles the number before anything is shown.
 * showDialog sizes the window and displays it, and failures in showing or dismissing go to
 * AppErrorHandler.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

public class PraiseDialog implements MyOnClickListenerWithView {
    TextView contentTv;
    TextView knowTv;
    RelativeLayout mRelativeLayout;
    private Dialog mDialog;
    private View mView;
    private Context mContext;
    String name;
    String num;

    public PraiseDialog(Context context,String name,String num) {
        mContext = context;
        this.name = name;
        this.num = num;
        init();
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_praise, null);
        contentTv = (TextView) mView.findViewById(R.id.name_tv);
        knowTv = (TextView) mView.findViewById(R.id.know_tv);
        mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.rl);
        // The spans assume the formatted string ends with num followed by exactly two more
        // characters. The styled range is [length - 2 - num.length, length - 2). For example, with
        // a 20-character result and num "15", characters 16 and 17 are styled. num must be
        // non-null.
        Spannable spannable = new SpannableString(HelpUtil.formatString(R.string.praise,name,num));
        spannable.setSpan(
                new ForegroundColorSpan(HelpUtil.getColor(R.color.color_ff3658)), spannable.length() - 2 - num.length(), spannable.length()-2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 18 with true means 18dip rather than pixels.
        spannable.setSpan(
                new AbsoluteSizeSpan(18, true), spannable.length() - 2 - num.length(), spannable.length()-2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.length() - 2 - num.length(), spannable.length()-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannable);
        // Clicks reach onClick below, where know_tv closes the dialog.
        ViewClick.OnClick(knowTv,this);
        ViewGradientDrawable.setViewGradientDrawable(mRelativeLayout,0.0F,0,10,R.color.color_ffffff);
        ViewGradientDrawable.setViewGradientDrawable(knowTv,0,0,0.0F,0.0F,10.0F,10.0F,R.color.color_ff3658);
    }

    public void setBackInvalid() {
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            // Width is the screen width minus 40dp on each side; height wraps the content.
            window.setLayout(DeviceUtils.getScreenWidth()- DeviceUtils.dip2px(40)*2, -2);
            window.setGravity(Gravity.CENTER);
            mDialog.show();
        } catch (Throwable throwable) {
            AppErrorHandler.getInstance().handleException(throwable,"PraiseDialog->showDialog()",false);
        }
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable throwable) {
            AppErrorHandler.getInstance().handleException(throwable, "PraiseDialog->dismissDialog()", false);
        }
    }

    @Override
    public void onClick(View view, Object object) {
        switch (view.getId()) {
            case R.id.know_tv:
                dismissDialog();
                break;
        }
    }
}
