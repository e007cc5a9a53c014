/*
 * Settings screen that binds a set of reusable setting rows, fills in their labels, the app
 * version and the cache size, and routes clicks. Each row is a FrameLayout containing a left label
 * and, for some rows, a right-hand text. Several flows pass through RxBus events keyed by integer
 * codes. Logout goes from a confirmation dialog (code 14) to LoginOutPresenter, whose onSuccess
 * clears the local session and restarts at SplashActivity. Face recognition asks for phone-state
 * permission (164), activates FaceEngine, then asks for the camera (165); refusals show dialogs
 * (166, 167) that lead to system settings. Code 81 refreshes the password row.
 */
package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.arcsoft.face.FaceEngine;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.presenter.LoginOutPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.RecycleViewDialog;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.AppManager;
import com.dorteza.zyz.utils.DataCleanManagerUtil;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 设置界面
 */
public class SettingActivity extends BaseMVPActivity implements RxPermissionsCallBack {
    PublicTitle publicTitle;
    FrameLayout modifPasswordFl;
    TextView modifPasswordTv;
    FrameLayout blackFl;
    TextView blackTv;
    FrameLayout accountFl;
    TextView accountTv;
    FrameLayout privacyFl;
    TextView privacyTv;
    FrameLayout msgFl;
    TextView msgTv;
    FrameLayout xieyiFl;
    TextView xieyiTv;
    FrameLayout aboutFl;
    TextView aboutTv;
    TextView verisonTv;
    FrameLayout cacheFl;
    TextView cacheTv;
    TextView cacheSzieTv;
    TextView loginOutTv;
    FrameLayout faceFl;
    TextView faceTv;
    TextView faceStatusTv;
    LoginOutPresenter loginOutPresenter;
    /**
     * Matched against the tag in onSuccess to recognise the logout response.
     */
    String loginOutTag = "loginOut";

    private UserInfo mUserInfo;//用户信息

