/*
 * Collects an Alipay account, a real name and an SMS verification code, and submits them to bind
 * the account. initView finds the views, and initData reads the "zfbId" extra, registers with
 * RxBus, sets the labels and builds two presenters, each with its own tag. The code button asks
 * GetCodePresenter to send a code to the user's mobile, and a success starts a 60-second countdown
 * on that button. The main button checks the three fields in order and passes them to
 * BindZfbPresenter. On success it posts event 209 with the submitted values and finishes.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.presenter.BindZfbPresenter;
import com.dorteza.zyz.presenter.GetCodePresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 提现页面
 */

public class WithdrawalActivity extends BaseMVPActivity {


    PublicTitle publicTitle;

    //支付宝账户
    LinearLayout accountLL;
    TextView accountTv;
    EditText accountEt;


    //真实姓名
    LinearLayout realnameLL;
    TextView realnameTv;
    EditText realnameEt;


    //验证码
    EditText getCodeEt;
    TextView getCodeTv;


    TextView withdrawalBtn;


    /**
     * Alipay user id from the launching intent's "zfbId" extra, sent unchanged as
     * "alipay_user_id". It is null when the extra is absent.
     */
    String zfbId;

    GetCodePresenter getCodePresenter;
    /**
     * Passed to GetCodePresenter and compared in onSuccess and onFailure to recognise the
     * send-code request.
     */
    String getCodeTag = "getCode";

    //绑定支付宝
    BindZfbPresenter mBindZfbPresenter;
    /**
     * Passed to BindZfbPresenter and compared in the callbacks to recognise the bind request.
     */
    String BindZfbTag = "BindZfbTag";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = (PublicTitle) findViewById(R.id.public_title_fl);

        accountLL = (LinearLayout) findViewById(R.id.activity_withdrawal_account);
        // The account and real-name rows use the same child ids, so each lookup is made inside its
        // own row container. A lookup from the activity would return only the first match.
        accountTv = (TextView) accountLL.findViewById(R.id.public_title_edit_hint);
        accountEt = (EditText) accountLL.findViewById(R.id.public_title_edit_et);

        realnameLL = (LinearLayout) findViewById(R.id.activity_withdrawal_money_realname);
        realnameTv = (TextView) realnameLL.findViewById(R.id.public_title_edit_hint);
        realnameEt = (EditText) realnameLL.findViewById(R.id.public_title_edit_et);

        getCodeEt = (EditText) findViewById(R.id.activity_withdrawal_getcode_et);
        getCodeTv = (TextView) findViewById(R.id.activity_withdrawal_getcode);

