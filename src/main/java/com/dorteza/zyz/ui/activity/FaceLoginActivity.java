/*
 * Shows a remembered account's phone number and avatar, and offers face login, third-party login
 * (WeChat, QQ, Weibo) or a switch to account or phone login. A third-party result arrives in
 * onLoginListener, which stores the identity fields and calls LoginPresenter.login. The presenter
 * answers through onSuccess or onFailure, told apart by tag. Success caches the user, sets the
 * push alias once, then routes by profile completeness and face presence; failure codes route to
 * BindPhoneActivity. RxBus is registered in initData and unregistered in onDestroy so that the
 * hint dialog's codes 174 and 175 reach skip and record.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.dorteza.zyz.db.data.CityCache;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.login.LoginApi;
import com.dorteza.zyz.login.OnLoginListener;
import com.dorteza.zyz.presenter.CityListPresenter;
import com.dorteza.zyz.presenter.LoginPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog2;
import com.dorteza.zyz.ui.dialog.KnowDialog;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.AppManager;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.InstallUtils;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.HashMap;
import java.util.Map;

public class FaceLoginActivity extends BaseMVPActivity {
    TextView mobileTv;
    TextView changeAccountTv;
    TextView subBtn;
    PublicTitle mPublicTitle;
    ImageView headIv;
    TextView wxLogin;
    TextView sinaLogin;
    TextView qqLogin;
    TextView accountLogin;
    TextView phoneLogin;
    /**
     * Tags passed to the presenters; onSuccess acts only on loginTag, so a city-list result falls
     * through and is ignored.
     */
    String cityTag = "city";
    String loginTag="login";
    String mobile;
    /**
     * Face image reference from the launching intent; when empty, the face button shows KnowDialog
     * instead of starting recognition.
     */
    private String face;
    String head;
    private LoginApi api;
    private BaseDialog2 mBaseDialog;

    /**
     * Set by onLoginListener and read again in onFailure, so a bind-phone screen receives the
     * identity of the last third-party attempt.
     */
    private String head_img;
    private String openid;
    private String name;
    private String sex;
    private UserInfo mUserInfo;
    CityListPresenter cityListPresenter;
    LoginPresenter loginPresenter;
    /**
     * Called by LoginApi after platform authorization; turns the platform's stored profile into a
     * server login request of type plus openid.
     */
    OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public boolean onLogin(String platformName, HashMap<String, Object> res) {
            Platform platform = ShareSDK.getPlatform(platformName);
            if (platform != null) {
                // Concatenating with "" turns a missing value into the text "null", which the
                // mappings below treat as not matching.
                String gender = platform.getDb().get("gender") + "";
                String type = "";
                // QQ reports "0" for one gender, which maps to "2"; any other value, including
                // "null", maps to "1". Login type is "3" and openid is the platform user id.
                if ("QQ".equals(platformName)) {
                    gender = "0".equals(gender) ? "2" : "1";
                    type = "3";
                    openid = platform.getDb().getUserId();
                } else if ("Wechat".equals(platformName)) {
                    // WeChat keeps "2" and maps everything else to "1"; openid comes from the
                    // "unionid" entry, not the user id.
                    gender = "2".equals(gender) ? "2" : "1";
                    type = "2";
                    openid = platform.getDb().get("unionid");
                } else if ("SinaWeibo".equals(platformName)) {
                    gender = "2".equals(gender) ? "2" : "1";
                    type = "4";
                    openid = platform.getDb().getUserId();
                }
                // If the platform name matches none of the three branches, type stays "" and
                // openid keeps its previous value.
                sex=gender;
                name = platform.getDb().get("nickname") + "";
                head_img = platform.getDb().get("icon") + "";
                // Created lazily and reused, so repeated attempts share one presenter bound to
                // loginTag.
                if (loginPresenter == null) {
                    loginPresenter = new LoginPresenter(loginTag, FaceLoginActivity.this);
                }
                Map<String, String> params = new HashMap<>();
                params.put("type", type);
                params.put("openid", openid);
                loginPresenter.login(params);

            }
            return false;
        }

        @Override
        public boolean onCancle() {
            // Closes the loading dialog that onClick opened before starting the platform login.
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
    protected int provideContentViewId() {
        return R.layout.activity_face_login;
    }

    @Override
    public void initData() {
        // Must come before the hint dialog can fire; without it skip and record would never
        // receive codes 174 and 175.
        RxBus.getDefault().register(this);
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        head = intent.getStringExtra("head");
        face = intent.getStringExtra("face");
        getCityList();

        setLogin();
        GlideImageLoader.getInstance().loadCircleImage(headIv,head,R.mipmap.headimg);
        mobileTv.setText(mobile);
        ViewGradientDrawable.setViewGradientDrawable(subBtn, 0, 0, 50, R.color.color_ff2058);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(subBtn, this);
        ViewClick.OnClick(changeAccountTv, this);
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClick(wxLogin, this);
        ViewClick.OnClick(sinaLogin, this);
        ViewClick.OnClick(qqLogin, this);
        ViewClick.OnClick(accountLogin, this);
        ViewClick.OnClick(phoneLogin, this);

    }

    /**
     * 获取城市列表
     */
    private void getCityList() {
        // The request runs unless both hold: (version code above 8 or KEY_IS_CITY already true)
        // and querySize for "0" returns true. Example: version code 5 on first launch makes the
        // left side false, so the list is fetched.
        if (!(((DeviceUtils.getVerCode(this) > 8) ||
                (boolean) (SPUtil.get("KEY_IS_CITY", false)))
                && CityCache.getInstance().querySize(new String[]{"0"})
        )) {
            // The flag is set before the request and whatever its result, so later launches fetch
            // again only when querySize returns false.
            SPUtil.put("KEY_IS_CITY", true);
            if (cityListPresenter == null) {
                cityListPresenter = new CityListPresenter(cityTag, this);
            }
            cityListPresenter.getCityList();
        }
    }

    private void setLogin() {

        subBtn.setText("刷脸登录");
        subBtn.setTextColor(HelpUtil.getColor(R.color.color_ffffff));

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mobileTv = (TextView) findViewById(R.id.activity_login_mobile_et);
        changeAccountTv = (TextView) findViewById(R.id.activity_login_forgot_password_tv);
        subBtn = (TextView) findViewById(R.id.public_btn_tv);
        mPublicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        headIv = (ImageView) findViewById(R.id.head_iv);

        wxLogin = (TextView) findViewById(R.id.wx_login);
        sinaLogin = (TextView) findViewById(R.id.sina_login);
        qqLogin = (TextView) findViewById(R.id.qq_login);
        accountLogin = (TextView) findViewById(R.id.account_login);
        phoneLogin = (TextView) findViewById(R.id.phone_login);

        // Left icon is a back arrow; its click arrives as public_title_left and finishes this
        // screen.
        mPublicTitle.setLeftIvResId(R.mipmap.chat_back_gray, 0);
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void onClick(View view, Object jumpWay) {
        int id = view.getId();
        if (id == R.id.activity_login_forgot_password_tv) {
            finish();
        } else if (id == R.id.public_btn_tv) {
            // Face recognition needs the stored face from the intent; without one the user only
            // gets the informational dialog.
            if (TextUtils.isEmpty(face)){
                new KnowDialog(this).showDialog();
            }else {
                Intent intent1=new Intent(this,RegisterAndRecognizeActivity.class);
                intent1.putExtra("phone",mobile);
                intent1.putExtra("img",face);
                // isRegister false with the stored face as img means recognition against an
                // existing face, unlike record, which registers a new one.
                intent1.putExtra("isRegister",false);
                startActivity(intent1);
            }
        } else if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.wx_login) {
            // Only WeChat is checked for installation; QQ and Weibo go straight to login.
            if (!InstallUtils.isWeChatAppInstalled(this)) {//检查微信是否安装
                ToastUtil.showToast(R.string.install_wx_hint);
                return;
            }
            showLoadingDialog(R.string.loading_hint, true);
            login(Wechat.NAME);
        } else if (id == R.id.qq_login) {
            showLoadingDialog(R.string.loading_hint, true);
            login(QQ.NAME);
        } else if (id == R.id.sina_login) {
            showLoadingDialog(R.string.loading_hint, true);
            login(SinaWeibo.NAME);
        } else if (id == R.id.account_login) {
            // Finishes FacePhoneActivity before opening the other login screen.
            AppManager.getInstance().finishActivity(FacePhoneActivity.class);
            HelpUtil.startActivity(this, LoginActivity.class, true);
        } else if (id == R.id.phone_login) {
            AppManager.getInstance().finishActivity(FacePhoneActivity.class);
            HelpUtil.startActivity(this, PhoneLoginActivity.class, true);
        }
    }

    private void login(String platform) {
        // A fresh LoginApi per click, each bound to the same shared listener.
        api = new LoginApi();
        api.setPlatform(platform);
        api.setOnLoginListener(onLoginListener);
        api.login(this);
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
        // Skips work when the activity is already closing, so no screen is started from a dead
        // activity.
        if (!isFinishing()) {
            // Any failure clears the logged-in flag, even for codes that are not handled below.
            SPUtil.put("KEY_IS_LOGIN", false);

            // Codes 3001, 4001 and 5001 open BindPhoneActivity with type "2", "3" and "4", the
            // same values onLoginListener sends for WeChat, QQ and Weibo. Any other code only
            // resets the flag.
            if (TextUtils.equals("3001", code)) {
                Intent intent=new Intent(this, BindPhoneActivity.class);
                intent.putExtra("openId", openid );
                intent.putExtra("headImg", head_img );
                intent.putExtra("nickName", name );
                intent.putExtra("sex", sex );
                intent.putExtra("type", "2" );
                startActivity(intent);
            } else if (TextUtils.equals("4001", code)) {
                Intent intent=new Intent(this, BindPhoneActivity.class);
                intent.putExtra("openId", openid );
                intent.putExtra("headImg", head_img );
                intent.putExtra("nickName", name );
                intent.putExtra("sex", sex );
                intent.putExtra("type", "3" );
                startActivity(intent);
            } else if (TextUtils.equals("5001", code)) {
                Intent intent=new Intent(this, BindPhoneActivity.class);
                intent.putExtra("openId", openid );
                intent.putExtra("headImg", head_img );
                intent.putExtra("nickName", name );
                intent.putExtra("sex", sex );
                intent.putExtra("type", "4" );
                startActivity(intent);
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (!isFinishing()) {
            if (TextUtils.equals(loginTag, tag)) {
                // Assumes login results are UserInfo objects; the cast fails for any other type.
                mUserInfo = (UserInfo) data;
                SPUtil.put("KEY_MOBILE", mUserInfo.getMobile());
                SPUtil.put("KEY_HEAD", mUserInfo.getHeadImg());
                AMTApplication.setUserInfo(mUserInfo);
                LoginInfoCache.getInstance().insert(mUserInfo);
                UserInfoCache.getInstance().insert(mUserInfo);
                // The push alias is set only when none is stored yet, so later logins by another
                // user keep the first alias.
                if (TextUtils.isEmpty((String) SPUtil.get("KEY_ALIAS", ""))) {
                    SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                    JPushInterface.setAlias(this, 1, mUserInfo.getUserId());
                }

                // An incomplete profile (is_perfect 0) goes straight to avatar editing and skips
                // the face check; KEY_IS_LOGIN is not set on this path.
                if (mUserInfo.getIs_perfect() == 0) {
                    HelpUtil.startActivity(FaceLoginActivity.this, EditUserHeadActivity.class, true);
                    return;
                }
                // With no face on record the user chooses in a dialog; KEY_IS_LOGIN becomes true
                // only through skip, or right here when a face exists.
                if (TextUtils.isEmpty(mUserInfo.getFace())){
                    showHintDialog(174, 175, "您还没录入人脸信息，是否去录制", "跳过", "去录制", "2");
                } else {
                    SPUtil.put("KEY_IS_LOGIN", true);
                    HelpUtil.startActivity(FaceLoginActivity.this, MainActivity.class, true);
                }

            }
        }
    }
    /**
     * Receives code 174, the first code given to showHintDialog.
     */
    @RxSubscribe(code = 174, observeOnThread = EventThread.MAIN)
    public void skip(String str) {
        SPUtil.put("KEY_IS_LOGIN", true);
        HelpUtil.startActivity(FaceLoginActivity.this, MainActivity.class, true);
    }

    /**
     * Receives code 175. It relies on mUserInfo set in onSuccess before the dialog appeared, and
     * registers a new face with an empty img.
     */
    @RxSubscribe(code = 175, observeOnThread = EventThread.MAIN)
    public void record(String str) {
        Intent intent1=new Intent(this,RegisterAndRecognizeActivity.class);
        intent1.putExtra("phone",mUserInfo.getMobile());
        intent1.putExtra("img","");
        intent1.putExtra("isRegister",true);
        startActivity(intent1);

    }

    public void showHintDialog(final int okRxbusTag, final int cancelRxbusTag, String hint, String leftStr, String rightStr, Object content) {
        // Builds a new dialog only when none is showing, so repeated calls do not stack dialogs.
        if (null == mBaseDialog || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog2(this, okRxbusTag, cancelRxbusTag, 0, hint, leftStr, rightStr, false);//定义对话框
            mBaseDialog.setDepositDialog(true);
            mBaseDialog.setObject(content);
            mBaseDialog.showDialog();
        }
    }
    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in initData; without it the bus would keep a
        // reference to the destroyed activity.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
