/*
 * Login entry screen offering phone login or a WeChat third-party login. The WeChat path checks
 * that the app is installed, shows a loading dialog and runs LoginApi. onLoginListener reads the
 * profile from the ShareSDK platform, maps the gender and sends type plus openid to
 * LoginPresenter, which answers through onSuccess or onFailure. Success stores the user, sets a
 * push alias once and routes onward, while three failure codes route to BindPhoneActivity with the
 * fetched profile. RxBus handlers, registered in initData and unregistered in onDestroy, chain the
 * phone-state and camera permission requests into the face recognition screen, reading mUserInfo
 * and isLogin set by onSuccess.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.arcsoft.face.FaceEngine;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.login.LoginApi;
import com.dorteza.zyz.login.OnLoginListener;
import com.dorteza.zyz.presenter.LoginPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.BaseDialog2;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.InstallUtils;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录入口：微信登录或手机号登录
 */
public class EntryActivity extends BaseMVPActivity implements RxPermissionsCallBack {

    LinearLayout wxLoginLl;
    TextView phoneLogin;


    /**
     * Tag given to LoginPresenter; onSuccess acts only on results that carry this same tag.
     */
    String loginTag = "login";
    LoginPresenter mLoginPresenter;

    /**
     * Set true only in onSuccess when the profile is already complete. The camera handlers then
     * open recognition with the stored face instead of registration.
     */
    boolean isLogin = false;
    private UserInfo mUserInfo;

    private LoginApi api;

    /**
     * Filled by onLogin from the platform profile and reused by onFailure to prefill
     * BindPhoneActivity.
     */
    private String sex, name, openid, head_img;


