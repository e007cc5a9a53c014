/*
 * Runs the Alipay withdrawal tab, where the balance text passed in the arguments under "tixian"
 * caps how much may be requested. Tapping the bind button asks AppAliPayAuthorizationPresenter for
 * an auth string and hands it to AliPay.anth. The result arrives on RxBus code 208 in
 * walletRecharge, which then queries CheckIsBindZfbPresenter with the returned open id. onSuccess
 * routes each presenter reply by its tag: a bind check either opens WithdrawalActivity or fills in
 * the account and real name, and a withdrawal reply opens the result screen. Account and name can
 * also arrive on RxBus code 209 through bindSuc, and the withdraw button reads both of them.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.AliBean;
import com.dorteza.zyz.bean.AuthResult;
import com.dorteza.zyz.bean.CheckZfbBean;
import com.dorteza.zyz.pay.AliPay;
import com.dorteza.zyz.presenter.AppAliPayAuthorizationPresenter;
import com.dorteza.zyz.presenter.CheckIsBindZfbPresenter;
import com.dorteza.zyz.presenter.WithdrawalPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.WithdrawalActivity;
import com.dorteza.zyz.ui.activity.WithdrawalResultActivity;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.rxlifecycle2.RxAppCompatActivity;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.HashMap;
import java.util.Map;

public class ZfbFragment extends BaseFragment {


    RelativeLayout noBindRl;
    TextView bindTv;
    RelativeLayout bindRl;
    TextView nameTv;
    TextView moneyEt;
    TextView numTv;
    TextView tiXianTv;
    TextView allNumTv;
    LinearLayout mLinearLayout;

    /**
     * Tags given to each presenter and compared in onSuccess to tell which request a reply belongs
     * to.
     */
    String CheckIsBindZfbTag = "CheckIsBindZfbPresenter";
    String withdrawalTag = "withdrawal";
    String AppAliPayAuthorizationTag = "AppAliPayAuthorizationPresenter";

    /**
     * Withdrawable balance as text from the "tixian" argument, parsed with Double.parseDouble on
     * every check and every tap of the all-amount button.
     */
    private String money;
    private double withdrawalMoney;
    /**
     * Alipay open id from the last authorization with status 9000, forwarded to
     * WithdrawalActivity.
     */
    private String zfbId;
    /**
     * Account and real name, filled by a bind check or by bindSuc, and sent with every withdrawal
     * request.
     */
    private String zfbCount;
    private String realName;

    CheckIsBindZfbPresenter mCheckIsBindZfbPresenter;
    WithdrawalPresenter withdrawalPresenter;
    AppAliPayAuthorizationPresenter mAppAliPayAuthorizationPresenter;

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_zfb;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        money = getArguments().getString("tixian");
        mCheckIsBindZfbPresenter = new CheckIsBindZfbPresenter(CheckIsBindZfbTag, this);
        withdrawalPresenter = new WithdrawalPresenter(withdrawalTag, this);
        mAppAliPayAuthorizationPresenter = new AppAliPayAuthorizationPresenter(AppAliPayAuthorizationTag, this);
        // Registering lets walletRecharge and bindSuc receive codes 208 and 209; onDestroy
        // unregisters.
        RxBus.getDefault().register(this);
        noBindRl = (RelativeLayout) v.findViewById(R.id.no_bind_rl);
        bindTv = (TextView) v.findViewById(R.id.bind_wx);
        bindRl = (RelativeLayout) v.findViewById(R.id.bind_rl);
        nameTv = (TextView) v.findViewById(R.id.name_tv);
        moneyEt = (TextView) v.findViewById(R.id.money_et);
        numTv = (TextView) v.findViewById(R.id.num_tv);
        tiXianTv = (TextView) v.findViewById(R.id.tixian);
        allNumTv = (TextView) v.findViewById(R.id.all_num);
        mLinearLayout = (LinearLayout) v.findViewById(R.id.ll);
        ViewGradientDrawable.setViewGradientDrawable(tiXianTv, 0, 0, 32, R.color.color_ff3658);
        ViewGradientDrawable.setViewGradientDrawable(bindTv, 0, 0, 32, R.color.color_ff3658);
        ViewGradientDrawable.setViewGradientDrawable(mLinearLayout, 0, 0, 5, R.color.color_f4f4f4);
    }

    @Override
    protected void initListener() {
        ViewClick.OnClick(tiXianTv, this);
        ViewClick.OnClick(bindTv, this);
        ViewClick.OnClick(allNumTv, this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v, Object tag) {
        switch (v.getId()) {
            case R.id.tixian:
                String input = moneyEt.getText().toString();
                // Nothing is sent when StringUtil.checkMoney rejects the input.
                if (StringUtil.checkMoney(input)) {
                    withdrawalMoney = Double.parseDouble(input);
                    // Example: with balance "50" and input "60", 60 > 50, so a toast shows 50.0
                    // and no request is made; an amount equal to the balance passes.
                    if (withdrawalMoney > Double.parseDouble(this.money)) {
                        showToast(HelpUtil.formatString(R.string.wallet_withdrawal_hint4, Double.parseDouble(this.money)));
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("zfb_account", zfbCount);
                    map.put("type", "1");
                    map.put("real_name", realName);
                    map.put("phone", AMTApplication.getUserInfo().getMobile());
                    // Concatenation formats the parsed double, so input "10" is sent as "10.0".
                    map.put("money", "" + withdrawalMoney);
                    withdrawalPresenter.withdrawal(map);
                }
                break;
            case R.id.bind_wx:
                mAppAliPayAuthorizationPresenter.appAliPayAuthorization();
                break;
            case R.id.all_num:
                // Copies the full balance into the amount field; the withdraw button re-reads and
                // re-parses the field anyway.
                withdrawalMoney = Double.parseDouble(money);
                moneyEt.setText("" + money);
                break;
        }
    }

    @Override
    public void showLoading(String tag) {
        // Every tag shows the same loading dialog.
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String tag) {
        closeLoadingDialog();
    }

    @Override
    public void onFailure(String tag, String ret_code, String ret_msg) {
        // Failures of every request, withdrawals included, only show the server message;
        // gotoResult is reached only on success.
        ToastUtil.showToast(ret_msg);
    }

    /**
     * Default request text; onSuccess overwrites it with the server's auth string before
     * AliPay.anth uses it.
     */
    String authInfo = "apiname=com.alipay.account.auth&" +
            "method=alipay.open.auth.sdk.code.get&" +
            "app_id=YOUR_APP_ID&" +
            "app_name=%E5%9B%BE%E5%A6%B9&" +
            "biz_type=openservice&" +
            "pid=YOUR_PID&" +
            "product_id=APP_FAST_LOGIN&" +
            "scope=kuaijie&" +
            "target_id=180abf799e5f4a6a3303e826c488b7ed&" +
            "auth_type=AUTHACCOUNT&" +
            "sign_type=RSA2&" +
            "sign=YOUR_SIGN";

    @Override
    public void onSuccess(String tag, Object result) {
        if (TextUtils.equals(CheckIsBindZfbTag, tag)) {
            CheckZfbBean checkZfbBean = (CheckZfbBean) result;
            // Status 0 opens WithdrawalActivity with the open id; any other status reveals the
            // withdraw form with the returned account and name.
            if (checkZfbBean.getStatus() == 0) {
                Intent intent = new Intent(getActivity(), WithdrawalActivity.class);
                intent.putExtra("zfbId", zfbId);
                startActivity(intent);
            } else {
                zfbCount = checkZfbBean.getZfb_account();
                realName = checkZfbBean.getZfb_real_name();
                noBindRl.setVisibility(View.GONE);
                bindRl.setVisibility(View.VISIBLE);
                String s = "提现到支付宝:" + zfbCount;
                int length = s.length();
                SpannableString mSpannableString = new SpannableString(s);
                // Greys the first six characters, the label before the colon, and leaves the colon
                // and the account in the default colour.
                mSpannableString.setSpan
                        (new ForegroundColorSpan(HelpUtil.getColor(R.color.color_959595)),
                                0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                nameTv.setText(mSpannableString);
                numTv.setText("可提现金额¥" + money + ",");
            }

        } else if (TextUtils.equals(withdrawalTag, tag)) {
            gotoResult(1, "");

        } else if (TextUtils.equals(AppAliPayAuthorizationTag, tag)) {
            AliBean aliBean = (AliBean) result;
            authInfo = aliBean.getAuthStr();
            // Code 208 matches the code walletRecharge subscribes to.
            AliPay.anth((RxAppCompatActivity) getActivity(), authInfo, 208);
        }
    }

    /**
     * Opens WithdrawalResultActivity with type 2 and the given code and message, then finishes the
     * host activity so that back does not return to this form.
     */
    private void gotoResult(int code, String ret_msg) {
        Intent intent = new Intent(getActivity(), WithdrawalResultActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("code", code);
        intent.putExtra("message", ret_msg);
        startActivity(intent);
        getActivity().finish();
    }

    @RxSubscribe(code = 208, observeOnThread = EventThread.MAIN)
    public void walletRecharge(AuthResult Result) {
        // Only 9000 continues to the bind check with the returned open id; 8000, 6001 and any
        // other status just show a toast.
        if (TextUtils.equals(Result.getResultStatus(), "9000")) {
            zfbId = Result.getAlipayOpenId();
            mCheckIsBindZfbPresenter.checkIsBindZfb(Result.getAlipayOpenId());
        } else if (TextUtils.equals(Result.getResultStatus(), "8000")) {
            showToast(R.string.pay_result_loading);
        } else if (TextUtils.equals(Result.getResultStatus(), "6001")) {
            showToast("取消授权");
        } else {
            showToast("授权失败");
        }

    }

    @RxSubscribe(code = 209, observeOnThread = EventThread.MAIN)
    public void bindSuc(String wx) {
        // The payload is "account|name". The pipe is escaped because split takes a regex, so
        // "acct|Name" yields acct and Name.
        zfbCount = wx.split("\\|")[0];
        realName = wx.split("\\|")[1];
        bindRl.setVisibility(View.VISIBLE);
        noBindRl.setVisibility(View.GONE);
        String s = "提现到支付宝:" + zfbCount;
        int length = s.length();
        SpannableString mSpannableString = new SpannableString(s);
        mSpannableString.setSpan
                (new ForegroundColorSpan(HelpUtil.getColor(R.color.color_959595)),
                        0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nameTv.setText(mSpannableString);
        numTv.setText("可提现金额¥" + money + ",");
        bindRl.setVisibility(View.VISIBLE);
        noBindRl.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView, so the bus stops delivering events to this
        // destroyed fragment.
        RxBus.getDefault().unregister(this);
    }
}
