/*
 * Runs the launch screen: it drops a repeated launcher start, runs Common.copyAll on a background
 * thread, resets several preference keys and, once the user agreement is accepted (now or on an
 * earlier launch), requests the splash image data and starts a two-second timer. When the timer
 * fires, control goes to a guide screen on a first run that has guide images, or else to the entry
 * screen or the main screen, depending on the cached user and the stored login flag. Presenter
 * results come back through onSuccess and onFailure, keyed by tag strings. Dialog buttons and
 * permission results arrive as RxBus events whose integer codes match the @RxSubscribe methods, so
 * the activity registers on RxBus in onCreate and unregisters in onDestroy.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.aliyun.apsaravideo.recorder.Common;
import com.arcsoft.face.FaceEngine;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.Frist;
import com.dorteza.zyz.bean.IndexImg;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.FristCache;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.errorlog.LogFileStorage;
import com.dorteza.zyz.http.RxObservableSchedulers;
import com.dorteza.zyz.listener.DialogDismissListener;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.presenter.ErrorPresenter;
import com.dorteza.zyz.presenter.IndexImgPresenter;
import com.dorteza.zyz.presenter.LoginPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.BaseDialog2;
import com.dorteza.zyz.ui.dialog.UserAgreementDialogFragment;
import com.dorteza.zyz.ui.rxlifecycle2.RxAppCompatActivity;
import com.dorteza.zyz.utils.AppManager;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.NetWorkUtils;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.StatusBarUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Describe: 启动页
 **/
public class SplashActivity extends RxAppCompatActivity implements BaseMVPView, MyOnClickListenerWithView, RxPermissionsCallBack {
    /**
     * Tags given to each presenter and compared in onSuccess and onFailure to tell which request
     * answered, so a presenter and its callback branch must use the same string.
     */
    String indexImgTag = "indexImg";
    String errorTag = "error";
    String loginTag = "login";
    ImageView bgIv;
    /**
     * Set only by a successful index image response. It stays null if that request fails or has
     * not returned before the two-second timer fires, and toNext then skips the guide check.
     */
    IndexImg indexImg;
    Disposable disposable;
    IndexImgPresenter indexImgPresenter;
    ErrorPresenter errorPresenter;
    LoginPresenter loginPresenter;

    /**
     * Copied into the UserInfo from a login response before it is cached.
     */
    String mobile;
    String password;
    /**
     * Set true only when a login response already carries a face image. It decides whether the
     * face screen opens in recognition mode or registration mode.
     */
    boolean isLogin = false;
    /**
     * Kept from the login response so the later permission callbacks can read its mobile and face
     * values.
     */
    private UserInfo mUserInfo;
    private BaseDialog mBaseDialog;
    private BaseDialog2 mBaseDialog2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher tap while the app already has a task can start a second splash on top of it.
        // Finishing here sends the user back to the running task instead of restarting the flow,
        // and it skips all setup below, including the RxBus registration.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        copyAssets();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.activity_splash);

