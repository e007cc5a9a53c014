/*
 * Runs the sign-in screen: SMS-code login by phone number, third-party login through ShareSDK for
 * WeChat, QQ and Sina Weibo, and links to face and account login. initView binds the views and the
 * agreement links, and initData registers on RxBus, loads the city list if needed, prefills the
 * saved number and avatar, then wires the reactive input checks. Clicks come through onClick,
 * presenters report back through onSuccess and onFailure by tag, and dialogs and permission
 * requests post numeric codes on RxBus that reach the @RxSubscribe methods. The flags isWx,
 * isLogin and isCountDown, mUserInfo and the third-party profile fields are shared across these
 * callbacks.
 */
package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.arcsoft.face.FaceEngine;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.CityCache;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.http.RxObservableSchedulers;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.login.LoginApi;
import com.dorteza.zyz.login.OnLoginListener;
import com.dorteza.zyz.presenter.CityListPresenter;
import com.dorteza.zyz.presenter.GetCodePresenter;
import com.dorteza.zyz.presenter.LoginPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.ChooseLoginInfoAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.BaseDialog2;
import com.dorteza.zyz.ui.rxbinding2.widget.RxTextView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.InstallUtils;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 功能：手机验证码登录
 */

public class PhoneLoginActivity extends BaseMVPActivity implements RxPermissionsCallBack {

    /**
     * Phone number input; every read strips spaces before the value is validated or sent.
     */
    EditText mobileEt;

    EditText codeEt;

    TextView getCodeTv;

    TextView subBtn;

    PublicTitle mPublicTitle;
    ImageView headIv;

    ImageView clearIv;
    ImageView downIv;

    TextView wxLogin;
    TextView sinaLogin;
    TextView qqLogin;
    TextView faceLogin;
    TextView accountLogin;
    TextView agreementTv;
    /**
     * Each presenter is built with one of these tags, and onSuccess compares the tag to tell a
     * login result from a get-code result.
     */
    String loginTag = "login";
    String cityTag = "city";
    String getCodeTag = "getCode";
    /**
     * Filled only when the login button is pressed, from the input with spaces removed.
     */
    String mobile;
    // 弹框集合
    List<UserInfo> mUserInfos = new ArrayList<>();
    // 弹出对话框
    private BaseDialog mBaseDialog;

    String code;
    LoginPresenter loginPresenter;
    CityListPresenter cityListPresenter;
    GetCodePresenter getCodePresenter;
    /**
     * Set true only in onSuccess when isWx is set and the user already has a face; the camera
     * handlers then open recognition with the stored face instead of registration.
     */
    boolean isLogin = false;
    /**
     * Set true by the WeChat button and false by the phone login button; the QQ and Weibo buttons
     * leave it unchanged.
     */
    boolean isWx = false;
    /**
     * True while the resend countdown runs, so the mobile watcher does not re-enable the get-code
     * button when the number becomes valid mid-countdown.
     */
    boolean isCountDown = false;
    private UserInfo mUserInfo;
    private LoginApi api;
    private BaseDialog2 mBaseDialog2;
    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData so the @RxSubscribe methods stop receiving bus
        // events once the activity is destroyed.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initData() {
        // Registration must come before any dialog or permission request, because their results
        // arrive only as bus codes 170, 174, 175, 193, 194, 199 and 200.
        RxBus.getDefault().register(this);
        getCityList();
        // Shows the avatar URL saved by the last successful login, falling back to the default
        // head image when none is stored.
        GlideImageLoader.getInstance().loadCircleImage(headIv,(String)SPUtil.get("KEY_HEAD",""),R.mipmap.headimg);
        mobileEt.setText((String) SPUtil.get("KEY_MOBILE", ""));
        // The cursor moves to the end of the prefilled number only when the saved number is
        // non-empty and at most 11 characters long.
        if(!TextUtils.isEmpty((String)SPUtil.get("KEY_MOBILE",""))&&((String)SPUtil.get("KEY_MOBILE","")).length()<=11){
            mobileEt.setSelection(((String) SPUtil.get("KEY_MOBILE", "")).length());
        }
        // setLogin must run before setEditText, because the validation stream then keeps resetting
        // the button's enabled state and background.
        setLogin();
        setEditText();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mobileEt = (EditText) findViewById(R.id.activity_login_mobile_et);
        codeEt = (EditText) findViewById(R.id.activity_login_getcode_et);
        getCodeTv = (TextView) findViewById(R.id.activity_login_getcode_tv);
        subBtn = (TextView) findViewById(R.id.public_btn_tv);
        mPublicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        headIv = (ImageView) findViewById(R.id.head_iv);
        clearIv = (ImageView) findViewById(R.id.activity_login_clear_iv);
        downIv = (ImageView) findViewById(R.id.activity_login_down_iv);
        wxLogin = (TextView) findViewById(R.id.wx_login);
        sinaLogin = (TextView) findViewById(R.id.sina_login);
        qqLogin = (TextView) findViewById(R.id.qq_login);
        faceLogin = (TextView) findViewById(R.id.face_login);
        accountLogin = (TextView) findViewById(R.id.account_login);
        mPublicTitle.setLeftIvResId(R.mipmap.chat_back_gray,0);
        mPublicTitle.setTitleTv("手机验证码登录");
        mPublicTitle.getTitleTv().setTextColor(getResources().getColor(R.color.color_222222));
        agreementTv = (TextView) findViewById(R.id.activity_login_agreement_tv);
        // LinkMovementMethod is what lets taps reach the ClickableSpans, and the transparent
        // highlight hides the pressed background on the linked text.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTv.setHighlightColor(Color.TRANSPARENT);
        // Link positions are counted from the end of the resource string. For a 30-character
        // string, the privacy link covers [16, 21) and the service link [23, 30), leaving
        // characters 21 and 22 plain, so the wording must keep those lengths.
        String agreenment = HelpUtil.formatString(R.string.login_registration_agreement);
        int length = agreenment.length();
        SpannableString spanStr = new SpannableString(agreenment);