    private boolean isSetting = false;//当前功能是设置密码还是修改密码，true表示设置，false表示修改

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = findViewById(R.id.public_title_fl);
        modifPasswordFl = findViewById(R.id.activity_setting_pwd);
        // Every row includes the same item layout, so the label ids are looked up inside each row
        // container rather than across the whole activity, where the ids would repeat.
        modifPasswordTv = modifPasswordFl.findViewById(R.id.item_activity_setting_left);
        blackFl = findViewById(R.id.activity_setting_black);
        blackTv = blackFl.findViewById(R.id.item_activity_setting_left);
        accountFl = findViewById(R.id.activity_setting_account);
        accountTv = accountFl.findViewById(R.id.item_activity_setting_left);
        privacyFl = findViewById(R.id.activity_setting_privacy);
        privacyTv = privacyFl.findViewById(R.id.item_activity_setting_left);
        msgFl = findViewById(R.id.activity_setting_msg);
        msgTv = msgFl.findViewById(R.id.item_activity_setting_left);
        xieyiFl = findViewById(R.id.activity_setting_xieyi);
        xieyiTv = xieyiFl.findViewById(R.id.item_activity_setting_left);
        aboutFl = findViewById(R.id.activity_setting_about);
        aboutTv = aboutFl.findViewById(R.id.item_activity_setting_left);
        // The about, cache and face rows also use the right-hand text, for the version, the cache
        // size and the face status.
        verisonTv = aboutFl.findViewById(R.id.item_activity_setting_right);
        cacheFl = findViewById(R.id.activity_setting_cache);
        cacheTv = cacheFl.findViewById(R.id.item_activity_setting_left);
        cacheSzieTv = cacheFl.findViewById(R.id.item_activity_setting_right);
        faceFl = findViewById(R.id.activity_setting_face);
        faceTv = faceFl.findViewById(R.id.item_activity_setting_left);
        faceStatusTv = faceFl.findViewById(R.id.item_activity_setting_right);
        loginOutTv = findViewById(R.id.activity_setting_login_out);
    }

    @Override
    public void initData() {
        mUserInfo = AMTApplication.getUserInfo();
        if (TextUtils.isEmpty(mUserInfo.getPassword())) {//获取密码
            // A null or empty password means the account has none yet. The row then offers to set
            // one, and isSetting later chooses the PasswordActivity type in onClick.
            isSetting = true;
            modifPasswordTv.setText(R.string.setting_setpassword);
        } else {
            isSetting = false;
            modifPasswordTv.setText(R.string.setting_modifpassword);
        }
        publicTitle.setTitleTv(getString(R.string.admin_setting));
        publicTitle.setBackground();
        privacyTv.setText(R.string.setting_privacy);
        faceTv.setText(R.string.setting_face);
        msgTv.setText(R.string.setting_msg);
        xieyiTv.setText(R.string.setting_xieyi);
        accountTv.setText(R.string.setting_account);
        blackTv.setText(R.string.setting_black);
        aboutTv.setText(R.string.setting_about);
        // The version is read from SPUtil with an empty default, and the cast assumes the stored
        // value is a String.
        String version = (String) SPUtil.get("KEY_VERSION", "");
        verisonTv.setText(HelpUtil.formatString(R.string.about_version, version));
        cacheTv.setText(R.string.setting_cache);
        // Any exception while measuring the cache directory falls back to the empty-cache text
        // instead of breaking the screen.
        try {
            cacheSzieTv.setText(DataCleanManagerUtil.getCacheSize(AMTApplication.getInstance().getCacheDir()));
        } catch (Exception e) {
            cacheSzieTv.setText(R.string.setting_cache_null);
        }
        loginOutTv.setText(R.string.setting_login_out);
        loginOutPresenter = new LoginOutPresenter(loginOutTag, this);
        // Registering after loginOutPresenter is created means the code 14 handler never sees a
        // null presenter.
        RxBus.getDefault().register(this);
    }

    @Override
    public void showLoading(String tag) {
        // The same loading dialog is shown whatever the tag.
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String tag) {
        closeLoadingDialog();
    }

    @Override
    public void onFailure(String tag, String errorCode, String msg) {
        if (isFinishing()) return;
    }

    @Override
    public void onSuccess(String tag, Object mObject) {
        // Callbacks that arrive while the activity is finishing are dropped.
        if (isFinishing()) return;
        if (TextUtils.equals(loginOutTag, tag)) {//退出登录
            // The IM logout is only requested. Both callbacks are empty, so the local logout below
            // goes ahead without waiting for it or checking how it ended.
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {
                }
            });
            // Order of teardown: the login flag is cleared, the in-memory user is set to null, the
            // cached user is deleted, and every activity tracked by AppManager is finished. Only
            // then is the splash screen started as a fresh entry point.
            SPUtil.put("KEY_IS_LOGIN", false);//登出后修改登录状态
            AMTApplication.setUserInfo(null);
            UserInfoCache.getInstance().dele();
            AppManager.getInstance().finishAllActivity();
            startActivity(new Intent(SettingActivity.this, SplashActivity.class));
        }
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(modifPasswordFl, this);
        ViewClick.OnClick(aboutFl, this);
        ViewClick.OnClick(cacheFl, this);
        ViewClick.OnClick(blackFl, this);
        ViewClick.OnClick(loginOutTv, this);
        ViewClick.OnClick(accountFl, this);
        ViewClick.OnClick(privacyFl, this);
        ViewClick.OnClick(xieyiFl, this);
        ViewClick.OnClick(msgFl, this);
        ViewClick.OnClick(faceFl, this);
    }

    /**
     * 获取imei权限
     */
    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void ime_permission(String tag) {
        // The handler treats "1" as a granted permission and any other value as a refusal.
        if ("1".equals(tag)) {
            FaceEngine faceEngine = new FaceEngine();
            int activeCode = faceEngine.active(this, "", "");
            if (activeCode == 0) {//人脸识别引擎初始化成功
                // Both this branch and the 90114 branch make the same camera request, whose result
                // comes back under code 165. Any other activation code shows a toast and stops the
                // flow.
                RxPermissionsUtil.requestEach(this, 165, new String[]{Manifest.permission.CAMERA});
            } else if (activeCode == 90114) {//已经初始化过了
                RxPermissionsUtil.requestEach(this, 165, new String[]{Manifest.permission.CAMERA});
            } else {
                showToast("人脸识别引擎初始化失败,请稍后再试");
            }
        } else {
            // Code 166 matches imeFaile, which opens system settings only when it receives "2",
            // the object attached to this dialog.
            showHintDialog(166, "读取手机IMEI等相关信息权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }
    }

    /**
     * 获取相机权限
     */
    @RxSubscribe(code = 165, observeOnThread = EventThread.MAIN)
    public void camera_permission(String tag) {
        if ("1".equals(tag)) {
            HelpUtil.startActivity(SettingActivity.this, RegisterAndRecognizeActivity.class, false);
        } else {
            showHintDialog(167, "相机权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }
    }

    /**
     * 显示拒绝权限后再次授权的提示框
     */
    public void showHintDialog(int code, String msg, String cancle, String determine, Object object, boolean cancelable, boolean outcancelable) {
        // A new dialog is built only if none exists or the previous one is no longer showing.
        // Otherwise the request is dropped, so a second refusal while a dialog is open shows
        // nothing new.
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(this, code, 0, msg, cancle, determine, outcancelable);
            mBaseDialog.setDepositDialog(cancelable);
            // The attached object is what the matching handler later compares against "2".
            mBaseDialog.setObject(object);
            mBaseDialog.showDialog();
        }
    }

    /**
     * 拍照权限设置
     */
    @RxSubscribe(code = 167, observeOnThread = EventThread.MAIN)
    public void cameraFail(String tag) {
        if (TextUtils.equals("2", tag)) {
            HelpUtil.gotoSettingActivity(SettingActivity.this);
        }
    }

    /**
     * imei权限设置
     */
    @RxSubscribe(code = 166, observeOnThread = EventThread.MAIN)
    public void imeFaile(String tag) {
        if (TextUtils.equals("2", tag)) {
            HelpUtil.gotoSettingActivity(SettingActivity.this);
        }
    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.activity_setting_face://人脸识别
                // First step of the face flow; the permission result arrives in ime_permission
                // under code 164.
                RxPermissionsUtil.requestEach(this, 164, new String[]{Manifest.permission.READ_PHONE_STATE});
                break;
            case R.id.activity_setting_pwd://设置、修改密码
                // The extra type is 2 when no password exists yet and 3 when one does, as decided
                // by isSetting.
                Intent intent = new Intent(SettingActivity.this, PasswordActivity.class);
                if (isSetting) {
                    intent.putExtra("type", 2);//设置密码
                } else {
                    intent.putExtra("type", 3);//修改密码
                }
                startActivity(intent);
                break;
            case R.id.activity_setting_about://关于
                Intent mIntent = new Intent(SettingActivity.this, WebViewActivity.class);
                // WebViewActivity is told which page to show by the type extra: 3 here for about,
                // and 5 below for the user agreement.
                mIntent.putExtra("type", 3);
                startActivity(mIntent);
                break;
            case R.id.activity_setting_cache://清除缓存
                // After clearing, the size label is set straight to the empty text instead of
                // measuring the directory again.
                DataCleanManagerUtil.cleanInternalCache(AMTApplication.getInstance());
                cacheSzieTv.setText(R.string.setting_cache_null);
                showToast(R.string.setting_clear_cache_hint);
                break;
            case R.id.activity_setting_login_out://退出登录
                // Logout does not happen here. The dialog's choice comes back through the code 14
                // handler loginOut.
                showExitDialog();
                break;
            case R.id.activity_setting_black://黑名单列表
                HelpUtil.startActivity(this, BlockListActivity.class, false);
                break;
            case R.id.activity_setting_xieyi://用户协议
                Intent intent5 = new Intent(SettingActivity.this, WebViewActivity.class);
                intent5.putExtra("type", 5);
                startActivity(intent5);
                break;
            case R.id.activity_setting_account://账号设置
                HelpUtil.startActivity(this, AccountSettingActivity.class, false);
                break;
            case R.id.activity_setting_privacy://隐私设置
                HelpUtil.startActivity(this, PrivacySettingActivity.class, false);
                break;
            case R.id.activity_setting_msg://消息设置
                HelpUtil.startActivity(this, MsgSettingActivity.class, false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops RxBus events from reaching handlers during
        // teardown.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 显示退出登陆的对话框
     */
    private void showExitDialog() {
        String[] string = getResources().getStringArray(R.array.exitlogin);
        // The option labels come from R.array.exitlogin. The 14 passed here is the event code that
        // loginOut subscribes to.
        new RecycleViewDialog(SettingActivity.this, string, 0, 14).showDialog();
    }

    /**
     * 退出登录
     */
    @RxSubscribe(code = 14, observeOnThread = EventThread.MAIN)
    public void loginOut(int status) {
        // Only status 1 starts the logout request; any other value is ignored.
        if (status == 1) {
            loginOutPresenter.loginOut(true);
        }
    }

    /**
     * 设置或修改密码成功
     */
    @RxSubscribe(code = 81, observeOnThread = EventThread.MAIN)
    public void refreshPassword(String str) {
        // The user info is read again because the password may have just been set, and the same
        // rule as initData then updates both isSetting and the row label.
        mUserInfo = AMTApplication.getUserInfo();
        if (TextUtils.isEmpty(mUserInfo.getPassword())) {//获取密码
            isSetting = true;
            modifPasswordTv.setText(R.string.setting_setpassword);
        } else {
            isSetting = false;
            modifPasswordTv.setText(R.string.setting_modifpassword);
        }
    }

    private BaseDialog mBaseDialog;

    @Override
    public void permissionsBack(int requestCode, int status) {
        // Only a granted camera request (code 165, status 1) opens the recognition screen; other
        // codes and statuses are ignored here.
        if (requestCode == 165 && status == 1) {
            HelpUtil.startActivity(this, RegisterAndRecognizeActivity.class, false);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting;
    }


    @Override
    protected int provideStyle() {
        return 0;
    }
}
