/*
 * Runs the account login screen: a phone-and-password form, a drop-down of previously used
 * accounts, and third-party WeChat, QQ and Sina Weibo sign-in through ShareSDK. Text changes on
 * the two inputs drive the avatar preview and enable the submit button only when both values
 * validate. Password and third-party logins go through a shared LoginPresenter, whose onSuccess
 * and onFailure callbacks persist the session or redirect to phone binding or registration. Dialog
 * choices and permission results come back through RxBus handlers keyed by integer codes, which
 * chain READ_PHONE_STATE, face-engine activation and the camera permission before face
 * registration. The activity registers with RxBus in initView and unregisters in onDestroy.
 */
package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.dorteza.zyz.utils.EditTextUtil;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.InstallUtils;
import com.dorteza.zyz.utils.MD5Util;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseMVPActivity implements RxPermissionsCallBack {
    EditText mobileEt, passwordEt;
    ImageView clearIv, seeIv, headIv, downIv;
    TextView forgotPasswordTv;

    TextView subBtn, wxLogin, sinaLogin, qqLogin, faceLogin, phoneLogin;
    PublicTitle mPublicTitle;
    String mobile, password;
    LoginPresenter loginPresenter;
    /**
     * Tag handed to LoginPresenter and compared in onSuccess, so only login responses are handled
     * there; cityTag marks the city-list request, whose success is ignored.
     */
    String loginTag = "login";
    String cityTag = "city";

    /**
     * True while the password is shown as plain text; flipped on each tap of seeIv.
     */
    boolean isSeePwd = false;
    private BaseDialog mBaseDialog;
    private BaseDialog2 mBaseDialog2;

    CityListPresenter cityListPresenter;

    /**
     * Snapshot of remembered accounts from LoginInfoCache, reloaded each time the drop-down opens
     * and after every deletion.
     */
    List<UserInfo> mUserInfos = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Required so the @RxSubscribe methods below receive events; paired with unregister in
        // onDestroy.
        RxBus.getDefault().register(this);


        mobileEt = findViewById(R.id.activity_login_mobile_et);
        passwordEt = findViewById(R.id.activity_login_password_et);
        forgotPasswordTv = findViewById(R.id.activity_login_forgot_password_tv);
        subBtn = findViewById(R.id.public_btn_tv);
        mPublicTitle = findViewById(R.id.public_title_fl);
        headIv = findViewById(R.id.head_iv);
        clearIv = findViewById(R.id.activity_login_clear_iv);
        seeIv = findViewById(R.id.activity_login_see_iv);

        downIv = findViewById(R.id.activity_login_down_iv);

        wxLogin = findViewById(R.id.wx_login);
        sinaLogin = findViewById(R.id.sina_login);
        qqLogin = findViewById(R.id.qq_login);
        faceLogin = findViewById(R.id.face_login);
        phoneLogin = findViewById(R.id.phone_login);


        mPublicTitle.setLeftIvResId(R.mipmap.chat_back_gray, 0);
        mPublicTitle.setTitleTv("账号登录");
        mPublicTitle.getTitleTv().setTextColor(getResources().getColor(R.color.color_222222));
    }

    @Override
    public void initData() {
        // Starts the city download if needed before restoring the last used phone and avatar,
        // which onSuccess saved under KEY_MOBILE and KEY_HEAD.
        getCityList();
        GlideImageLoader.getInstance().loadCircleImage(headIv, (String) SPUtil.get("KEY_HEAD", ""), R.mipmap.headimg);
        mobileEt.setText((String) SPUtil.get("KEY_MOBILE", ""));
        if (!TextUtils.isEmpty((String) SPUtil.get("KEY_MOBILE", ""))) {
            // Places the cursor after the restored number, e.g. an 11-digit number puts the caret
            // at index 11.
            mobileEt.setSelection(((String) SPUtil.get("KEY_MOBILE", "")).length());
        }
        setLogin();
        setEditText();
    }

    /**
     * Resets the form to password-login mode and clears any typed password.
     */
    private void setLogin() {
        passwordEt.setHint(R.string.login_password_hint1);
        forgotPasswordTv.setVisibility(View.VISIBLE);
        subBtn.setText(R.string.login_title);
        subBtn.setTextColor(HelpUtil.getColor(R.color.color_ffffff));
        passwordEt.setText("");
    }


    public void setEditText() {
        String pwdHint1 = getString(R.string.forgot_three_password_limit_hint);
        char[] pwdHint = pwdHint1.toCharArray();
        // Configures the password field with the characters of the limit hint resource and the
        // values 12, 1 and true, as EditTextUtil interprets them.
        EditTextUtil.setEditText(passwordEt, 12, pwdHint, 1, true);

        Observable<CharSequence> phoneObservable = RxTextView.textChanges(mobileEt);
        Observable<CharSequence> pwdObservable = RxTextView.textChanges(passwordEt);

        phoneObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Bold text and the clear icon appear only while the phone field is non-empty.
                if (charSequence.length() > 0) {
                    mobileEt.getPaint().setFakeBoldText(true);
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    mobileEt.getPaint().setFakeBoldText(false);
                    clearIv.setVisibility(View.GONE);
                }
                // Spaces are stripped before validation, so a formatted number such as "138 0000
                // 0000" is checked as "13800000000". A valid number loads that account's saved
                // avatar from LoginInfoCache; anything else falls back to the default head image.
                if (StringUtil.isMobileNum(charSequence.toString().replaceAll(" ", ""))) {
                    UserInfo userInfo = LoginInfoCache.getInstance().queryByPhone(mobileEt.getText().toString().trim().replaceAll(" ", ""));
                    GlideImageLoader.getInstance().loadCircleImage(headIv, userInfo.getHeadImg(), R.mipmap.headimg);
                } else {
                    GlideImageLoader.getInstance().loadCircleImage(headIv, "", R.mipmap.headimg);
                }
            }
        });
        pwdObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (charSequence.length() > 0) {
                    passwordEt.getPaint().setFakeBoldText(true);
                } else {
                    passwordEt.getPaint().setFakeBoldText(false);
                }
            }
        });

        // combineLatest re-evaluates on every change to either field, so the button stays disabled
        // until the phone passes isMobileNum and the password passes checkPwd at the same time.
        Observable.combineLatest(phoneObservable, pwdObservable, new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                boolean isPhone = StringUtil.isMobileNum(charSequence.toString().replaceAll(" ", ""));
                boolean isPwd = StringUtil.checkPwd(charSequence2.toString());
                return isPhone && isPwd;
            }
        }).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new RxObservableSchedulers<Boolean>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The enabled state and background colour change together: red when both
                        // inputs are valid, grey otherwise.
                        if (aBoolean) {
                            subBtn.setEnabled(true);
                            ViewGradientDrawable.setViewGradientDrawable(subBtn, 0, 0, 50, R.color.color_ff2058);
                        } else {
                            subBtn.setEnabled(false);
                            ViewGradientDrawable.setViewGradientDrawable(subBtn, 0, 0, 50, R.color.color_dddddd);
                        }
                    }
                });
    }

    private void getCityList() {
        // Fetches cities when the app version code is 8 or lower and KEY_IS_CITY has not been set,
        // or whenever CityCache.querySize for "0" returns false. For example, version 9 with a
        // populated cache skips the request.
        if ((DeviceUtils.getVerCode(this) <= 8 && (!(Boolean) SPUtil.get("KEY_IS_CITY", false))) || (!CityCache.getInstance().querySize(new String[]{"0"}))) {
            // The flag is written before the request starts, so on those low versions the first
            // condition passes only once even if the download later fails.
            SPUtil.put("KEY_IS_CITY", true);
            // The presenter is created lazily and reused on later calls.
            if (cityListPresenter == null) {
                cityListPresenter = new CityListPresenter(cityTag, this);
            }
            cityListPresenter.getCityList();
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
    public void onFailure(String tag, String errorNo, String message) {
        // Ignores late callbacks that arrive after the activity has begun finishing.
        if (isFinishing()) {
            return;
        }
        SPUtil.put("KEY_IS_LOGIN", false);
        // These three codes open BindPhoneActivity with the third-party profile captured in
        // onLogin. The type extra "2", "3" or "4" equals the login type sent for WeChat, QQ or
        // Sina respectively.
        if (TextUtils.equals("3001", errorNo)) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("openId", openid);
            intent.putExtra("headImg", head_img);
            intent.putExtra("nickName", name);
            intent.putExtra("sex", sex);
            intent.putExtra("type", "2");
            startActivity(intent);
        } else if (TextUtils.equals("4001", errorNo)) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("openId", openid);
            intent.putExtra("headImg", head_img);
            intent.putExtra("nickName", name);
            intent.putExtra("sex", sex);
            intent.putExtra("type", "3");
            startActivity(intent);
        } else if (TextUtils.equals("5001", errorNo)) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("openId", openid);
            intent.putExtra("headImg", head_img);
            intent.putExtra("nickName", name);
            intent.putExtra("sex", sex);
            intent.putExtra("type", "4");
            startActivity(intent);
        } else if (TextUtils.equals(errorNo, "3000")) {
            // An unknown account opens a dialog with code 170; choosing the register option is
            // handled by noRegister.
            showHintDialog(170, "你输入的账号不存在,请重新输入或注册新账号", "注册账号", "重新输入", "2", false, false);
        }
    }

    /**
     * Receives code 170 from the unknown-account dialog and swaps this screen for registration
     * through BindPhoneActivity.
     */
    @RxSubscribe(code = 170, observeOnThread = EventThread.MAIN)
    public void noRegister(String s) {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("isRegister", true);
        startActivity(intent);
        finish();
    }
    private UserInfo mUserInfo;

    @Override
    public void onSuccess(String tag, Object data) {
        if (isFinishing()) {
            return;
        }
        // Only login responses reach this branch; city-list successes fall through untouched.
        if (TextUtils.equals(loginTag, tag)) {
            SPUtil.put("KEY_IS_LOGIN", true);
            mUserInfo = (UserInfo) data;
            // Mobile and avatar are saved so initData can prefill them next time.
            SPUtil.put("KEY_MOBILE",mUserInfo.getMobile());
            SPUtil.put("KEY_HEAD", mUserInfo.getHeadImg());
            AMTApplication.setUserInfo(mUserInfo);
            LoginInfoCache.getInstance().insert(mUserInfo); // 记住登录用户信息
            UserInfoCache.getInstance().insert(mUserInfo);
            // The push alias is set only when none is stored, so later logins keep the first user
            // id as the alias.
            if (TextUtils.isEmpty((String) SPUtil.get("KEY_ALIAS", ""))) {
                SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                JPushInterface.setAlias(this, 1, mUserInfo.getUserId());
            }
            // An is_perfect value of 0 sends the user to finish a profile head image first; any
            // other value goes straight to MainActivity.
            if (mUserInfo.getIs_perfect() == 0) {
                HelpUtil.startActivity(this, EditUserHeadActivity.class, true);
            } else {
                HelpUtil.startActivity(this, MainActivity.class, true);
            }
        }
    }


    public void showHintDialog(int code, String dialogText1, String leftTvText, String rightTvText, Object object, boolean isOpenWedit, boolean isDrven) {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(this, code, 0, dialogText1, leftTvText, rightTvText, isDrven);
            mBaseDialog.setDepositDialog(isOpenWedit);
            mBaseDialog.setObject(object);
            mBaseDialog.showDialog();
        }
    }

    @RxSubscribe(code = 174, observeOnThread = EventThread.MAIN)
    public void skip(String skip) {
        SPUtil.put("KEY_IS_LOGIN", true);
        HelpUtil.startActivity(this, MainActivity.class, true);//直接跳转到首页
    }

    /**
     * Starts the face-registration chain by asking for READ_PHONE_STATE with request code 198, the
     * same code that ime_permission subscribes to.
     */
    @RxSubscribe(code = 175, observeOnThread = EventThread.MAIN)
    public void record(String record) {
        RxPermissionsUtil.requestEach(LoginActivity.this, 198, new String[]{Manifest.permission.READ_PHONE_STATE});//读取手机识别信息
    }

    @Override
    public void permissionsBack(int requestCode, int grantResult) {
        // Request code 197 with a result of 1 leads to the same face registration screen that
        // camera_permission opens. It reads the mobile of the user stored in onSuccess.
        if (requestCode == 197 && grantResult == 1) {//授予相机权限
            //初始化人脸识别
            Intent intent = new Intent(this, RegisterAndRecognizeActivity.class);
            intent.putExtra("phone", mUserInfo.getMobile());
            intent.putExtra("img", "");
            intent.putExtra("isRegister", true);
            startActivity(intent);
        }
    }

    @RxSubscribe(code = 198, observeOnThread = EventThread.MAIN)
    public void ime_permission(String grantRusult) {
        {
            // A result of "1" means the phone-state permission was granted; only then is the face
            // engine activated.
            if ("1".equals(grantRusult)) {
                FaceEngine faceEngine = new FaceEngine();
                int code = faceEngine.active(this, "", "");

                if (code == 0) {//第一次激活成功
                    // Both this branch and the next request the camera with code 197, so
                    // activation success and the already-activated result continue the same way.
                    RxPermissionsUtil.requestEach(LoginActivity.this, 197, new String[]{Manifest.permission.CAMERA});
                } else if (code == 90114) {//激活过了
                    RxPermissionsUtil.requestEach(LoginActivity.this, 197, new String[]{Manifest.permission.CAMERA});
                } else {//激活失败
                    showToast("人脸识别引擎初始化失败,请稍后再试");
                }


            } else {
                // A denial shows the settings dialog with code 195, which imeFaile handles.
                showHintDialog(195, "读取手机IMEI等相关信息权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
            }
        }
    }

    @RxSubscribe(code = 197, observeOnThread = EventThread.MAIN)
    public void camera_permission(String grantRusult) {
        // Uses mUserInfo, which onSuccess sets, to pass the phone number to face registration.
        if ("1".equals(grantRusult)) {
            //初始化人脸识别
            Intent intent = new Intent(this, RegisterAndRecognizeActivity.class);
            intent.putExtra("phone", mUserInfo.getMobile());
            intent.putExtra("img", "");
            intent.putExtra("isRegister", true);
            startActivity(intent);
        } else {
            // A denied camera permission opens the settings dialog with code 196, handled by
            // cameraFail.
            showHintDialog(196, "相机权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }
    }

    @RxSubscribe(code = 196, observeOnThread = EventThread.MAIN)
    public void cameraFail(String openSetting) {
        // Opens the system settings page only when the dialog reports "2".
        if (TextUtils.equals("2", openSetting)) {
            HelpUtil.gotoSettingActivity(this);
        }
    }

    @RxSubscribe(code = 195, observeOnThread = EventThread.MAIN)
    public void imeFaile(String openSetting) {
        if (TextUtils.equals("2", openSetting)) {
            HelpUtil.gotoSettingActivity(this);
        }

    }


    /**
     * Follows the same single-instance rule as showHintDialog, but always enables the deposit
     * option on BaseDialog2.
     */
    public void showHintDialog2(int code, int dialogType, String dialogText1, String leftTvText, String rightTvText, Object object) {
        if (mBaseDialog2 == null || !mBaseDialog2.isShowing()) {
            mBaseDialog2 = new BaseDialog2(this, code, dialogType, 0, dialogText1, leftTvText, rightTvText, false);
            mBaseDialog2.setDepositDialog(true);
            mBaseDialog2.setObject(object);
            mBaseDialog2.showDialog();
        }
    }



    @Override
    public void initListener() {
        // Every clickable view routes to onClick(View, Object) below, which dispatches on the view
        // id.
        ViewClick.OnClick(forgotPasswordTv, this);
        ViewClick.OnClick(subBtn, this);
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClickQuick(seeIv, this);
        ViewClick.OnClick(clearIv, this);


        ViewClick.OnClick(wxLogin, this);
        ViewClick.OnClick(sinaLogin, this);
        ViewClick.OnClick(qqLogin, this);
        ViewClick.OnClick(faceLogin, this);
        ViewClick.OnClick(phoneLogin, this);
        ViewClick.OnClick(downIv, this);
    }

    @Override
    public void onClick(View v, Object object) {
        int viewId = v.getId();
        if (viewId == R.id.activity_login_forgot_password_tv) {
            Intent intent = new Intent(this, PasswordActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (viewId == R.id.public_btn_tv) {
            // The phone is sent without spaces and the password only as its MD5 hash; type "1"
            // marks a password login, while onLogin sends "2", "3" or "4".
            mobile = mobileEt.getText().toString().replaceAll(" ", "");
            password = MD5Util.md5(passwordEt.getText().toString());
            Map<String, String> params = new HashMap<>();
            params.put("phone", mobile);
            params.put("password", password);
            params.put("type", "1");
            if (loginPresenter == null) {
                loginPresenter = new LoginPresenter(loginTag, this);
            }
            loginPresenter.login(params);
        } else if (viewId == R.id.public_title_left) {
            finish();
        } else if (viewId == R.id.activity_login_down_iv) {
            showPopupWindow();
        } else if (viewId == R.id.activity_login_clear_iv) {
            mobileEt.setText("");
        } else if (viewId == R.id.activity_login_see_iv) {
            //显示密码
            if (isSeePwd) {
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                seeIv.setImageResource(R.mipmap.text_hide);
            } else {
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                seeIv.setImageResource(R.mipmap.see_icon);

            }

            isSeePwd = !isSeePwd;
            //光标移到末尾
            passwordEt.setSelection(passwordEt.getText().toString().trim().length());
        } else if (viewId == R.id.wx_login) {

            // WeChat login is attempted only when the WeChat app is installed; QQ and Weibo have
            // no such check. The loading dialog is closed again in onError or onCancle, or later
            // by the presenter.
            if (InstallUtils.isWeChatAppInstalled(this)) {
                showLoadingDialog(R.string.loading_hint, true);
                login(Wechat.NAME);
            } else {
                ToastUtil.showToast(R.string.install_wx_hint);
            }
        } else if (viewId == R.id.qq_login) {
            showLoadingDialog(R.string.loading_hint, true);
            login(QQ.NAME);
        } else if (viewId == R.id.sina_login) {
            showLoadingDialog(R.string.loading_hint, true);
            login(SinaWeibo.NAME);
        } else if (viewId == R.id.face_login) {

            HelpUtil.startActivity(this, FacePhoneActivity.class, true);
        } else if (viewId == R.id.phone_login) {
            HelpUtil.startActivity(this, PhoneLoginActivity.class, true);
        }
    }

    private LoginApi api;
    /**
     * Third-party profile values kept after onLogin so that onFailure can forward them to
     * BindPhoneActivity.
     */
    private String openid, sex, name, head_img;

    /**
     * A fresh LoginApi is built for each attempt and reports back through onLoginListener.
     */
    private void login(String platName) {
        api = new LoginApi();
        api.setPlatform(platName);
        api.setOnLoginListener(onLoginListener);
        api.login(this);
    }

    OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public boolean onLogin(String platform, HashMap<String, Object> res) {
            // ShareSDK's stored platform data supplies the gender, user id, nickname and icon used
            // below.
            Platform plat = ShareSDK.getPlatform(platform);
            if (plat != null) {
                // String concatenation turns a missing gender into the text "null", which then
                // maps to "1" in every branch below.
                String gender = "" + plat.getDb().get("gender");
                String type = "";
                // QQ marks female as "0", so "0" becomes "2" and anything else "1". WeChat and
                // Weibo already use "2", which is kept, while "1" or "null" becomes "1".
                if ("QQ".equals(platform)) {
                    if (TextUtils.equals("0", gender)) {
                        gender = "2";
                    } else {
                        gender = "1";
                    }
                    openid = plat.getDb().getUserId();
                    type = "3";

                } else if (Wechat.NAME.equals(platform)) {
                    if (TextUtils.equals("2", gender)) {
                        gender = "2";
                    } else {
                        gender = "1";
                    }
                    type = "2";
                    // WeChat identifies the user by unionid, whereas QQ and Weibo use the platform
                    // user id.
                    openid = plat.getDb().get("unionid");

                } else if (SinaWeibo.NAME.equals(platform)) {
                    if (TextUtils.equals("2", gender)) {
                        gender = "2";
                    } else {
                        gender = "1";
                    }
                    openid = plat.getDb().getUserId();
                    type = "4";
                }
                sex = gender;
                // Like gender, a missing nickname or icon becomes the literal text "null".
                name = "" + plat.getDb().get("nickname");
                head_img = "" + plat.getDb().get("icon");
                if (loginPresenter == null) {
                    loginPresenter = new LoginPresenter(loginTag, LoginActivity.this);
                }
                Map<String, String> params = new HashMap<>();
                params.put("type", type);
                // Only type and openid go to the server; the profile fields are used only when the
                // server answers with a bind code.
                params.put("openid", openid);
                loginPresenter.login(params);
            }
            // Returns false on every path; the outcome is delivered through loginPresenter's
            // callbacks instead.
            return false;
        }

        @Override
        public boolean onError() {
            closeLoadingDialog();
            return false;
        }

        @Override
        public boolean onCancle() {
            closeLoadingDialog();
            return false;
        }
    };

    private void showPopupWindow() {
        // Re-reads the remembered accounts so deletions from an earlier popup are reflected, and
        // flips the arrow until PopupDismissListener restores it.
        mUserInfos = LoginInfoCache.getInstance().queryUserList();
        downIv.setImageResource(R.mipmap.up_arrow);

        View contentView = LayoutInflater.from(this).inflate(R.layout.choose_pop, null);
        // The popup is the screen width minus 25dp on each side; for example, a 1080px screen
        // where dip2px(25) returns 75 gives 1080 - 150 = 930px.
        int width = DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(25) * 2;
        // The final true makes the window focusable, so an outside touch dismisses it and fires
        // the dismiss listener.
        final PopupWindow popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true); // 设置popupwindow可点击
        //将window视图显示为下拉样式
        popupWindow.showAsDropDown(mobileEt);
        popupWindow.setOnDismissListener(new PopupDismissListener());
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_choose_pop);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final ChooseLoginInfoAdapter adapter = new ChooseLoginInfoAdapter(this);
        adapter.setMyOnClickListener(new MyOnClickListenerWithView() {
            @Override
            public void onClick(View view, Object data) {
                int viewId = view.getId();
                // Deleting an account removes it from LoginInfoCache and re-queries the list, so
                // the adapter always shows the stored state.
                if (viewId == R.id.item_del) {
                    UserInfo userInfo = (UserInfo) data;
                    LoginInfoCache.getInstance().deleById(userInfo.getUserId());
                    mUserInfos = LoginInfoCache.getInstance().queryUserList();
                    adapter.setList(mUserInfos);
                } else if (viewId == R.id.item_phone) {
                    UserInfo userInfo = (UserInfo) data;
                    // Choosing an account clears the password, which disables the submit button
                    // until a new password is typed. It then fills the phone and closes the popup.
                    passwordEt.setText("");
                    mobileEt.setText(userInfo.getMobile());
                    GlideImageLoader.getInstance().loadCircleImage(headIv, userInfo.getHeadImg(), R.mipmap.headimg);
                    popupWindow.dismiss();
                }
            }
        });
        adapter.setList(mUserInfos);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView so RxBus holds no reference to a destroyed
        // activity.
        RxBus.getDefault().unregister(this);
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores the down arrow whenever the account drop-down closes, whether by selection
            // or by an outside touch.
            downIv.setImageResource(R.mipmap.down_arrow);
        }
    }
}
