/*
 * Lets the user either enter a nickname or sign in with WeChat, QQ or Sina Weibo, inside a
 * ShopInActivity host. The nickname path saves the trimmed name on AMTApplication.getShopIn() and
 * replaces fl_main with Status2Fragment. The social path calls login, whose LoginApi result
 * reaches onLoginListener. That listener copies the platform profile into openid, name, head_img
 * and sex and sends type and openid through LoginPresenter. onSuccess then stores the user and may
 * open MainActivity, while onFailure opens BindPhoneActivity for three codes using the saved
 * profile fields. initView also turns the tail of the agreement text into two links.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.login.LoginApi;
import com.dorteza.zyz.login.OnLoginListener;
import com.dorteza.zyz.presenter.LoginPresenter;
import com.dorteza.zyz.ui.activity.BindPhoneActivity;
import com.dorteza.zyz.ui.activity.MainActivity;
import com.dorteza.zyz.ui.activity.ShopInActivity;
import com.dorteza.zyz.ui.activity.WebViewActivity;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.rxbinding2.widget.RxTextView;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.InstallUtils;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class Status1Fragment extends BaseFragment {

    /**
     * The cast throws ClassCastException if the host activity is not a ShopInActivity.
     */
    public ShopInActivity mActivity;
    TextView nextTv;
    EditText mEditText;
    TextView agreementTv,wxLogin,sinaLogin,qqLogin;
    private LoginApi api;
    LoginPresenter mLoginPresenter;
    String loginTag = "login";
    /**
     * Filled by onLoginListener.onLogin and read later by onFailure, so BindPhoneActivity gets the
     * profile from the latest authorization.
     */
    private String openid,head_img,name;
    private String sex;

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_status1;
    }

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        mActivity = (ShopInActivity) getActivity();
        nextTv = mainView.findViewById(R.id.next_tv);
        mEditText = mainView.findViewById(R.id.et);
        agreementTv = mainView.findViewById(R.id.activity_login_agreement_tv);

        wxLogin = mainView.findViewById(R.id.wx_login);
        sinaLogin = mainView.findViewById(R.id.sina_login);
        qqLogin = mainView.findViewById(R.id.qq_login);
        //可以点击
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        //用来设置TextView中文字的背景颜色,当一个TextView 能够点击时，默认情况下,点击文字TextView 的背景会出现个蓝色的背景效果
        agreementTv.setHighlightColor(0);

        // Starts disabled with the color_dddddd fill; the text watcher in initListener enables it
        // and switches the fill once the field has text.
        ViewGradientDrawable.setViewGradientDrawable(nextTv, 0, 0, 50, R.color.color_dddddd);
        nextTv.setEnabled(false);

        String agreement = HelpUtil.formatString(R.string.login_registration_agreement);
        // Both link ranges are counted back from the end of the text and are end-exclusive, so for
        // a 30-character string the "type 2" link covers indices 23 to 29 and the "type 1" link
        // covers 16 to 20. Changing the tail of the string resource moves the links.
        int agreementLength = agreement.length();

        //创建SpannableString（字符序列，例如：String、SpannedString、SpannableStringBuilder）
        SpannableString ss = new SpannableString(agreement);
        ClickableSpan clickSpantwo = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent mIntent = new Intent(getActivity(), WebViewActivity.class);
                //1隐私声明,2平台交易规则
                mIntent.putExtra("type", 2);
                startActivity(mIntent);
            }

            // Both spans take the paint's link color and drop the underline; the same override
            // appears in the other span.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        //平台交易规则
        ss.setSpan(clickSpantwo, agreementLength - 7, agreementLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //给指定字段加颜色
        ss.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_399fff)),
                agreementLength - 7, agreementLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //setSpan（Object what, int start, int end, int flags）
        ClickableSpan clickSpanone = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent mIntent = new Intent(getActivity(), WebViewActivity.class);
                //1隐私声明,2平台交易规则
                mIntent.putExtra("type", 1);
                startActivity(mIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        //隐私声明
        ss.setSpan(clickSpanone, agreementLength - 14,
                agreementLength - 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //给指定字段加颜色
        ss.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_399fff)),
                agreementLength - 14, agreementLength - 9,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementTv.setText(ss);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ViewClick.OnClick(nextTv, this);
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so the
        // callback stops touching nextTv after that.
        RxTextView.textChanges(mEditText).compose(this.<CharSequence>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull CharSequence charSequence) {
                        // Any character counts, spaces included; input that is blank after
                        // trimming is caught by the click handler instead.
                        if (charSequence.length() > 0) {
                            nextTv.setEnabled(true);
                            ViewGradientDrawable.setViewGradientDrawable(nextTv, 0, 0, 50, R.color.color_ff2058);
                        } else {
                            nextTv.setEnabled(false);
                            ViewGradientDrawable.setViewGradientDrawable(nextTv, 0, 0, 50, R.color.color_dddddd);
                        }
                    }
                });
        ViewClick.OnClick(wxLogin,this);
        ViewClick.OnClick(sinaLogin,this);
        ViewClick.OnClick(qqLogin,this);
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.next_tv:
                // This check is needed because the button enables on untrimmed input: "   "
                // enables it but is rejected here with a toast.
                if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    ToastUtil.showToast("请输入您的昵称");
                    return;
                }
                AMTApplication.getShopIn().setName(mEditText.getText().toString().trim());
                Status2Fragment mStatus2Fragment = new Status2Fragment();
                FragmentManager mFragmentManager = getFragmentManager();
                FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
                // Put on the back stack so Back from Status2Fragment returns to this fragment.
                mTransaction.addToBackStack(null);
                mTransaction.replace(R.id.fl_main, mStatus2Fragment).commit();
                break;
            case R.id.wx_login://微信
                // Only WeChat is checked for an installed app before authorizing; QQ and Sina go
                // straight to login.
                if (!InstallUtils.isWeChatAppInstalled(getActivity())) {
                    ToastUtil.showToast(R.string.install_wx_hint);
                    return;
                }
                // The dialog opened here is closed by onCancle, onError, onFailure or the login
                // success handler.
                showLoadingDialog(R.string.loading_hint, true);
                login(Wechat.NAME);
                break;
            case R.id.qq_login://QQ
                showLoadingDialog(R.string.loading_hint, true);
                login(QQ.NAME);
                break;
            case R.id.sina_login://新浪
                showLoadingDialog(R.string.loading_hint, true);
                login(SinaWeibo.NAME);
                break;
        }
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        // The dialog closes on any failure. Only the three codes below lead further, each opening
        // BindPhoneActivity with the profile from the last onLogin and its own type extra, "2",
        // "3" or "4". Any other code leaves the user on this screen with no message.
        closeLoadingDialog();
        if (TextUtils.equals("3001", code)) {
            Intent mIntent = new Intent(getActivity(), BindPhoneActivity.class);
            mIntent.putExtra("openId", openid);
            mIntent.putExtra("headImg", head_img);
            mIntent.putExtra("nickName", name);
            mIntent.putExtra("sex", sex);
            mIntent.putExtra("type", "2");
            startActivity(mIntent);
        } else if (TextUtils.equals("4001", code)) {
            Intent mIntent = new Intent(getActivity(), BindPhoneActivity.class);
            mIntent.putExtra("openId", openid);
            mIntent.putExtra("headImg", head_img);
            mIntent.putExtra("nickName", name);
            mIntent.putExtra("sex", sex);
            mIntent.putExtra("type", "3");
            startActivity(mIntent);
        } else if (TextUtils.equals("5001", code)) {
            Intent mIntent = new Intent(getActivity(), BindPhoneActivity.class);
            mIntent.putExtra("openId", openid);
            mIntent.putExtra("headImg", head_img);
            mIntent.putExtra("nickName", name);
            mIntent.putExtra("sex", sex);
            mIntent.putExtra("type", "4");
            startActivity(mIntent);
        }

    }

    @Override
    public void onSuccess(String tag, Object object) {
        if (TextUtils.equals(loginTag, tag)) {
            closeLoadingDialog();
            UserInfo mUserInfo = (UserInfo) object;
            SPUtil.put("KEY_MOBILE", mUserInfo.getMobile());//用户电话号码
            String headImg = mUserInfo.getHeadImg();
            SPUtil.put("KEY_HEAD", headImg);//用户头像
            //全局的UserInfo
            AMTApplication.setUserInfo(mUserInfo);
            //数据库 userInfo
            UserInfoCache.getInstance().insert(mUserInfo);
            //数据库 log_userInfo
            LoginInfoCache.getInstance().insert(mUserInfo);
            // The alias is written once: when KEY_ALIAS already holds a value, neither the stored
            // value nor the push alias changes.
            String mLoginName = (String) SPUtil.get("KEY_ALIAS", "");
            if (TextUtils.isEmpty(mLoginName)) {
                //存储这个别名
                SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                //设值别名
                JPushInterface.setAlias(getActivity(), 1, mUserInfo.getUserId());
            }
            //去使用APP
            if (mUserInfo.getIs_perfect() != 0) {
                SPUtil.put("KEY_IS_LOGIN", true);
                HelpUtil.startActivity(getActivity(), MainActivity.class, true);
            }
        }
    }

    /**
     * Builds a new LoginApi for each attempt and sends its result to onLoginListener; the platform
     * name comes from the ShareSDK platform class constants.
     */
    private void login(String platformName) {
        api = new LoginApi();
        api.setPlatform(platformName);
        api.setOnLoginListener(onLoginListener); //设置监听器
        api.login(getActivity());
    }
    /**
     * 授权回调监听器
     */
    OnLoginListener onLoginListener = new OnLoginListener() {

        // Receives the third-party authorization result. Profile fields are read from the
        // platform's stored data rather than from res, and every callback here returns false.
        @Override
        public boolean onLogin(String platform, HashMap<String, Object> res) {
            Platform mLoginPlatform = ShareSDK.getPlatform(platform);
            if (mLoginPlatform == null) {
                return false;
            }
            //性别
            String type = "" + mLoginPlatform.getDb().get("gender");
            //2微信登录   3Qq登录    4SINA登录
            String device_type = "";
            // Gender maps to "2" or "1" differently per platform. QQ turns "0" into "2", while
            // WeChat and Sina keep "2" as "2". Anything else, including a missing value that
            // concatenation has turned into "null", becomes "1". For a platform name outside these
            // three, device_type stays empty and openid keeps its previous value.
            if ("QQ".equals(platform)) {
                //3qq登录
                if (TextUtils.equals("0", type)) {
                    type = "2";
                } else {
                    type = "1";
                }
                openid = mLoginPlatform.getDb().getUserId();
                device_type = "3";
            } else if ("Wechat".equals(platform)) {
                if (TextUtils.equals("2", type)) {
                    type = "2";
                } else {
                    type = "1";
                }
                //微信登录用unionid
                openid = mLoginPlatform.getDb().get("unionid");
                device_type = "2";
            } else if ("SinaWeibo".equals(platform)) {
                if (TextUtils.equals("2", type)) {
                    type = "2";
                } else {
                    type = "1";
                }
                openid = mLoginPlatform.getDb().getUserId();
                device_type = "4";
            }
            sex = type;
            // The "" + prefix turns a missing nickname or icon into the text "null" rather than
            // null.
            name = "" + mLoginPlatform.getDb().get("nickname");
            head_img = "" + mLoginPlatform.getDb().get("icon");
            // The presenter is created on the first authorization and reused for later ones.
            if (mLoginPresenter == null) {
                mLoginPresenter = new LoginPresenter(loginTag, Status1Fragment.this);
            }
            Map<String, String> params = new HashMap<>();
            params.put("type", device_type);//2微信登录 3Qq登录 4SINA登录
            params.put("openid", openid);//微信，qq，新浪的openid

            // Only type and openid are sent. Nickname, icon and sex stay in fields for
            // BindPhoneActivity in case the server answers with one of the codes handled in
            // onFailure.
            mLoginPresenter.login(params);

            return false;
        }

        @Override
        public boolean onCancle() {
            // Cancel and error both just close the dialog; no message is shown.
            closeLoadingDialog();
            return false;
        }

        @Override
        public boolean onError() {
            closeLoadingDialog();
            return false;
        }
    };
}