        bgIv = (ImageView) findViewById(R.id.activity_splash_icon);
        AppManager.getInstance().addActivity(this);
        init();
        // Registered after init, and only from here on do dialog and permission results reach the
        // @RxSubscribe methods.
        RxBus.getDefault().register(this);

    }

    /**
     * Runs the copy on the shared AsyncTask thread pool so the splash layout is not held up.
     * Nothing waits for it, and its result is discarded.
     */
    private void copyAssets() {

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                Common.copyAll(SplashActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * On each cold start this clears the cached token, message count and tab indexes and stores
     * the current version name, then branches on the stored agreement flag.
     */
    public void init() {
        SPUtil.put("KEY_RONGYUN_TOKEN", "");
        SPUtil.put("KEY_RONGYUN_USER_ID", "");
        SPUtil.put("KEY_MSG_NUM", 0);
        SPUtil.put("KEY_TAB1_INDEX", 0);
        SPUtil.put("KEY_TAB2_INDEX", 0);

        SPUtil.put("KEY_VERSION", DeviceUtils.getVerName(this));
        SPUtil.put("KEY_LOCATION_ADDRESS", "");
        indexImgPresenter = new IndexImgPresenter(indexImgTag, this);

        // Defaults to false, so a fresh install always shows the agreement dialog first.
        boolean hasAgree = (boolean) SPUtil.get("KEY_IS_AGREE", false);
        if (!hasAgree) {
            // 用户未同意协议, 显示协议弹窗
            showUserAgreementDialog();
        } else {
            // 用户已同意协议, 启动页面倒计时跳转
            indexImgPresenter.getIndexImg();
            startToNext();
        }
    }

    private void showUserAgreementDialog() {
        // Does not add the dialog fragment to an activity that is already going away.
        if (isFinishing()) {
            return;
        }
        UserAgreementDialogFragment dialogFragment = UserAgreementDialogFragment.getInstance();
        dialogFragment.setDismissListener(new DialogDismissListener() {
            @Override
            public void onConfirm() {
                //同意协议并跳转页面
                indexImgPresenter.getIndexImg();
                startToNext();
            }

            @Override
            public void onCancel() {
                // Declining the agreement finishes the splash without routing anywhere.
                finish();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "UserAgreementDialog");
    }

    private void startToNext() {
        // Emits once after two seconds. bindUntilEvent(DESTROY) ends the stream if the activity is
        // destroyed first, so toNext cannot run afterwards, and the disposable is also kept for
        // onDestroy.
        disposable = Observable.timer(2L, TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new RxObservableSchedulers<Long>())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        toNext();

                    }
                });
    }

    /**
     * Only a FristCache tag of 0, together with a non-empty image string, opens GuideActivity.
     * insert() is called before that navigation. A missing response, an empty image string or any
     * other tag falls through to isLogin.
     */
    private void toNext() {
        //第一次登陆
        if (indexImg != null && !TextUtils.isEmpty(indexImg.getIndexImgs())) {
            Frist fristCache = FristCache.getInstance().query();
            int tag = fristCache.getTag();
            if (tag == 0) {
                FristCache.getInstance().insert();
                Intent intent = new Intent(this, GuideActivity.class);
                intent.putExtra("indexImgs", indexImg.getIndexImgs());
                startActivity(intent);
                finish();
                return;
            }
        }
        isLogin();
    }


    /**
     * Routes to MainActivity only when the cached user has both a user id and a mobile and
     * KEY_IS_LOGIN is true. If any piece is missing, it clears the cached and global user, opens
     * EntryActivity and resets the flag, so the next launch starts from a consistent logged-out
     * state.
     */
    private void isLogin() {

        UserInfo userInfo = UserInfoCache.getInstance().query();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())
                || TextUtils.isEmpty(userInfo.getMobile()) || !(Boolean) SPUtil.get("KEY_IS_LOGIN", false)) {
            UserInfoCache.getInstance().dele();
            AMTApplication.setUserInfo(null);
            HelpUtil.startActivity(this, EntryActivity.class, true);
            SPUtil.put("KEY_IS_LOGIN", false);

        } else {
            HelpUtil.startActivity(this, MainActivity.class, true);
        }
    }


    /**
     * Uploads the log text through ErrorPresenter only when the network type is not 0 and a log
     * file exists. The presenter is created on first use and reused after that.
     */
    private void subErrorLog() {
        if (NetWorkUtils.getNetworkType() == 0) {
            return;
        }
        File logFile = LogFileStorage.getInstance(AMTApplication.getInstance()).getUploadLogFile();
        if (logFile == null) {
            return;
        }

        if (errorPresenter == null) {
            errorPresenter = new ErrorPresenter(errorTag, this);
        }

        String log = LogFileStorage.getInstance(AMTApplication.getInstance()).readLogFile2Internal(logFile);
        LogUtil.e("errorlog==============" + log);
        errorPresenter.errorLogs(log);


    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        if (isFinishing()) {
            return;
        }

        // A code of "-2" from any request, or any failure of the login request, logs the user out.
        // Other failures, including one for the splash image, are ignored, and the timer still
        // routes as usual.
        if ((TextUtils.equals("-2", code))
                || TextUtils.equals(loginTag, tag)) {
            SPUtil.put("KEY_IS_LOGIN", false);
            UserInfoCache.getInstance().dele();
            AMTApplication.setUserInfo(null);
            HelpUtil.startActivity(this, EntryActivity.class, true);

        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (isFinishing()) {
            return;
        }

        //首页图片资源
        if (TextUtils.equals(indexImgTag, tag)) {
            // Stores the video and city switches and the SMS template in preferences, then loads
            // the splash image into bgIv with R.mipmap.splash_bg as the default image.
            indexImg = (IndexImg) data;

            SPUtil.put("KEY_OPEN_VIDEO", indexImg.getOpen_video());
            SPUtil.put("KEY_OPEN_CITY", indexImg.getOpen_city());
            SPUtil.put("MSG_TEMPET", indexImg.getSms_message());
            GlideImageLoader.getInstance().loadImage(bgIv, indexImg.getSplashImg(), R.mipmap.splash_bg);
        } else if (TextUtils.equals(loginTag, tag)) {
            // Saves the user, with the entered mobile and password attached, to both caches and
            // sets it as the global user.
            SPUtil.put("KEY_IS_LOGIN", true);
            mUserInfo = (UserInfo) data;
            mUserInfo.setMobile(mobile);
            mUserInfo.setPassword(password);
            AMTApplication.setUserInfo(mUserInfo);
            UserInfoCache.getInstance().insert(mUserInfo);
            LoginInfoCache.getInstance().insert(mUserInfo);

            // The push alias is set only once, from the user id, when none is stored yet.
            String alias = (String) SPUtil.get("KEY_ALIAS", "");
            if (TextUtils.isEmpty(alias)) {
                SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                JPushInterface.setAlias(this, 1, mUserInfo.getUserId());
            }
            // An is_perfect value of 0 sends the user to EditUserHeadActivity before any face
            // check.
            if (mUserInfo.getIs_perfect() == 0){

                HelpUtil.startActivity(this, EditUserHeadActivity.class, true);
                return;
            }

            if (TextUtils.isEmpty(mUserInfo.getFace())) {
              // No face on record opens a dialog whose ids 172 and 173 are the codes handled by
              // skip and record.
              showHintDialog2(172, 173, "您还没录入人脸信息，是否去录制", "跳过", "去录制", "2");
            } else {
                isLogin = true;
                HelpUtil.startActivity(this, MainActivity.class, true);
            }

        }
    }

    public void showHintDialog(int id, String content, String leftContent, String rightContent, Object tag, boolean isDeposit, boolean isCancel) {
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            return;
        }
        mBaseDialog = new BaseDialog(this, id, 0, content, leftContent, rightContent, isCancel);
        mBaseDialog.setDepositDialog(isDeposit);
        mBaseDialog.setObject(tag);
        mBaseDialog.showDialog();
    }

    /**
     * Uses the same guard as showHintDialog, and always sets the deposit flag to true.
     */
    public void showHintDialog2(int id1, int id2, String content, String leftContent, String rightContent, Object tag) {
        if (mBaseDialog2 != null && mBaseDialog2.isShowing()) {
            return;
        }
        mBaseDialog2 = new BaseDialog2(this, id1, id2, 0, content, leftContent, rightContent, false);
        mBaseDialog2.setDepositDialog(true);
        mBaseDialog2.setObject(tag);
        mBaseDialog2.showDialog();
    }

    @Override
    public void onClick(View view, Object t) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching a destroyed activity. The timer is disposed
        // here too if it is still pending.
        RxBus.getDefault().unregister(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }

    @RxSubscribe(code = 172, observeOnThread = EventThread.MAIN)
    public void skip(String params) {
        // Skipping face capture still marks the user as logged in and opens MainActivity.
        SPUtil.put("KEY_IS_LOGIN", true);
        HelpUtil.startActivity(this, MainActivity.class, true);

    }

    @RxSubscribe(code = 173, observeOnThread = EventThread.MAIN)
    public void record(String params) {
        // Starts the permission chain. Phone state is requested first under code 164, and its
        // result arrives at ime_permission.
        RxPermissionsUtil.requestEach(SplashActivity.this, 164, new String[]{"android.permission.READ_PHONE_STATE"});
    }

    @Override
    public void permissionsBack(int requestCode, int result) {
        // For request 165 with result 1, this opens RegisterAndRecognizeActivity with the user's
        // mobile. When isLogin is true it passes the stored face in recognition mode, otherwise an
        // empty image in registration mode.
        if (requestCode == 165 && result == 1) {

            if (isLogin) {
                Intent intent = new Intent(SplashActivity.this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", mUserInfo.getFace());
                intent.putExtra("isRegister", false);
                startActivity(intent);
                finish();

            } else {
                Intent intent = new Intent(SplashActivity.this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", "");
                intent.putExtra("isRegister", true);
                startActivity(intent);
                finish();
            }

        }
    }

    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void ime_permission(String params) {
        // A params value of "1" means granted. The face engine is then activated, and a result of
        // 0 or 90114 moves on to the camera request under code 165, while any other result only
        // shows a toast. A denial shows dialog 166, whose result reaches imeFaile.
        if ("1".equals(params)) {
            int code = new FaceEngine().active(SplashActivity.this, "", "");// 激活人脸识别引擎

            if (code == 0) { // 激活成功
                RxPermissionsUtil.requestEach(SplashActivity.this, 165, new String[]{"android.permission.CAMERA"});
            } else if (code == 90114) {  // 已经激活
                RxPermissionsUtil.requestEach(SplashActivity.this, 165, new String[]{"android.permission.CAMERA"});
            } else {
                ToastUtil.showToast("人脸识别引擎初始化失败,请稍后再试");
            }


        } else {
            showHintDialog(166, "读取手机IMEI等相关信息权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }

    }

    @RxSubscribe(code = 165, observeOnThread = EventThread.MAIN)
    public void camera_permission(String params) {
        // Branches the same way as permissionsBack. A denial shows dialog 167, whose result
        // reaches cameraFail.
        if ("1".equals(params)) {
            if (isLogin) {
                Intent intent = new Intent(SplashActivity.this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", mUserInfo.getFace());
                intent.putExtra("isRegister", false);
                startActivity(intent);
                finish();

            } else {
                Intent intent = new Intent(SplashActivity.this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", "");
                intent.putExtra("isRegister", true);
                startActivity(intent);
                finish();
            }
        } else {
            showHintDialog(167, "相机权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }
    }

    @RxSubscribe(code = 167, observeOnThread = EventThread.MAIN)
    public void cameraFail(String params) {
        // Only the tag "2" set by showHintDialog opens the app's system settings screen.
        if (TextUtils.equals("2", params)) {
            HelpUtil.gotoSettingActivity(this);
        }
    }

    @RxSubscribe(code = 166, observeOnThread = EventThread.MAIN)
    public void imeFaile(String params) {
        // Only the tag "2" set by showHintDialog opens the app's system settings screen.
        if (TextUtils.equals("2", params)) {
            HelpUtil.gotoSettingActivity(this);
        }
    }
}
