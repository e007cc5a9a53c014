/*
 * Shows a centered payment dialog with an amount line, an optional money line and two payment
 * options, and passes the chosen option to a caller-supplied listener when the pay button is
 * tapped. The constructor calls init, which fills the texts and binds clicks on the pay button,
 * the close icon and both option rows to onClick. Tapping an option row calls setPayType, which
 * updates the shared payType field and swaps the right-hand icons to mark the selection. The
 * listener from setOnClickBtn must be set before the pay tap, or that tap does nothing.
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
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

public class XiaBiPayDialog implements MyOnClickListenerWithView {

    private Context mContext;

    private Dialog mDialog;
    TextView payBtn;
    ImageView closeIv;
    TextView xiabiTv, moneyTv;
    TextView aliPayTv, wxPayTv;
    /**
     * 1 selects the aliPayTv option and 2 the wxPayTv option, matching the dispatch in onClick; it
     * starts at 1.
     */
    int payType = 1;

    private View mView;

    MyOnClickListenerWithView mOnclick;
    boolean isXiaBi;
    private String money, xiabi;

    /**
     * isXiaBi decides whether xiabi is inserted into the xiabi_num resource or shown as given; an
     * empty or null money hides the money line.
     */
    public XiaBiPayDialog(Context mContext, String money, String xiabi, boolean isXiaBi) {
        this.mContext = mContext;
        this.money = money;
        this.xiabi = xiabi;
        this.isXiaBi = isXiaBi;
        init();
    }

    /**
     * The listener receives the pay button view and payType as the Object argument, autoboxed to
     * an Integer.
     */
    public void setOnClickBtn(MyOnClickListenerWithView mOnclick) {
        this.mOnclick = mOnclick;
    }

    private void init() {

        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_pay, null);
        payBtn = (TextView) mView.findViewById(R.id.dialog_pay_pay_tv);
        closeIv = (ImageView) mView.findViewById(R.id.dialog_pay_close);
        xiabiTv = (TextView) mView.findViewById(R.id.dialog_xiabi_tv);
        moneyTv = (TextView) mView.findViewById(R.id.dialog_money_tv);

        aliPayTv = (TextView) mView.findViewById(R.id.dialog_pay_alipay);
        wxPayTv = (TextView) mView.findViewById(R.id.dialog_pay_wxpay);

        // Both option rows get the same 20dp padding on every side.
        wxPayTv.setPadding(DeviceUtils.dip2px(20), DeviceUtils.dip2px(20), DeviceUtils.dip2px(20), DeviceUtils.dip2px(20));
        aliPayTv.setPadding(DeviceUtils.dip2px(20), DeviceUtils.dip2px(20), DeviceUtils.dip2px(20), DeviceUtils.dip2px(20));

        aliPayTv.setText(R.string.edit_userinfo_alipay);
        wxPayTv.setText(R.string.edit_userinfo_wechat);
        // Applied after the views are found so that the icons reflect the default selection before
        // the first show.
        setPayType(1);
        if (isXiaBi) {
            xiabiTv.setText(HelpUtil.formatString(R.string.xiabi_num, xiabi));
        } else {
            xiabiTv.setText(xiabi);
        }
        if (!TextUtils.isEmpty(money)) {
            moneyTv.setVisibility(View.VISIBLE);
            moneyTv.setText(HelpUtil.formatString(R.string.xiabi_money_unit, money));
        } else {
            moneyTv.setVisibility(View.GONE);
        }
        ViewClick.OnClick(payBtn, this);
        ViewClick.OnClick(closeIv, this);
        ViewClick.OnClick(aliPayTv, this);
        ViewClick.OnClick(wxPayTv, this);

    }

    /**
     * 展示
     */
    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window dialogWindow = mDialog.getWindow();
            // Width is the screen width minus 40dp on each side; if dip2px(40) returns 120, a
            // 1080-pixel screen gives 1080 - 240 = 840 pixels.
            dialogWindow.setLayout(DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(40) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
            mDialog.show();
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "PayDialog->showDialog()", false);
        }
    }

    /**
     * 关闭
     */
    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "PayDialog->dismissDialog()", false);
        }
    }

    @Override
    public void onClick(View v, Object obj) {
        int res = v.getId();
        if (res == R.id.dialog_pay_pay_tv) {
            // Any payType other than 1 or 2 is refused with a toast and never reaches the
            // listener.
            if (payType != 1 && payType != 2) {
                ToastUtil.showToast(R.string.edit_userinfo_pay_type);
                return;
            }

            if (mOnclick != null) {
                // The dialog stays open after reporting; the caller must call dismissDialog
                // itself.
                mOnclick.onClick(v, payType);
            }

        } else if (res == R.id.dialog_pay_close) {
            dismissDialog();
        } else if (res == R.id.dialog_pay_alipay) {
            setPayType(1);
        } else if (res == R.id.dialog_pay_wxpay) {
            setPayType(2);
        }

    }

    /**
     * Value 2 gives wxPayTv the set icon and aliPayTv report_normal, and 1 does the reverse; any
     * other value is stored while the icons stay as they were.
     */
    private void setPayType(int payType) {
        this.payType = payType;
        if (payType == 2) {
            wxPayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wechat, 0, R.mipmap.set, 0);
            aliPayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.report_normal, 0);
        } else if (payType == 1) {
            wxPayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wechat, 0, R.mipmap.report_normal, 0);
            aliPayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.alipay, 0, R.mipmap.set, 0);
        }
    }
}