        withdrawalBtn = (TextView) findViewById(R.id.public_btn_tv);
    }

    @Override
    public void initData() {

        // getStringExtra returns null when the extra is missing, and the value goes into the bind
        // request as it is.
        zfbId=getIntent().getStringExtra("zfbId");
        // Paired with unregister in onDestroy.
        RxBus.getDefault().register(this);

        publicTitle.setTitleTv(getString(R.string.withdrawal_title1));

        accountTv.setText(R.string.withdrawal_account);
        accountEt.setHint(R.string.withdrawal_account_hint);

        realnameTv.setText(R.string.withdrawal_realname);
        realnameEt.setHint(R.string.withdrawal_realname_hint);


        withdrawalBtn.setText("绑定支付宝");

        //按钮背景
        ViewGradientDrawable.setViewGradientDrawable(withdrawalBtn, 0, 0, 22, R.color.color_40a1ff);
        HelpUtil.setViewCompat(withdrawalBtn, 3, 0);


        // Each presenter gets its own tag. onSuccess and onFailure receive that tag and
        // use it to tell the two requests apart.
        getCodePresenter = new GetCodePresenter(getCodeTag, this);
        mBindZfbPresenter=new BindZfbPresenter(BindZfbTag, this);

    }


    //开始加载中
    @Override
    public void showLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    //加载结束
    @Override
    public void hideLoading(String tag) {
        closeLoadingDialog();
    }

    //请求失败
    @Override
    public void onFailure(String tag, String errCode, String errMsg) {
        // A response may arrive after the activity has started finishing, so it is dropped instead
        // of showing a toast.
        if (isFinishing()) {
            return;
        }

        // Both requests show the server message the same way, and a tag matching neither is
        // ignored.
        if (TextUtils.equals(getCodeTag, tag)) {
            showToast(errMsg);
        } else if (TextUtils.equals(BindZfbTag, tag)) {
            showToast(errMsg);
        }
    }

    //请求成功
    @Override
    public void onSuccess(String tag, Object obj) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(getCodeTag, tag)) {
            showToast(R.string.login_getcode_suc);//发送验证码成功
            // The countdown starts only after the server confirms the send, so a failed request
            // leaves the button usable.
            countDown();
        } else if (TextUtils.equals(BindZfbTag, tag)) {
            // mAccount and mRealname still hold the values checked in onClick, joined with "|".
            // For example, account "user1" and name "name1" post "user1|name1" under code 209.
            RxBus.getDefault().post(209,mAccount+"|"+mRealname);
            finish();
        }

    }


    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(getCodeTv, this);
        ViewClick.OnClick(withdrawalBtn, this);
    }

    /**
     * Kept as fields rather than locals so that onSuccess can post the values that were actually
     * submitted.
     */
    private String mAccount;//账户
    private String mRealname;//真实姓名

    @Override
    public void onClick(View view, Object object) {
        switch (view.getId()) {
            case R.id.public_title_left:
                finish();
                break;

            case R.id.activity_withdrawal_getcode:
                // The code goes to the mobile of the logged-in user from getUserinfo(), not to a
                // number typed on this screen. Repeat taps are blocked only while the countdown
                // keeps the button disabled.
                getCodePresenter.getCode(getUserinfo().getMobile(), "5");
                break;

            //绑定支付宝
            case R.id.public_btn_tv:

                // Checks run in the order account, real name, code, and the first empty field
                // shows its hint as a toast and returns without a request. TextUtils.isEmpty
                // rejects only null or zero-length text, so input made only of spaces passes.
                mAccount = accountEt.getText().toString();
                if (TextUtils.isEmpty(mAccount)) {
                    showToast(R.string.withdrawal_account_hint);
                    return;
                }

                mRealname = realnameEt.getText().toString();
                if (TextUtils.isEmpty(mRealname)) {
                    showToast(R.string.withdrawal_realname_hint);
                    return;
                }

                String code = getCodeEt.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.login_getcode_hint);
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("zfb_account", mAccount);
                params.put("zfb_real_name", mRealname);
                params.put("code", code);
                params.put("type", "1");
                params.put("alipay_user_id", zfbId);
                params.put("phone", AMTApplication.getUserInfo().getMobile());
                mBindZfbPresenter.bindZfb(params);
                break;
        }
    }

    /**
     * Set to true in onSubscribe and back to false on completion or error of the countdown.
     */
    boolean isCountDown = false;

    //60秒倒计时
    private void countDown() {
        // interval(0, 1s) emits 0 at once and then one more value each second. take(61) keeps 0 to
        // 60, and map turns them into 60 down to 0, so the label counts 60 to 0 over 60 seconds
        // before onComplete. bindUntilEvent(DESTROY) disposes the stream when the activity is
        // destroyed, and observeOn(mainThread) keeps the view updates on the UI thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))                                   //订阅到生命周期销毁时自己销毁
                .take(61)                                                                                   //总共的次数 61（60到0）
                .map(new Function<Long, Long>() {                                                           //转成剩余秒数
                    @Override
                    public Long apply(Long aLong) {
                        return 60L - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        isCountDown = true;
                        // The button is disabled as soon as the subscription starts, before the
                        // first tick arrives.
                        getCodeTv.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long value) {
                        getCodeTv.setText(HelpUtil.formatString(R.string.login_re_getcode, value));
                    }

                    @Override
                    public void onError(Throwable e) {
                        isCountDown = false;
                        // Error and completion both re-enable the button, restore its colour and
                        // restore its original label.
                        setGetCodeTv(true);
                    }

                    @Override
                    public void onComplete() {
                        isCountDown = false;
                        setGetCodeTv(true);
                    }
                });
    }

    /**
     * true enables the button and makes it blue, and false disables it and makes it grey. Either
     * way the label is reset to the get-code text.
     */
    private void setGetCodeTv(boolean set) {
        getCodeTv.setEnabled(set);
        if (set) {
            getCodeTv.setTextColor(HelpUtil.getColor(R.color.color_3ba5e2));
        } else {
            getCodeTv.setTextColor(HelpUtil.getColor(R.color.color_aaaaaa));
        }
        getCodeTv.setText(R.string.login_getcode);
    }

    //去结果界面
    private void gotoResult(int code, String msg) {
        // type 2 tells WithdrawalResultActivity to show the withdrawal layout. code 1 means
        // success there, and msg is shown only on failure.
        Intent intent = new Intent(this, WithdrawalResultActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("code", code);
        intent.putExtra("message", msg);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
