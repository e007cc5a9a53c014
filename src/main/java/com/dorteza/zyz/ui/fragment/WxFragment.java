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
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.presenter.WithdrawalPresenter;
import com.dorteza.zyz.ui.activity.AccountSettingActivity;
import com.dorteza.zyz.ui.activity.WithdrawalResultActivity;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Withdrawal form for WeChat, the sibling of ZfbFragment. The money goes to the WeChat account
 * bound to the user (wx_openid); without one the page offers to bind it in the account settings,
 * and shows the form once the binding is there when the page comes back.
 */
public class WxFragment extends BaseFragment {

    RelativeLayout noBindRl;
    TextView bindTv;
    RelativeLayout bindRl;
    TextView nameTv;
    TextView moneyEt;
    TextView numTv;
    TextView tiXianTv;
    TextView allNumTv;
    LinearLayout mLinearLayout;

    String withdrawalTag = "withdrawal";

    /**
     * The withdrawable amount as text (argument "tixian").
     */
    private String money;
    private double withdrawalMoney;

    WithdrawalPresenter withdrawalPresenter;

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_wx;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        money = getArguments().getString("tixian");
        withdrawalPresenter = new WithdrawalPresenter(withdrawalTag, this);
        noBindRl = (RelativeLayout) v.findViewById(R.id.wx_no_bind_rl);
        bindTv = (TextView) v.findViewById(R.id.wx_bind_tv);
        bindRl = (RelativeLayout) v.findViewById(R.id.wx_bind_rl);
        nameTv = (TextView) v.findViewById(R.id.wx_name_tv);
        moneyEt = (TextView) v.findViewById(R.id.wx_money_et);
        numTv = (TextView) v.findViewById(R.id.wx_num_tv);
        tiXianTv = (TextView) v.findViewById(R.id.wx_tixian);
        allNumTv = (TextView) v.findViewById(R.id.wx_all_num);
        mLinearLayout = (LinearLayout) v.findViewById(R.id.wx_ll);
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
    public void onResume() {
        super.onResume();
        showBindState();
    }

    /**
     * The form is shown only while the user has a WeChat account bound.
     */
    private void showBindState() {
        UserInfo userInfo = AMTApplication.getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getWx_openid())) {
            noBindRl.setVisibility(View.VISIBLE);
            bindRl.setVisibility(View.GONE);
            return;
        }
        noBindRl.setVisibility(View.GONE);
        bindRl.setVisibility(View.VISIBLE);
        SpannableString mSpannableString = new SpannableString("提现到微信:" + userInfo.getNickName());
        mSpannableString.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_959595)),
                0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nameTv.setText(mSpannableString);
        numTv.setText("可提现金额¥" + money + ",");
    }

    @Override
    public void onClick(View v, Object tag) {
        int id = v.getId();
        if (id == R.id.wx_tixian) {
            String input = moneyEt.getText().toString();
            if (StringUtil.checkMoney(input)) {
                withdrawalMoney = Double.parseDouble(input);
                if (withdrawalMoney > Double.parseDouble(this.money)) {
                    showToast(HelpUtil.formatString(R.string.wallet_withdrawal_hint4, Double.parseDouble(this.money)));
                    return;
                }
                UserInfo userInfo = AMTApplication.getUserInfo();
                Map<String, String> map = new HashMap<>();
                map.put("type", "2");
                map.put("wx_openid", userInfo.getWx_openid());
                map.put("phone", userInfo.getMobile());
                map.put("money", "" + withdrawalMoney);
                withdrawalPresenter.withdrawal(map);
            }
        } else if (id == R.id.wx_bind_tv) {
            startActivity(new Intent(getActivity(), AccountSettingActivity.class));
        } else if (id == R.id.wx_all_num) {
            withdrawalMoney = Double.parseDouble(money);
            moneyEt.setText("" + money);
        }
    }

    @Override
    public void showLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String tag) {
        closeLoadingDialog();
    }

    @Override
    public void onFailure(String tag, String ret_code, String ret_msg) {
        ToastUtil.showToast(ret_msg);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        if (TextUtils.equals(withdrawalTag, tag)) {
            Intent intent = new Intent(getActivity(), WithdrawalResultActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("code", 1);
            intent.putExtra("message", "");
            startActivity(intent);
            // The host is finished so that back does not return to the submitted form.
            getActivity().finish();
        }
    }
}
