/*
 * Lets the user enter a phone number and an SMS code, then either binds that phone to the
 * third-party account whose openId, avatar, nickname, sex and type arrive in the Intent, or
 * registers by phone when the isRegister extra is true. Text-change streams on the two inputs
 * decide when the get-code and submit buttons are enabled, and a successful code request starts a
 * 60-second countdown on the get-code button. Presenters report back through onSuccess and
 * onFailure, and the tag string tells those methods which request finished. After a successful
 * bind, register or login, the user is saved and sent to profile editing, a face-recording prompt
 * or the main screen. Dialog buttons and permission results come back as RxBus events handled by
 * the @RxSubscribe methods, so the activity registers on the bus in initView and unregisters in
 * onDestroy.
 */
package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.arcsoft.face.FaceEngine;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.http.RxObservableSchedulers;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.presenter.GetCodePresenter;
import com.dorteza.zyz.presenter.LoginPresenter;
import com.dorteza.zyz.presenter.RegisterPresenter;
import com.dorteza.zyz.presenter.WxBindPhonePresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.BaseDialog2;
import com.dorteza.zyz.ui.rxbinding2.widget.RxTextView;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.KeyboardUtils;
import com.dorteza.zyz.utils.MetaUtil;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BindPhoneActivity extends BaseMVPActivity implements RxPermissionsCallBack {
    /**
     * Tag strings given to the presenters and compared in onSuccess and onFailure. Each request
     * kind needs its own distinct value, or its result would run another request's branch.
     */
    String wxBindPhoneTag = "wxBindPhone";
    String registerTag = "registerTag";
    String loginTag = "login";
    EditText mobileEt;
    ImageView clearIv;
    EditText getCodeEt;
    TextView getCodeTv;
    TextView subBtn;
    TextView agreementTv;
    ImageView backIv;
    String getCodeTag = "getCode";
    /**
     * Third-party profile values read from the Intent in initView. They are only sent with the
     * bind request, not with registration.
     */
    String openId;
    String head_img;
    String name;
    String sex;
    String type;
    WxBindPhonePresenter mWxBindPhonePresenter;
    RegisterPresenter mRegisterPresenter;
    GetCodePresenter getCodePresenter;
    String mobile;
    /**
     * Chooses the flow: true means phone registration with code type "6", false means binding with
     * code type "3".
     */
    boolean isRegister;
    /**
     * Set true only on the branch that opens MainActivity because a face is already on file.
     * camera_permission and permissionsBack use it to choose recognition against the stored face
     * over new enrollment.
     */
    boolean isLogin = false;
    /**
     * True while the resend countdown runs, so the mobile-text listeners leave the get-code button
     * alone until it ends.
     */
    boolean isCountDown = false;
    private BaseDialog mBaseDialog;
    private BaseDialog2 mBaseDialog2;
    private UserInfo mUserInfo;
    LoginPresenter loginPresenter;

    @Override
    public void initData() {
        setEditText();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before any dialog or permission request can post an event, because the
        // @RxSubscribe handlers below only get events while registered.
        RxBus.getDefault().register(this);
        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        head_img = intent.getStringExtra("headImg");
        name = intent.getStringExtra("nickName");
        sex = intent.getStringExtra("sex");
        type = intent.getStringExtra("type");
        isRegister = intent.getBooleanExtra("isRegister", false);
        mUserInfo = AMTApplication.getUserInfo();
        mobileEt = findViewById(R.id.activity_login_mobile_et);
        getCodeEt = findViewById(R.id.activity_login_getcode_et);
        getCodeTv = findViewById(R.id.activity_login_getcode_tv);
        subBtn = findViewById(R.id.login_tv);
        clearIv = findViewById(R.id.activity_login_clear_iv);
        backIv = findViewById(R.id.back_iv);
        agreementTv = findViewById(R.id.activity_login_agreement_tv);
        mRegisterPresenter = new RegisterPresenter(registerTag, this);
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTv.setHighlightColor(Color.TRANSPARENT);
        // The clickable ranges are counted back from the end of the string, so changing this
        // resource text means changing the offsets too. For a 30-character string, the first link
        // covers 23 to 30 and the second covers 16 to 21.
        String str = HelpUtil.formatString(R.string.login_registration_agreement);
        int length = str.length();
        SpannableString spannableString = new SpannableString(str);
        // Opens WebViewActivity with type 2 for the last 7 characters of the text.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BindPhoneActivity.this, WebViewActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Takes the link colour and removes the underline, so only the ForegroundColorSpan
                // colour marks the link.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, length - 7, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(HelpUtil.getColor(R.color.color_399fff));
        spannableString.setSpan(foregroundColorSpan, length - 7, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Opens WebViewActivity with type 1 for the 5 characters that end 9 characters before the
        // end of the text.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BindPhoneActivity.this, WebViewActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan2, length - 14, length - 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(HelpUtil.getColor(R.color.color_399fff));
        spannableString.setSpan(foregroundColorSpan2, length - 14, length - 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementTv.setText(spannableString);
        // In registration mode the submit button reads as a "next" step, because after registering
        // the user is still routed on to profile or face setup.
        if (isRegister) {
            subBtn.setText("下一步");
        }
    }

    /**
     * Wires all input-driven UI state. Every subscription is bound to DESTROY, so none of them
     * outlives the activity.
     */
    public void setEditText() {
        char[] chars = getString(R.string.forgot_three_password_limit_hint).toCharArray();
        Observable<CharSequence> mobileObservable = RxTextView.textChanges(mobileEt);
        Observable<CharSequence> codeObservable = RxTextView.textChanges(getCodeEt);

        mobileObservable
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) {
                        // Fake bold shows filled input, and the clear icon appears only while
                        // there is text to clear.
                        if (charSequence.length() > 0) {
                            mobileEt.getPaint().setFakeBoldText(true);
                            clearIv.setVisibility(View.VISIBLE);
                        } else {
                            mobileEt.getPaint().setFakeBoldText(false);
                            clearIv.setVisibility(View.GONE);
                        }
                        // During a countdown the button stays disabled whatever is typed. Without
                        // this check, typing a valid number would re-enable resend early.
                        if (!isCountDown) {
                            // Spaces are stripped before validation, so "138 0000 0000" is checked
                            // as "13800000000".
                            if (StringUtil.isMobileNum(charSequence.toString().replaceAll(" ", ""))) {
                                //按钮可以点击了
                                setGetCodeTv(true);
                            } else {
                                setGetCodeTv(false);
                            }
                        }
                    }
                });


        codeObservable.compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) {
                        if (charSequence.length() > 0) {
                            getCodeEt.getPaint().setFakeBoldText(true);
                        } else getCodeEt.getPaint().setFakeBoldText(false);
                    }
                });

        // Runs the same get-code enable check on each mobile change, guarded by isCountDown in the
        // same way.
        mobileObservable.compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) {
                        if (!isCountDown) {
                            if (StringUtil.isMobileNum(charSequence.toString().replaceAll(" ", ""))) {
                                //按钮可以点击了
                                setGetCodeTv(true);
                            } else {
                                setGetCodeTv(false);
                            }
                        }
                    }
                });

        // Re-evaluates on each change to either field, using the latest value of both.
        Observable.combineLatest(mobileObservable, codeObservable, new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence chars, CharSequence chars2) {
                // Submit is enabled only when the phone passes isMobileNum after removing spaces
                // and the code is exactly 6 characters. A 5- or 7-character code disables it.
                return (StringUtil.isMobileNum(chars.toString().replaceAll(" ", "")) && chars2.toString().length() == 6);
            }
        }).compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new RxObservableSchedulers<Boolean>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // The enabled and disabled states use the same shape with a full and a
                        // faded colour, so the button's look tracks setEnabled.
                        if (aBoolean) {
                            subBtn.setEnabled(true);
                            ViewGradientDrawable.setViewGradientDrawable(subBtn, 0, 0, 23, R.color.color_ff3658);
                        } else {
                            subBtn.setEnabled(false);
                            ViewGradientDrawable.setViewGradientDrawable(subBtn, 0, 0, 23, R.color.color_50ff3658);
                        }
                    }
                });
    }


    /**
     * Also resets the label to the plain get-code text, which is how the countdown text is cleared
     * when the countdown ends or fails.
     */
    private void setGetCodeTv(boolean enable) {
        getCodeTv.setEnabled(enable);
        if (enable) {
            getCodeTv.setTextColor(HelpUtil.getColor(R.color.color_ff3658));
        } else
            getCodeTv.setTextColor(HelpUtil.getColor(R.color.color_cccccc));
        getCodeTv.setText(R.string.login_getcode);
    }


    private void countDown() {
        // interval emits 0, 1, 2, … with the first tick at once. take(61) stops after 0..60, and
        // the map turns them into 60 down to 0, so the label counts 60, 59, … 0 over about 60
        // seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .take(61)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        return 60 - aLong;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Set at subscription, before the first tick, so the text listeners cannot
                        // re-enable the button between the request succeeding and the first label
                        // update.
                        isCountDown = true;
                        getCodeTv.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        getCodeTv.setText(HelpUtil.formatString(R.string.login_re_getcode, aLong));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion both clear the flag and re-enable the button, so
                        // the user can always request a new code afterwards.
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

    @Override
    public void showLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String tag) {
        closeLoadingDialog();
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        // Ignores late presenter callbacks once the activity is finishing, so no toast or
        // navigation is started from a closing screen.
        if (this.isFinishing()) return;
        //注册 tag
        if (TextUtils.equals(registerTag, tag)) {
            // When registration fails with code "0006", the same phone and code are sent as a
            // login request with type "6", and its success arrives under loginTag. Any other
            // failure just shows the server message.
            if (TextUtils.equals(code, "0006")) {
                mobile = mobileEt.getText().toString().replaceAll(" ", "");
                Map<String, String> map = new HashMap<>();
                map.put("phone", mobile);
                map.put("code", getCodeEt.getText().toString());
                map.put("type", "6");
                // The login presenter is created on first use and reused after that.
                if (null == loginPresenter) loginPresenter = new LoginPresenter(loginTag, this);
                loginPresenter.login(map);
            } else
                showToast(msg);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onSuccess(String tag, Object result) {
        if (this.isFinishing()) return;
        // A successful code request confirms with a toast and starts the resend countdown. The
        // button stays disabled until the countdown ends.
        if (TextUtils.equals(getCodeTag, tag)) {
            showToast(R.string.login_getcode_suc);
            countDown();
        } else if (TextUtils.equals(wxBindPhoneTag, tag)) {
            // The bind branch also stores the token in preferences. The register and login
            // branches below store only mobile and head image before updating the app user and
            // both caches.
            SPUtil.put("KEY_IS_LOGIN", true);
            mUserInfo = (UserInfo) result;
            SPUtil.put("KEY_TOKEN", mUserInfo.getToken());
            SPUtil.put("KEY_MOBILE", mUserInfo.getMobile());
            SPUtil.put("KEY_HEAD", mUserInfo.getHeadImg());
            AMTApplication.setUserInfo(mUserInfo);
            LoginInfoCache.getInstance().insert(mUserInfo);
            UserInfoCache.getInstance().insert(mUserInfo);
            //判断是否设置了别名
            if (TextUtils.isEmpty((String) SPUtil.get("KEY_ALIAS", ""))) {
                SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                JPushInterface.setAlias(this, 1, mUserInfo.getUserId());
            }
            // Routing order: an incomplete profile (is_perfect 0) goes to EditUserHeadActivity
            // first. Otherwise, an empty face prompts with a dialog whose buttons post events 171
            // (skip) or 176 (record). Otherwise, the user goes straight to MainActivity.
            if (mUserInfo.getIs_perfect() == 0) {
                //判断当前用户资料是否完全
                HelpUtil.startActivity(BindPhoneActivity.this, EditUserHeadActivity.class, true);
            } else if (TextUtils.isEmpty(mUserInfo.getFace())) {
                showHintDialog2(171, 176, "您还没录入人脸信息，是否去录制", "跳过", "去录制", "2");
            } else {
                HelpUtil.startActivity(BindPhoneActivity.this, MainActivity.class, true);
                isLogin = true;
            }
        } else if (TextUtils.equals(registerTag, tag)) {
            SPUtil.put("KEY_IS_LOGIN", true);
            mUserInfo = (UserInfo) result;
            SPUtil.put("KEY_MOBILE", mUserInfo.getMobile());
            SPUtil.put("KEY_HEAD", mUserInfo.getHeadImg());
            AMTApplication.setUserInfo(mUserInfo);
            LoginInfoCache.getInstance().insert(mUserInfo);
            UserInfoCache.getInstance().insert(mUserInfo);
            //判断是否设置了别名
            if (TextUtils.isEmpty((String) SPUtil.get("KEY_ALIAS", ""))) {
                SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                JPushInterface.setAlias(this, 1, mUserInfo.getUserId());
            }
            if (mUserInfo.getIs_perfect() == 0) {
                //判断当前用户资料是否完全
                HelpUtil.startActivity(BindPhoneActivity.this, EditUserHeadActivity.class, true);
            } else if (TextUtils.isEmpty(mUserInfo.getFace())) {
                showHintDialog2(171, 176, "您还没录入人脸信息，是否去录制", "跳过", "去录制", "2");
            } else {
                HelpUtil.startActivity(BindPhoneActivity.this, MainActivity.class, true);
                isLogin = true;
            }
        }
        // A separate if rather than an else-if. Because each tag value is distinct, only one
        // branch handles a given result.
        if (TextUtils.equals(loginTag, tag)) {
            SPUtil.put("KEY_IS_LOGIN", true);
            mUserInfo = (UserInfo) result;
            SPUtil.put("KEY_MOBILE", mUserInfo.getMobile());
            SPUtil.put("KEY_HEAD", mUserInfo.getHeadImg());
            AMTApplication.setUserInfo(mUserInfo);
            LoginInfoCache.getInstance().insert(mUserInfo);
            UserInfoCache.getInstance().insert(mUserInfo);
            //判断是否设置了别名
            if (TextUtils.isEmpty((String) SPUtil.get("KEY_ALIAS", ""))) {
                SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                JPushInterface.setAlias(this, 1, mUserInfo.getUserId());
            }
            if (mUserInfo.getIs_perfect() == 0) {
                //判断当前用户资料是否完全
                HelpUtil.startActivity(BindPhoneActivity.this, EditUserHeadActivity.class, true);
            } else if (TextUtils.isEmpty(mUserInfo.getFace())) {
                showHintDialog2(171, 176, "您还没录入人脸信息，是否去录制", "跳过", "去录制", "2");
            } else {
                isLogin = true;
                HelpUtil.startActivity(BindPhoneActivity.this, MainActivity.class, true);
            }

        }
    }


    /**
     * Skip button of the face-recording dialog: marks the user logged in and opens the main screen
     * without recording a face.
     */
    @RxSubscribe(code = 171, observeOnThread = EventThread.MAIN)
    public void skip(String str) {
        SPUtil.put("KEY_IS_LOGIN", true);
        HelpUtil.startActivity(BindPhoneActivity.this, MainActivity.class, true);
    }

    /**
     * Record button: asks for phone-state permission first, with the result delivered as event
     * 181.
     */
    @RxSubscribe(code = 176, observeOnThread = EventThread.MAIN)
    public void record(String str) {
        RxPermissionsUtil.requestEach(this, 181, new String[]{Manifest.permission.READ_PHONE_STATE});
    }


    @RxSubscribe(code = 181, observeOnThread = EventThread.MAIN)
    public void ime_permission(String str) {
        // "1" means the permission was granted. The face engine is activated before asking for the
        // camera permission (event 182), and any activation code other than 0 or 90114 stops the
        // flow with a toast.
        if ("1".equals(str)) {
            //首先激活
            FaceEngine faceEngine = new FaceEngine();
            int activeCode = faceEngine.active(this, "", "");
            //0 激活成功，90114 已激活
            if (activeCode == 0) {
                RxPermissionsUtil.requestEach(this, 182, new String[]{Manifest.permission.CAMERA});
            } else if (activeCode == 90114) {
                RxPermissionsUtil.requestEach(this, 182, new String[]{Manifest.permission.CAMERA});
            } else {
                showToast("人脸识别引擎初始化失败,请稍后再试");
            }
        } else {
            // On denial, offers a dialog whose result comes back as event 183, where "2" opens the
            // system settings.
            String str2 = "读取手机IMEI等相关信息权限被拒绝,是否去设置";
            showHintDialog(183, str2, getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }
    }

    @RxSubscribe(code = 182, observeOnThread = EventThread.MAIN)
    public void camera_permission(String str) {
        // Camera granted: with isLogin true, recognition is started against the part of the stored
        // face string before the first "|". Otherwise, a new enrollment is started with an empty
        // image and isRegister true.
        if ("1".equals(str)) {
            if (isLogin) {
                Intent intent = new Intent(this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", mUserInfo.getFace().split("\\|")[0]);
                intent.putExtra("isRegister", false);
                startActivity(intent);
            } else {
                //进去人脸识别
                Intent intent = new Intent(this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", "");
                intent.putExtra("isRegister", true);
                startActivity(intent);
            }

        } else {
            // On denial, shows a dialog whose result comes back as event 184.
            String str2 = "相机权限被拒绝,是否去设置";
            showHintDialog(184, str2, getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }
    }

    @RxSubscribe(code = 184, observeOnThread = EventThread.MAIN)
    public void cameraFail(String str) {
        // Only the value "2" leads to the settings screen. Any other value just closes the flow.
        if (TextUtils.equals("2", str)) {
            //去设置
            HelpUtil.gotoSettingActivity(BindPhoneActivity.this);
        }
    }

    @RxSubscribe(code = 183, observeOnThread = EventThread.MAIN)
    public void imeFaile(String str) {
        if (TextUtils.equals("2", str)) {
            //去设置
            HelpUtil.gotoSettingActivity(BindPhoneActivity.this);
        }
    }

    /**
     * 权限申请结果回调
     * which 为 1 表示同意申请
     */
    @Override
    public void permissionsBack(int code, int which) {
        // Handles only request 182 when which is 1. Here the full stored face string is passed,
        // not split like in camera_permission.
        if (code == 182 && which == 1) {
            if (isLogin) {
                Intent intent = new Intent(this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", mUserInfo.getFace());
                intent.putExtra("isRegister", false);
                startActivity(intent);
            } else {
                //进去人脸识别
                Intent intent = new Intent(this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", "");
                intent.putExtra("isRegister", true);
                startActivity(intent);
            }
        }
    }


    /**
     * 轻提示dialog
     *
     * @param dialogCode
     * @param content    内容
     * @param left       左边按钮
     * @param right      右边按钮
     * @param extra      附加参数 区别具体页面
     */
    public void showHintDialog(final int dialogCode, String content, String left, String right, Object extra, boolean isCanReturn, boolean isCancel) {
        // A new dialog is built only when none is showing, so repeated triggers do not stack
        // dialogs. While one is visible, later calls are dropped.
        if (null == mBaseDialog || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(this, dialogCode, 0, content, left, right, isCancel);
            mBaseDialog.setDepositDialog(isCanReturn);
            mBaseDialog.setObject(extra);
            mBaseDialog.showDialog();
        }
    }

    public void showHintDialog2(int code, int cancle, String content, String left, String right, Object extra) {
        // Same single-dialog guard as showHintDialog. Here the dialog is always built with its
        // last flag false and setDepositDialog(true).
        if (null == mBaseDialog2 || !mBaseDialog2.isShowing()) {
            mBaseDialog2 = new BaseDialog2(this, code, cancle, 0, content, left, right, false);
            mBaseDialog2.setDepositDialog(true);
            mBaseDialog2.setObject(extra);
            mBaseDialog2.showDialog();
        }
    }

    @Override
    public void initListener() {
        // All clicks go through ViewClick to the onClick(View, Object) below.
        ViewClick.OnClick(getCodeTv, this);
        ViewClick.OnClick(subBtn, this);
        ViewClick.OnClick(clearIv, this);
        ViewClick.OnClick(backIv, this);
    }

    @Override
    public void onClick(View view, Object extra) {
        // The keyboard is hidden first for every click, before the click is dispatched by view id.
        KeyboardUtils.hideKeyboard(mobileEt);

        int i = view.getId();
        if (i == R.id.activity_login_clear_iv) {
            mobileEt.setText("");
        } else if (i == R.id.back_iv) {
            finish();
        } else if (i == R.id.activity_login_getcode_tv) {
            // The presenter is created lazily and reused. The code type is "6" for registration
            // and "3" for binding, and the phone is sent with spaces removed.
            if (null == getCodePresenter) {
                getCodePresenter = new GetCodePresenter(getCodeTag, this);
            }
            if (isRegister)
                getCodePresenter.getCode(mobileEt.getText().toString().replaceAll(" ", ""), "6");
            else getCodePresenter.getCode(mobileEt.getText().toString().replaceAll(" ", ""), "3");
        } else if (i == R.id.login_tv) {
            mobile = mobileEt.getText().toString().replaceAll(" ", "");
            String str = getCodeEt.getText().toString();
            // Registration sends phone, channel, code and type "6". Binding creates a new
            // presenter on each press and sends phone, code, the Intent profile values and the
            // channel.
            if (isRegister) {
                Map<String, String> map = new HashMap<>();
                map.put("phone", mobile);
                map.put("channel_name", MetaUtil.getData());
                map.put("code", str);
                map.put("type", "6");
                mRegisterPresenter.register(map);
            } else {
                mWxBindPhonePresenter = new WxBindPhonePresenter(wxBindPhoneTag, this);
                mWxBindPhonePresenter.wxBindPhone(mobile, str, openId, head_img, name, MetaUtil.getData(), type, sex);
            }
        }
        else if (i == R.id.public_title_left) {
            finish();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus stops calling handlers on a destroyed
        // activity. This pairs with the register call in initView.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