    @Override
    public void initData() {
        // Registering lets the @RxSubscribe methods below receive events; onDestroy undoes it.
        RxBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(wxLoginLl, this);
        ViewClick.OnClick(phoneLogin, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        wxLoginLl = findViewById(R.id.wx_ll);
        phoneLogin = findViewById(R.id.phone_login);
        ViewGradientDrawable.setViewGradientDrawable(wxLoginLl, 0, 0, 50, R.color.color_0ec500);
    }

    @Override
    public void onClick(View view, Object object) {
        int id = view.getId();
        if (id == R.id.phone_login) {
            HelpUtil.startActivity(this, PhoneLoginActivity.class, false);
        } else if (id == R.id.wx_ll) {
            // Checked before the loading dialog is shown, so no spinner opens when WeChat is
            // missing.
            if (!InstallUtils.isWeChatAppInstalled(this)) {
                ToastUtil.showToast(R.string.install_wx_hint);
                return;
            }

            // onCancle and onError close this dialog; the presenter path closes it through
            // hideLoading.
            showLoadingDialog(R.string.loading_hint, true);
            login(Wechat.NAME);
        }
    }

    @Override
    public void showLoading(String loadingTag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String loadingTag) {
        closeLoadingDialog();
    }

    @Override
    public void onFailure(String loadingTag, String code, String msg) {
        // Every failure clears the login flag, including the codes that lead to binding.
        SPUtil.put("KEY_IS_LOGIN", false);
        // The three codes differ only in the type extra sent to BindPhoneActivity: 3001 gives "2",
        // 4001 gives "3" and 5001 gives "4". Any other code only clears the flag.
        if (TextUtils.equals("3001", code)) {
            Intent intent = new Intent(EntryActivity.this, BindPhoneActivity.class);
            intent.putExtra("openId", openid);
            intent.putExtra("headImg", head_img);
            intent.putExtra("nickName", name);
            intent.putExtra("sex", sex);
            intent.putExtra("type", "2");
            startActivity(intent);
        } else if (TextUtils.equals("4001", code)) {
            Intent intent = new Intent(EntryActivity.this, BindPhoneActivity.class);
            intent.putExtra("openId", openid);
            intent.putExtra("headImg", head_img);
            intent.putExtra("nickName", name);
            intent.putExtra("sex", sex);
            intent.putExtra("type", "3");
            startActivity(intent);
        } else if (TextUtils.equals("5001", code)) {
            Intent intent = new Intent(EntryActivity.this, BindPhoneActivity.class);
            intent.putExtra("openId", openid);
            intent.putExtra("headImg", head_img);
            intent.putExtra("nickName", name);
            intent.putExtra("sex", sex);
            intent.putExtra("type", "4");
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(String loadingTag, Object object) {
        // Results that carry any other tag are ignored.
        if (TextUtils.equals(loginTag, loadingTag)) {
            SPUtil.put("KEY_IS_LOGIN", true);


            // Kept in a field because the permission handlers read it later; the cast expects the
            // presenter to deliver a UserInfo for this tag.
            mUserInfo = (UserInfo) object;
            SPUtil.put("KEY_MOBILE", mUserInfo.getMobile());
            SPUtil.put("KEY_HEAD", mUserInfo.getHeadImg());
            AMTApplication.setUserInfo(mUserInfo);
            // 保存本地登录信息
            LoginInfoCache.getInstance().insert(mUserInfo);

            UserInfoCache.getInstance().insert(mUserInfo);

            // The alias is set only while none is stored. On first login KEY_ALIAS is empty, so
            // the user id is saved and sent to JPush with sequence 1. Once any alias is stored,
            // later logins skip this step.
            if (TextUtils.isEmpty((String) SPUtil.get("KEY_ALIAS", ""))) {
                SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                JPushInterface.setAlias(this, 1, mUserInfo.getUserId());
            }
            // When is_perfect is 0 the user goes to EditUserHeadActivity and isLogin stays false;
            // any other value marks the login as complete.
            if (mUserInfo.getIs_perfect() == 0) {

                HelpUtil.startActivity(this, EditUserHeadActivity.class, true);
            } else {
                isLogin = true;
                HelpUtil.startActivity(this, MainActivity.class, true);
            }
        }
    }

    /**
     * Event 172 ignores its payload, sets the login flag and opens MainActivity.
     */
    @RxSubscribe(code = 172, observeOnThread = EventThread.MAIN)
    public void skip(String skip) {
        SPUtil.put("KEY_IS_LOGIN", true);
        HelpUtil.startActivity(this, MainActivity.class, true);
    }


    public void showHintDialog(int requestCode, String content, String cancelText, String confirmText,
                               Object object, boolean isDeposit, boolean cancleOutside) {

        // A call made while the previous dialog is still showing is dropped, so only one hint
        // dialog appears at a time.
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(this, requestCode, 0, content, cancelText, confirmText, cancleOutside);
            mBaseDialog.setDepositDialog(isDeposit);
            mBaseDialog.setObject(object);
            mBaseDialog.showDialog();
        }

    }


    private BaseDialog mBaseDialog;
    private BaseDialog2 mBaseDialog2;

    /**
     * 读取手机状态授权
     *
     * @param record 事件内容
     */
    @RxSubscribe(code = 173, observeOnThread = EventThread.MAIN)
    public void record(String record) {
        // Passes 185 as the request code, the same code that ime_permission subscribes to.
        RxPermissionsUtil.requestEach(this, 185, new String[]{"android.permission.READ_PHONE_STATE"});
    }

    /**
     * IMEI 权限
     *
     * @param imep "1" 表示已授权
     */
    @RxSubscribe(code = 185, observeOnThread = EventThread.MAIN)
    public void ime_permission(String imep) {
        if ("1".equals(imep)) {
            // 激活引擎
            FaceEngine faceEngine = new FaceEngine();
            // The result decides the next step: 0 and 90114 both go on to the camera request with
            // code 186, and any other value stops with a toast.
            int active = faceEngine.active(this, "", "");
            // 0：激活成功，90114：已激活
            if (active == 0) {
                RxPermissionsUtil.requestEach(this, 186, new String[]{"android.permission.CAMERA"});
            } else if (active == 90114) {
                RxPermissionsUtil.requestEach(this, 186, new String[]{"android.permission.CAMERA"});
            } else {
                showToast("人脸识别引擎初始化失败,请稍后再试");
            }
        } else {
            // Shows a dialog with request code 187 and object "2". imeFaile is subscribed to 187
            // and opens settings when it receives "2".
            showHintDialog(187, "读取手机IMEI等相关信息权限被拒绝,是否去设置",
                    getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);

        }
    }

    @Override
    public void permissionsBack(int id, int grantResult) {

        // Same routing as camera_permission, reached through the callback interface with
        // grantResult 1 instead of the RxBus string "1".
        if (id == 186 && grantResult == 1) {
            // 进入摄像头
            // 跳转人脸识别
            if (isLogin) {
                // 跳转人脸识别
                Intent intent = new Intent(this, RegisterAndRecognizeActivity.class);
                // mUserInfo is dereferenced here, so this path expects onSuccess to have run
                // first.
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", mUserInfo.getFace());
                intent.putExtra("isRegister", false);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", "");
                intent.putExtra("isRegister", true);
                startActivity(intent);
            }
        }
    }

    @RxSubscribe(code = 186, observeOnThread = EventThread.MAIN)
    public void camera_permission(String camerap) {
        if ("1".equals(camerap)) {
            // 进入摄像头
            // 跳转人脸识别
            if (isLogin) {
                // 跳转人脸识别
                Intent intent = new Intent(this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", mUserInfo.getFace());
                intent.putExtra("isRegister", false);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", "");
                intent.putExtra("isRegister", true);
                startActivity(intent);
            }
        } else {
            // Request code 188 pairs with cameraFail, which opens settings when it receives "2".
            showHintDialog(188, "相机权限被拒绝,是否去设置",
                    getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);

        }
    }

    @RxSubscribe(code = 188, observeOnThread = EventThread.MAIN)
    public void cameraFail(String sure) {
        if (TextUtils.equals("2", sure)) {
            HelpUtil.gotoSettingActivity(this);
        }
    }

    @RxSubscribe(code = 187, observeOnThread = EventThread.MAIN)
    public void imeFaile(String sure) {
        if (TextUtils.equals("2", sure)) {
            HelpUtil.gotoSettingActivity(this);
        }
    }

    /**
     * Same one-at-a-time guard as showHintDialog, but it takes a title and always passes true to
     * setDepositDialog.
     */
    public void showHintDialog2(int requestCode, int title, String content, String cancelText, String confirmText,
                                Object object) {

        if (mBaseDialog2 == null || !mBaseDialog2.isShowing()) {
            mBaseDialog2 = new BaseDialog2(this, requestCode, title, 0, content, cancelText, confirmText, false);
            mBaseDialog2.setDepositDialog(true);
            mBaseDialog2.setObject(object);
            mBaseDialog2.showDialog();
        }
    }

    private void login(String pm) {
        // A new LoginApi is built on every tap, and the listener is attached before login starts
        // so the result has a receiver.
        api = new LoginApi();
        api.setPlatform(pm);
        api.setOnLoginListener(onLoginListener);
        api.login(this);
    }

    /**
     * 登录监听
     */
    OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public boolean onLogin(String platName, final HashMap<String, Object> res) {
            Platform plat = ShareSDK.getPlatform(platName);
            if (plat != null) {
                // The gender value is turned into a string, so a missing value becomes "null" and
                // falls into the "1" branch below.
                String genderTemp = plat.getDb().get("gender") + "";
                String type = "";

                // Each platform maps gender to "2" or "1" and sets openid and type. QQ turns "0"
                // into "2", WeChat and SinaWeibo keep "2", and every other value becomes "1".
                // WeChat uses unionid instead of the user id. For any other platName, type stays
                // empty and openid keeps its previous value.
                if ("QQ".equals(platName)) {
                    if (TextUtils.equals("0", genderTemp)) {
                        genderTemp = "2";
                    } else {
                        genderTemp = "1";
                    }
                    openid = plat.getDb().getUserId();
                    type = "3";
                } else if ("Wechat".equals(platName)) {
                    if (TextUtils.equals("2", genderTemp)) {
                        genderTemp = "2";
                    } else {
                        genderTemp = "1";
                    }
                    openid = plat.getDb().get("unionid");
                    type = "2";
                } else if ("SinaWeibo".equals(platName)) {

                    if (TextUtils.equals("2", genderTemp)) {
                        genderTemp = "2";
                    } else {
                        genderTemp = "1";
                    }
                    openid = plat.getDb().getUserId();
                    type = "4";
                }
                sex = genderTemp;
                name = plat.getDb().get("nickname") + "";
                head_img = plat.getDb().get("icon") + "";

                // Created once, on first use, and reused for later attempts with the same tag.
                if (mLoginPresenter == null) {
                    mLoginPresenter = new LoginPresenter(loginTag, EntryActivity.this);
                }
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("type", type);
                stringMap.put("openid", openid);
                mLoginPresenter.login(stringMap);
            }
            // All three callbacks return false; when the platform is null, no request is sent.
            return false;
        }

        @Override
        public boolean onCancle() {
            // Cancel and error only dismiss the loading dialog shown on tap; no failure routing
            // runs.
            closeLoadingDialog();
            return false;
        }

        @Override
        public boolean onError() {
            closeLoadingDialog();
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops RxBus delivery to this activity once it is destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_entry;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