        // Service agreement link: opens WebViewActivity with type 2.
        ClickableSpan serviceAgreement = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this,WebViewActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Uses the paint's link colour and drops the underline that ClickableSpan draws by
                // default.
                ds.setColor(ds.linkColor);
                //设置为false，去掉下换线
                ds.setUnderlineText(false);
            }
        };

        spanStr.setSpan(serviceAgreement, length - 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_399fff)), length - 7, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Privacy policy link: opens WebViewActivity with type 1.
        ClickableSpan privacyPolicy = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this,WebViewActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                //设置为false，去掉下换线
                ds.setUnderlineText(false);
            }
        };

        spanStr.setSpan(privacyPolicy, length - 14, length - 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_399fff)), length - 14, length - 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        agreementTv.setText(spanStr);


    }

    private void setLogin() {
        subBtn.setText(R.string.login_title);
        subBtn.setTextColor(HelpUtil.getColor(R.color.color_ffffff));
    }

    /**
     * Two text-change streams drive the form: one updates the phone field's look and the avatar,
     * and the combined one gates the login button.
     */
    public void setEditText() {
        Observable<CharSequence> getCodeChanges = RxTextView.textChanges(codeEt);
        Observable<CharSequence> mobileChanges = RxTextView.textChanges(mobileEt);
        // Both subscriptions are bound to DESTROY, so the watchers end with the activity.
        mobileChanges.compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                // A non-empty field gets bold text and shows the clear icon; an empty one reverts
                // both.
                if (charSequence.length() > 0) {
                    mobileEt.getPaint().setFakeBoldText(true);
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    mobileEt.getPaint().setFakeBoldText(false);
                    clearIv.setVisibility(View.GONE);
                }
                String mobile = charSequence.toString().replaceAll(" ", "");
                // A number that passes StringUtil.isMobileNum looks up its cached login record to
                // show that account's avatar, and enables get-code unless a countdown is running.
                // Any other input disables get-code and shows the default avatar.
                if (StringUtil.isMobileNum(mobile)) {
                   UserInfo userInfo = LoginInfoCache.getInstance().queryByPhone(mobileEt.getText().toString().trim().replaceAll(" ", ""));
                    GlideImageLoader.getInstance().loadCircleImage(headIv,userInfo.getHeadImg(),R.mipmap.headimg);
                    getCodeTv.setEnabled(!isCountDown);
                } else {
                    getCodeTv.setEnabled(false);
                    GlideImageLoader.getInstance().loadCircleImage(headIv,"",R.mipmap.headimg);

                }
            }
        });

        // combineLatest emits only after both fields have emitted, then on every change to either.
        // The result is true only for a number that passes isMobileNum and a code of exactly 6
        // characters: "123456" enables the button, "12345" disables it.
        Observable.combineLatest(mobileChanges, getCodeChanges, new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence mobile, final CharSequence code) {
                String mobileStr = mobile.toString().replaceAll(" ", "");
                return StringUtil.isMobileNum(mobileStr)
                        && code.toString().length() == 6;
            }
        }).compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new RxObservableSchedulers<Boolean>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isValidate) {
                        if (isValidate) {
                            subBtn.setEnabled(true);
                            // An enabled button gets the coloured rounded background and a
                            // disabled one the grey background, both with radius 50.
                            ViewGradientDrawable.setViewGradientDrawable(subBtn, 0f, GradientDrawable.RECTANGLE, 50,
                                    R.color.color_ff2058);
                        } else {
                            subBtn.setEnabled(false);
                            ViewGradientDrawable.setViewGradientDrawable(subBtn, 0f, GradientDrawable.RECTANGLE, 50,
                                    R.color.color_dddddd);
                        }

                    }


                });

    }

    /**
     * By Java precedence, && binds before ||, so the list is fetched when (version code is at most
     * 8 and KEY_IS_CITY is unset) or when CityCache.querySize for "0" returns false. The flag is
     * stored first, so the version check cannot trigger a second fetch.
     */
    private void getCityList() {
        if (DeviceUtils.getVerCode(this) <= 8 && !(Boolean) SPUtil.get("KEY_IS_CITY", false) || !CityCache.getInstance().querySize(new String[]{"0"})) {
            SPUtil.put("KEY_IS_CITY", true);
            if (cityListPresenter == null)
                cityListPresenter = new CityListPresenter(cityTag, this);
            cityListPresenter.getCityList();
        }
    }

    @Override
    public void initListener() {
        // Each view is routed through ViewClick into onClick(View, Object) below, which switches
        // on the view id.
        ViewClick.OnClick(getCodeTv, this);
        ViewClick.OnClick(subBtn, this);
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClick(clearIv, this);
        ViewClick.OnClick(wxLogin, this);
        ViewClick.OnClick(sinaLogin, this);
        ViewClick.OnClick(qqLogin, this);
        ViewClick.OnClick(faceLogin, this);
        ViewClick.OnClick(accountLogin, this);
        ViewClick.OnClick(downIv, this);
    }

    @Override
    public void showLoading(String tag) {
        // The tag is ignored, so the get-code and login requests share the same loading dialog.
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String tag) {
        closeLoadingDialog();
    }

    /**
     * Any failure for either tag clears KEY_IS_LOGIN. Codes 3001, 4001 and 5001 open
     * BindPhoneActivity with the third-party profile from onLoginListener and types "2", "3" and
     * "4", the same values onLogin sends for WeChat, QQ and Weibo. Code 3000 opens registration
     * with the typed phone and code, and other codes do nothing here.
     */
    @Override
    public void onFailure(String tag, String code, String msg) {
        // Skips navigation when a result arrives after the activity has begun finishing.
        if (!isFinishing()) {
            SPUtil.put("KEY_IS_LOGIN", false);
            if(TextUtils.equals("3001",code)){
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("openId",openid);
                intent.putExtra("headImg",head_img);
                intent.putExtra("nickName",name);
                intent.putExtra("sex",sex);
                intent.putExtra("type","2");
                startActivity(intent);
            }else if(TextUtils.equals("4001",code)){
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("openId",openid);
                intent.putExtra("headImg",head_img);
                intent.putExtra("nickName",name);
                intent.putExtra("sex",sex);
                intent.putExtra("type","3");
                startActivity(intent);
            }else if(TextUtils.equals("5001",code)){
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("openId",openid);
                intent.putExtra("headImg",head_img);
                intent.putExtra("nickName",name);
                intent.putExtra("sex",sex);
                intent.putExtra("type","4");
                startActivity(intent);
            }else if (TextUtils.equals(code, "3000")) {
                // 未注册
                Intent intent = new Intent(this, EditUserHeadActivity.class);
                intent.putExtra("isRegister", true);
                intent.putExtra("phone", mobileEt.getText().toString().replaceAll(" ", ""));
                intent.putExtra("code", codeEt.getText().toString().trim());
                startActivity(intent);
            }
        }
    }

    /**
     * 确定未注册进行注册
     *
     * @param o
     */
    @RxSubscribe(code = 170, observeOnThread = EventThread.MAIN)
    public void noRegister(String o) {
        // Same registration hand-off as the 3000 branch of onFailure, but it also closes this
        // screen.
        Intent intent = new Intent(this, EditUserHeadActivity.class);
        intent.putExtra("isRegister", true);
        intent.putExtra("phone", mobileEt.getText().toString().replaceAll(" ", ""));
        intent.putExtra("code", codeEt.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    /**
     * 显示dialog
     *
     * @param dialogId
     * @param message
     * @param leftText
     * @param rightText
     * @param object
     */
    public void showHintDialog(int dialogId, String message, String leftText, String rightText, Object object, boolean isShow, boolean isLogin) {
        // A new dialog is built only when none exists or the last one has closed, so repeated
        // triggers don't stack dialogs. The ids passed here (193, 194) are the bus codes handled
        // by cameraFail and imeFaile, which react only to the object "2".
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(this, dialogId, 0, message, leftText, rightText, isLogin);
            mBaseDialog.setDepositDialog(isShow);
            mBaseDialog.setObject(object);
            mBaseDialog.showDialog();
        }
    }

    /**
     * Third-party profile captured in onLoginListener and read back by onFailure when the account
     * still needs a bound phone.
     */
    private String sex,openid,head_img;
    private String name;

    @Override
    public void onSuccess(String tag, Object o) {
        if (!isFinishing()) {
            if (TextUtils.equals(loginTag, tag)) {
                SPUtil.put("KEY_IS_LOGIN", true);
                mUserInfo = (UserInfo) o;
                SPUtil.put("KEY_MOBILE", mUserInfo.getMobile());
                SPUtil.put("KEY_HEAD",mUserInfo.getHeadImg());
                AMTApplication.setUserInfo(mUserInfo);
                LoginInfoCache.getInstance().insert(mUserInfo);
                UserInfoCache.getInstance().insert(mUserInfo);
                // The push alias is set only once: the stored KEY_ALIAS is written before the
                // JPush call, so later logins skip it even for another user id.
                if(TextUtils.isEmpty((String)SPUtil.get("KEY_ALIAS",""))){
                    //设置alias
                    SPUtil.put("KEY_ALIAS",mUserInfo.getUserId());
                    JPushInterface.setAlias(this, 1,mUserInfo.getUserId());
                }


                // Routing order: an incomplete profile (is_perfect 0) goes to
                // EditUserHeadActivity; otherwise a missing face opens the two-button dialog whose
                // codes 174 and 175 reach skip and record; otherwise MainActivity opens.
                if (mUserInfo.getIs_perfect() == 0) {//未完善基本信息
                    HelpUtil.startActivity(this, EditUserHeadActivity.class, true);
                } else {//已完善基本信息
                    if (TextUtils.isEmpty(mUserInfo.getFace())) {
                        showHintDialog2(174, 175, "您还没录入人脸信息，是否去录制",
                                "跳过", "去录制", "2");
                    } else {
                        // Both branches open MainActivity; the WeChat branch also sets isLogin.
                        if (isWx) {
                            isLogin = true;
                            HelpUtil.startActivity(this, MainActivity.class, true);
                        } else {
                            HelpUtil.startActivity(this, MainActivity.class, true);

                        }
                    }
                }
            } else if (TextUtils.equals(getCodeTag, tag)) {
                showToast(R.string.login_getcode_suc);
                countDown();
            }
        }
    }

    @RxSubscribe(code = 174, observeOnThread = EventThread.MAIN)
    public void skip(String string) {
        SPUtil.put("KEY_IS_LOGIN", true);
        HelpUtil.startActivity(this, MainActivity.class, true);
    }
    @RxSubscribe(code = 175,observeOnThread = EventThread.MAIN)
    public void record(String string){
        RxPermissionsUtil.requestEach(this, 200, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    @Override
    public void permissionsBack(int code, int resultCode) {
        if(code == 199){
            if(resultCode == 1){
                if (isLogin) {
                    Intent intent = new Intent(PhoneLoginActivity.this, RegisterAndRecognizeActivity.class);
                    intent.putExtra("phone", mUserInfo.getMobile());
                    intent.putExtra("img", mUserInfo.getFace());
                    intent.putExtra("isRegister", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PhoneLoginActivity.this, RegisterAndRecognizeActivity.class);
                    intent.putExtra("phone", mUserInfo.getMobile());
                    intent.putExtra("img", "");
                    intent.putExtra("isRegister", true);
                    startActivity(intent);
                }
            }
        }
    }

    @RxSubscribe(code = 200, observeOnThread = EventThread.MAIN)
    public void ime_permission(String code) {
        if ("1".equals(code)) {
            //激活人脸库
            FaceEngine faceEngine = new FaceEngine();
            int activeCode = faceEngine.active(PhoneLoginActivity.this, "", "");
            if (activeCode == 0) {
                RxPermissionsUtil.requestEach(this, 199, new String[]{Manifest.permission.CAMERA});
            } else if (activeCode == 90114) {
               //  人脸库已经激活
                        RxPermissionsUtil.requestEach(this, 199, new String[]{Manifest.permission.CAMERA});
                    } else{
                //  激活失败
                showToast("人脸识别引擎初始化失败,请稍后再试");
            }
        } else {
            showHintDialog(194, "读取手机IMEI等相关信息权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }
    }

    @RxSubscribe(code = 199, observeOnThread = EventThread.MAIN)
    public void camera_permission(String code) {
        if ("1".equals(code)) {
            if (isLogin) {
                Intent intent = new Intent(PhoneLoginActivity.this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", mUserInfo.getFace());
                intent.putExtra("isRegister", false);
                startActivity(intent);
            } else {
                Intent intent = new Intent(PhoneLoginActivity.this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", "");
                intent.putExtra("isRegister", true);
                startActivity(intent);
            }
        } else {
            showHintDialog(193, "相机权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);

        }
    }

    @RxSubscribe(code = 193, observeOnThread = EventThread.MAIN)
    public void cameraFail(String mag) {
        if (TextUtils.equals("2", mag)) {
            HelpUtil.gotoSettingActivity(this);
        }
    }

    @RxSubscribe(code = 194, observeOnThread = EventThread.MAIN)
    public void imeFaile(String object) {
        if (TextUtils.equals("2", object)) {
            HelpUtil.gotoSettingActivity(this);
        }
    }
    /**
     * Like showHintDialog, it will not stack a second dialog while one is showing. The two codes
     * are the bus codes of its outcomes, 174 and 175 as called from onSuccess.
     */
    public void showHintDialog2(int bodyCode, int imeCode, String message, String leftText, String rightText, Object object) {
        if (mBaseDialog2 == null || !mBaseDialog2.isShowing()) {
            mBaseDialog2 = new BaseDialog2(this, bodyCode, imeCode, 0, message, leftText, rightText, false);
            mBaseDialog2.setDepositDialog(true);
            mBaseDialog2.setObject(object);
            mBaseDialog2.showDialog();
        }
    }
    /**
     * The interval emits 0, 1, 2… each second from the start, take(61) keeps 0 to 60, and the map
     * turns them into 60 down to 0. The label therefore counts 60→0 over about a minute, then
     * onComplete restores the button. The timer is bound to DESTROY and its results are observed
     * on the main thread for the view updates.
     */
    private void countDown() {
        Observable.interval(0, 1, TimeUnit.SECONDS).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .take(61).map(new Function<Long, Long>() {
            @Override
            public Long apply(@NonNull Long aLong) throws Exception {
                return 60 - aLong;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Runs at subscription, before the first tick, so the button is disabled
                        // and the mobile watcher already sees isCountDown set.
                        isCountDown = true;
                        getCodeTv.setEnabled(false);

                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        getCodeTv.setText(HelpUtil.formatString(R.string.login_re_getcode, aLong));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Error and completion both clear the flag and restore the button, so it
                        // never stays disabled after the timer ends.
                        isCountDown = false;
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
     * 设置获取验证码按钮
     *
     * @param enabled
     */
    private void setGetCodeTv(boolean enabled) {
        // Also resets the label to the default get-code text, replacing the countdown text, and
        // picks the active or grey colour from the flag.
        getCodeTv.setEnabled(enabled);
        if (enabled) {
            getCodeTv.setTextColor(HelpUtil.getColor(R.color.color_ff3658));
        } else {
            getCodeTv.setTextColor(HelpUtil.getColor(R.color.color_cccccc));
        }
        getCodeTv.setText(R.string.login_getcode);
    }

    @Override
    public void onClick(View view, Object obj) {
        // Dispatches every registered click by view id; ids with no case are ignored.
        switch (view.getId()) {
            case R.id.activity_login_forgot_password_tv:// 忘记密码
                Intent passworIntent = new Intent(this, PasswordActivity.class);
                passworIntent.putExtra("type", 1);
                startActivity(passworIntent);
                break;
            case R.id.public_btn_tv:// 登录
                isWx = false;
                // The phone login request sends the stripped number, the trimmed code and type
                // "6", the same type used when requesting the code.
                mobile = mobileEt.getText().toString().replaceAll(" ", "");
                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", mobile);
                params.put("code", codeEt.getText().toString().trim());
                params.put("type","6");
                // The presenter is created lazily and shared with the third-party flow in
                // onLoginListener, so both report under loginTag.
                if (loginPresenter == null)
                    loginPresenter = new LoginPresenter(loginTag, this);
                loginPresenter.login(params);
                break;
            case R.id.public_title_left:
                finish();
                break;
            case R.id.activity_login_down_iv:
                showPopupWindow();
                break;
            case R.id.activity_login_clear_iv:
                mobileEt.setText("");
                break;
            case R.id.wx_login:
                isWx = true;
                // WeChat is checked for installation first and returns before the loading dialog;
                // QQ and Weibo skip this check.
                if (!InstallUtils.isWeChatAppInstalled(this)) {
                    ToastUtil.showToast(R.string.install_wx_hint);
                    return;
                }
                // The loading dialog opened here is closed by onLoginListener's onError or
                // onCancle, or by the presenter's hideLoading after a login request.
                showLoadingDialog(R.string.loading_hint, true);
                login(Wechat.NAME);
                break;
            case R.id.qq_login:
                showLoadingDialog(R.string.loading_hint, true);
                login(QQ.NAME);
                break;
            case R.id.sina_login:
                showLoadingDialog(R.string.loading_hint, true);
                login(SinaWeibo.NAME);
                break;

            case R.id.face_login:
                HelpUtil.startActivity(this, FacePhoneActivity.class, true);
                break;
            case R.id.account_login:
                HelpUtil.startActivity(this, LoginActivity.class, true);
                break;
            case R.id.activity_login_getcode_tv:// 获取验证码
                if (getCodePresenter == null)
                    getCodePresenter = new GetCodePresenter(getCodeTag, this);
                // Requests a code for the stripped number with type "6"; success starts countDown
                // through onSuccess.
                getCodePresenter.getCode(mobileEt.getText().toString().replaceAll(" ", ""), "6");
                break;

            default:
                break;
        }
    }


    /**
     * Receives the ShareSDK result, turns the platform's stored profile into the server's fields,
     * and sends a login with type and openid. It returns false in every branch.
     */
    OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public boolean onLogin(String platform, HashMap<String, Object> res) {
            Platform platformInfo = ShareSDK.getPlatform(platform);
            if (platformInfo != null) {
               // String concatenation turns a missing gender into "null", which falls to sex "1"
               // below.
               String sexs = platformInfo.getDb().get("gender") + "";

                String type = "";
                // Gender mapping differs by platform: for QQ, "0" becomes "2" and anything else
                // "1"; for WeChat and Weibo, "2" stays "2" and anything else becomes "1". openid
                // is the platform user id for QQ and Weibo, but the "unionid" field for WeChat.
                if ("QQ".equals(platform)) {
                    type = "3";
                    if (TextUtils.equals("0", sexs)) {
                        sexs = "2";
                    } else {
                        sexs = "1";
                    }
                    openid = platformInfo.getDb().getUserId();
                }else if ("Wechat".equals(platform)) {
                    type = "2";
                    if (TextUtils.equals("2", sexs)) {
                        sexs = "2";
                    } else {
                        sexs = "1";
                    }
                    openid = platformInfo.getDb().get("unionid");
                }else if ("SinaWeibo".equals(platform)) {
                    type = "4";
                    if (TextUtils.equals("2", sexs)) {
                        sexs = "2";
                    } else {
                        sexs = "1";
                    }
                    openid = platformInfo.getDb().getUserId();
                }
                // Stored in fields so onFailure can forward the profile to BindPhoneActivity if
                // the server asks for binding.
                sex = sexs;
                name = platformInfo.getDb().get("nickname") + "";
                 head_img = platformInfo.getDb().get("icon") + "";
                if (loginPresenter == null)
                    loginPresenter = new LoginPresenter(loginTag, PhoneLoginActivity.this);
                // For a platform name other than the three handled, type stays empty and openid
                // keeps whatever value it had before.
                Map<String, String> params = new HashMap<>();
                params.put("type",type);
                params.put("openid",openid);
                loginPresenter.login(params);
            }

            return false;
        }

        @Override
        public boolean onError() {
            // Closes the loading dialog opened by the platform button, since no presenter call
            // follows an error or cancel.
            closeLoadingDialog();
            return false;
        }

        @Override
        public boolean onCancle() {
            closeLoadingDialog();
            return false;
        }
    };

    private void login(String platform) {
        // A fresh LoginApi is built per attempt, with the shared listener attached before login
        // starts.
        api = new LoginApi();
        api.setPlatform(platform);
        api.setOnLoginListener(onLoginListener);
        api.login(PhoneLoginActivity.this);
    }



    /**
     * 显示弹框
     */
    private void showPopupWindow() {
        // Reloads saved accounts and flips the arrow up; PopupDismissListener flips it back down.
        // The popup is the screen width minus 25dp on each side, focusable, and anchored under the
        // phone field.
        mUserInfos = LoginInfoCache.getInstance().queryUserList();
        downIv.setImageResource(R.mipmap.up_arrow);
        View contentView = LayoutInflater.from(PhoneLoginActivity.this).inflate(R.layout.choose_pop, null);
        int width = DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(25f) * 2 ;
        final PopupWindow popupWindow = new PopupWindow(contentView,
                width , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(mobileEt);
        popupWindow.setOnDismissListener(new PopupDismissListener());

        RecyclerView rvChoose = (RecyclerView) contentView.findViewById(R.id.rv_choose_pop);
        rvChoose.setLayoutManager(new LinearLayoutManager(PhoneLoginActivity.this));

        final ChooseLoginInfoAdapter adapter = new ChooseLoginInfoAdapter(PhoneLoginActivity.this);
        adapter.setMyOnClickListener(new MyOnClickListenerWithView() {
            @Override
            public void onClick(View view, Object obj) {
                switch (view.getId()) {
                    case R.id.item_phone: // 选择电话号码
                        // Picking an account clears the old code and fills the number, which
                        // triggers the text watchers, then loads that account's avatar and closes
                        // the popup.
                        UserInfo mUserInfo = (UserInfo) obj;
                        codeEt.setText("");
                        mobileEt.setText(mUserInfo.getMobile());
                        GlideImageLoader.getInstance().loadCircleImage(headIv,mUserInfo.getHeadImg(),R.mipmap.headimg);
                        popupWindow.dismiss();
                        break;
                    case R.id.item_del: // 删除弹框条目
                        // Deleting removes the record by user id and refreshes the list in place,
                        // leaving the popup open.
                        UserInfo userInfo = (UserInfo) obj;
                        LoginInfoCache.getInstance().deleById(userInfo.getUserId());
                        mUserInfos =LoginInfoCache.getInstance().queryUserList();
                        adapter.setList(mUserInfos);
                        break;

                }
            }
        });
        adapter.setList(mUserInfos);
        rvChoose.setAdapter(adapter);
    }
    /**
     * Restores the down arrow however the popup is closed, whether by selecting an account or by
     * touch.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            downIv.setImageResource(R.mipmap.down_arrow);
        }
    }


}
