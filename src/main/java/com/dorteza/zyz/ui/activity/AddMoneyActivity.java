/*
 * One screen serving two money flows, chosen by the int "type" extra. With 0 (the default) it tops
 * up the balance through Alipay or WeChat Pay; with another value it moves gift income into the
 * balance. The next button is enabled only while the amount field is non-empty, and on tap the
 * amount is checked for being a number and within limits. A top-up opens XiaBiPayDialog, stores
 * the chosen method in payType and orders through BuyXiaBiPresenter. onSuccess then hands the pay
 * info to the matching payment SDK, and the payment results return as RxBus events to wxPay and
 * walletRecharge. A transfer goes through IncomeTurnOutPresenter, whose success posts refresh
 * events and closes the screen. The screen registers with RxBus in initView and unregisters in
 * onDestroy.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.PayInfo;
import com.dorteza.zyz.config.RxBusCode;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.pay.AliPay;
import com.dorteza.zyz.pay.WxPayment;
import com.dorteza.zyz.presenter.BuyXiaBiPresenter;
import com.dorteza.zyz.presenter.IncomeTurnOutPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.XiaBiPayDialog;
import com.dorteza.zyz.ui.rxbinding2.widget.RxTextView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.InstallUtils;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class AddMoneyActivity extends BaseMVPActivity {
    PublicTitle mPublicTitle;
    TextView nextTv;
    TextView agreementTv;
    EditText moneyEt;

    /**
     * Read from the intent in initView. initView and onSuccess test for 0 to pick the top-up path,
     * while onClick tests for 1 to pick the transfer path.
     */
    int type = 0;

    BuyXiaBiPresenter mBuyXiaBiPresenter;
    IncomeTurnOutPresenter mIncomeTurnOutPresenter;
    String BuyXiaBiTag  = "BuyXiaBiTag";

    String IncomeTurnOutTag = "IncomeTurnOutPresenter";
    /**
     * Set from the dialog's tag, 1 for Alipay and 2 for WeChat. onSuccess reads it again to pick
     * the payment SDK.
     */
    private int payType;

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_money;
    }

    @Override
    public void initData() {
        mBuyXiaBiPresenter  = new BuyXiaBiPresenter(BuyXiaBiTag,this);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClick(nextTv, this);
        // The text-change subscription is tied to the DESTROY event so it ends with the activity.
        RxTextView.textChanges(moneyEt)
                .compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Only the length is checked here, so text such as "." still enables the
                        // button. The real validation happens in onClick.
                        if (charSequence.length() > 0){
                            nextTv.setEnabled(true);
                            ViewGradientDrawable.setViewGradientDrawable(nextTv, 0, 0, 32, R.color.color_399fff);
                        }else {
                            nextTv.setEnabled(false);
                            ViewGradientDrawable.setViewGradientDrawable(nextTv, 0, 0, 32, R.color.color_dddcda);
                        }
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers before any payment can start so the @RxSubscribe methods below can receive
        // results. The matching unregister is in onDestroy.
        RxBus.getDefault().register(this);
        type  =getIntent().getIntExtra("type",0);
        mPublicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        mPublicTitle.setBackground();
        nextTv = (TextView) findViewById(R.id.next);
        agreementTv = (TextView) findViewById(R.id.agreement);
        moneyEt = (EditText) findViewById(R.id.money_et);
        if(type==0){
            mPublicTitle.setTitleTv("余额充值");
            moneyEt.setHint("单笔最高充值50000元");
        }else {
            mPublicTitle.setTitleTv("礼物转出");
            moneyEt.setHint("单笔最低转出100元,最高转出800元");
        }
        nextTv.setText("下一步");
        nextTv.setEnabled(false);
        ViewGradientDrawable.setViewGradientDrawable(nextTv, 0, 0, 32, R.color.color_dddcda);
    }

    @Override
    public void onClick(View v, Object tag) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.next:
                // Checks run in order: empty, then not a number, then range. For example, "abc"
                // throws NumberFormatException and gets the same prompt as an empty field.
                if (TextUtils.isEmpty(moneyEt.getText().toString().trim()))
                {
                    ToastUtil.showToast("请输入金额");
                    return;
                }
                try {
                    Double.parseDouble(moneyEt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("请输入金额");
                    return;
                }
                if(type ==1){
                    // A transfer must be between 100 and 800 inclusive. For example, 99.5 is
                    // rejected and 800 is accepted.
                    if(Double.parseDouble(moneyEt.getText().toString().trim())<100){
                        ToastUtil.showToast("单笔最低转出100元");
                        return;
                    }
                    if(Double.parseDouble(moneyEt.getText().toString().trim())>800){
                        ToastUtil.showToast("单笔最高转出800元");
                        return;
                    }
                    if (mIncomeTurnOutPresenter == null) {
                        mIncomeTurnOutPresenter = new IncomeTurnOutPresenter(IncomeTurnOutTag, this);
                    }
                    mIncomeTurnOutPresenter.incomeTurnOut(moneyEt.getText().toString().trim());
                }else {
                    // Only the upper limit applies to top-ups here. For example, 50000 passes and
                    // 50000.01 is rejected.
                    if (Double.parseDouble(moneyEt.getText().toString().trim()) > 50000) {
                        ToastUtil.showToast("单笔最高充值50000元");
                        return;
                    }
                    XiaBiPayDialog payDialog = new XiaBiPayDialog(this,moneyEt.getText().toString().trim(),"充值金额",false);
                    payDialog.setOnClickBtn(new MyOnClickListenerWithView() {
                        @Override
                        public void onClick(View v2, Object tag2) {
                            // The tag is cast straight to int. The dialog is dismissed only when
                            // the chosen payment app is installed, so otherwise the user stays in
                            // the dialog and can pick the other method.
                            payType = (int) tag2;
                            if (payType == 1) {
                                if (InstallUtils.checkAliPayInstalled(   AddMoneyActivity.this)) {
                                    payDialog.dismissDialog();
                                    // The amount is sent as the trimmed text, not the parsed
                                    // number. The other arguments are fixed values.
                                    mBuyXiaBiPresenter.buyXiaBi("2", moneyEt.getText().toString().trim(), payType,"0","");
                                } else {
                                    ToastUtil.showToast(R.string.install_zfb_hint);
                                }
                            }
                            if (payType == 2) {
                                if (InstallUtils.isWeChatAppInstalled(AddMoneyActivity.this)) {
                                    payDialog.dismissDialog();
                                    mBuyXiaBiPresenter.buyXiaBi("2", moneyEt.getText().toString().trim(), payType,"0","");
                                } else {
                                    ToastUtil.showToast(R.string.install_wx_hint);
                                }
                            }
                        }
                    });
                    payDialog.showDialog();
                }
                break;
        }
    }

    @Override
    public void showLoading(String codeKey) {

    }

    @Override
    public void hideLoading(String codeKey) {

    }

    @Override
    public void onSuccess(String tag, Object obj) {
        if(type ==0){
            // Only the top-up path reads the result object. A transfer success ignores it.
            PayInfo payInfo = (PayInfo) obj;
            if (payInfo != null) {
                //调起支付
                String orderInfo = payInfo.getPayInfo().toString();
                // A pay info whose text form is empty or "{}" counts as no order, and no SDK is
                // called.
                if (TextUtils.isEmpty(orderInfo) || "{}".equals(orderInfo)) {
                    showToast(R.string.pay_info_null);
                    return;
                }
                //调用微信或支付宝支付
                if (payType == 1) {
                    // The 87 passed here is the same code that walletRecharge subscribes to.
                    AliPay.payInfo(this, orderInfo, 87);
                }
                if (payType == 2) {
                    WxPayment weChatPayManager = new WxPayment(this);
                    // WeChat is given the pay info object itself, not its string form.
                    weChatPayManager.subWXPayInfo(payInfo.getPayInfo());
                }
            } else {
                showToast(R.string.sub_order_failed);
            }
        }else {
            ToastUtil.showToast("礼物收益已转到您的余额");
            // Posts the same 133 event sent after a successful payment, plus REFRESH_GIFT, before
            // closing.
            RxBus.getDefault().post(133, "");
            RxBus.getDefault().post(RxBusCode.REFRESH_GIFT, "");

            finish();
        }
    }

    @Override
    public void onFailure(String tag, String code, String errorMsg) {

    }


    @RxSubscribe(code = 86, observeOnThread = EventThread.MAIN)
    public void wxPay(int error) {
        // The codes map to the toasts shown: 0 is success and closes the screen, -2 is cancel, and
        // any other value is failure.
        if (error == 0) {
            RxBus.getDefault().post(133, "");
            showToast(R.string.pay_result_success);
            finish();
        } else if (error == -2) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);
        }
    }

    @RxSubscribe(code = 87, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String info) {
        String resultStatus = info;
        // The status is compared as text. "9000" shows success and closes the screen, "8000" shows
        // the pending message, "6001" shows cancel, and anything else, including null, shows
        // failure.
        if (TextUtils.equals(resultStatus, "9000")) {
            RxBus.getDefault().post(133, "");
            showToast(R.string.pay_result_success);
            finish();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            showToast(R.string.pay_result_loading);
        } else if (TextUtils.equals(resultStatus, "6001")) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no more payment events reach this finished screen.
        RxBus.getDefault().unregister(this);
    }
}
