/*
 * Centered dialog that shows the top-up agreement page in a WebView, with a close icon, an opt-out
 * checkbox and an agree button. The constructor builds the views and starts loading the page at
 * once, so loading can begin before showDialog is called. Agreeing stores the opt-out when the box
 * is checked, notifies the optional listener and closes the dialog; the close icon only closes it.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

public class TopupAgreementDialog implements MyOnClickListenerWithView {

    private Context mContext;
    private Dialog mDialog;
    private View mView;

    private ImageView mCloseIv;
    private WebView mAgreementWv;
    private CheckBox mCheckBox;
    private TextView mAgreeTv;
    LinearLayout mLinearLayout;

    /**
     * Optional listener; it gets the agree view and a null payload, and is skipped when null.
     */
    MyOnClickListenerWithView mOnclick;

    public TopupAgreementDialog(Context context) {
        mContext = context;
        init();

    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_topup_agreement, null);

        mCloseIv = (ImageView) mView.findViewById(R.id.dialog_topup_agreement_iv);
        mAgreementWv = (WebView) mView.findViewById(R.id.dialog_topup_agreement_wv);
        mCheckBox = (CheckBox) mView.findViewById(R.id.dialog_topup_agreement_cb);
        mAgreeTv = (TextView) mView.findViewById(R.id.dialog_topup_agreement_tv);
        mLinearLayout = (LinearLayout)mView.findViewById(R.id.dialog_topup_agreement_ll);

        ViewGradientDrawable.setViewGradientDrawable(mAgreeTv,0,0,22,0,R.color.color_feed10,R.color.color_fbd949, R.color.color_faca1a, GradientDrawable.Orientation.LEFT_RIGHT);
        ViewGradientDrawable.setViewGradientDrawable(mLinearLayout,0f,0,4,R.color.color_ffffff);

        //禁止webview长安弹出框
        mAgreementWv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The page is requested at construction, so each new dialog fetches it again.
        mAgreementWv.loadUrl("http://agreement.example/index/index/detail?id=128"); //使用loadUrl("URL")来加载网络资源或者网络图片等。

        ViewClick.OnClick(mCloseIv, this);
        // The checkbox is routed to onClick too, but no case matches its id, so a tap only toggles
        // its checked state.
        ViewClick.OnClick(mCheckBox, this);
        ViewClick.OnClick(mAgreeTv, this);
    }

    public void setOnClickBtn(MyOnClickListenerWithView listenerWithView) {
        mOnclick = listenerWithView;
    }



    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            // Leaves dip2px(40f) on each side: if that returns 120 on a 1080px-wide screen, the
            // width is 1080 - 240 = 840px.
            int width = DeviceUtils.getScreenWidth() - 2* DeviceUtils.dip2px(40f);
            window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            mDialog.show();
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "TopupAgreementDialog->showDialog()", false);
        }
    }

    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "TopupAgreementDialog->dismissDialog()", false);
        }
    }
    @Override
    public void onClick(View v, Object obj) {
        switch (v.getId()) {
            case R.id.dialog_topup_agreement_iv:
                dismissDialog();
                break;
            case R.id.dialog_topup_agreement_tv:
                // The checkbox is read only when agree is tapped; if it is checked,
                // KEY_IS_SHOW_TOPUP_AGREEMENT is stored as false through SPUtil, and otherwise the
                // stored value is left as it is.
                if(mCheckBox.isChecked()){
                    SPUtil.put("KEY_IS_SHOW_TOPUP_AGREEMENT", false);
                }
                // The listener runs before the dialog is dismissed.
                if(mOnclick != null){
                    mOnclick.onClick(v, null);
                }
                dismissDialog();
                break;
        }
    }
}
