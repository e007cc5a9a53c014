/*
 * Shows whether the phone number and the Weibo, QQ and WeChat accounts are bound, using the
 * app-wide UserInfo, and lets the user bind any of the three social platforms by tapping its row.
 * A tap opens a loading dialog and starts a LoginApi login for that platform. onLoginListener then
 * reads the platform's stored account data, chooses a binding type code and open id, and passes
 * both to BindThirdPartyLoginPresenter. When the presenter reports success, onSuccess writes the
 * open id into the shared UserInfo under the type held in mType and repaints the platform rows.
 * mType and openid are shared between the login callback and onSuccess, so the callback must set
 * them before the bind result arrives.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.login.LoginApi;
import com.dorteza.zyz.login.OnLoginListener;
import com.dorteza.zyz.presenter.BindThirdPartyLoginPresenter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.InstallUtils;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.HashMap;

public class AccountSettingActivity extends BaseMVPActivity {

    PublicTitle mPublicTitle;
    TextView qqStatusTv;
    TextView wxStatusTv;
    TextView wbStatusTv;
    TextView phoneStatusTv;

    BindThirdPartyLoginPresenter mBindThirdPartyLoginPresenter;
    String BindThirdPartyLoginTag = "BindThirdPartyLoginPresenter";

    private LoginApi api;
    /**
     * Set in onLoginListener from the platform's stored data and read back in onSuccess, which
     * saves it into the shared UserInfo.
     */
    private String openid;
    private String name;
    private String head_img;
    private String sex;
    /**
     * Binding type code chosen in onLoginListener: "1" for WeChat, "2" for QQ, "3" for Weibo. It
     * is left empty when the platform name matches none of these, and onSuccess then saves
     * nothing.
     */
    private String mType;

    UserInfo mUserInfo;

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_account_setting;
    }

    @Override
    public void initData() {
        mBindThirdPartyLoginPresenter = new BindThirdPartyLoginPresenter(BindThirdPartyLoginTag, this);
        mUserInfo = AMTApplication.getUserInfo();
        // TextUtils.isEmpty treats null as empty, so a missing mobile shows the grey unbound
        // label. A present mobile is shown as the number itself, in blue.
        if (TextUtils.isEmpty(mUserInfo.getMobile())) {
            phoneStatusTv.setTextColor(getResources().getColor(R.color.color_888888));
            phoneStatusTv.setText("未绑定");
        } else {
            phoneStatusTv.setTextColor(getResources().getColor(R.color.color_3d95e5));
            phoneStatusTv.setText(mUserInfo.getMobile());
        }

        // Each platform row counts as bound exactly when its open id is non-empty. Only the colour
        // and label change.
        if (TextUtils.isEmpty(mUserInfo.getWb_openid())) {
            wbStatusTv.setTextColor(getResources().getColor(R.color.color_888888));
            wbStatusTv.setText("未绑定");
        } else {
            wbStatusTv.setTextColor(getResources().getColor(R.color.color_3d95e5));
            wbStatusTv.setText("已绑定");
        }

        if (TextUtils.isEmpty(mUserInfo.getQq_openid())) {
            qqStatusTv.setTextColor(getResources().getColor(R.color.color_888888));
            qqStatusTv.setText("未绑定");
        } else {
            qqStatusTv.setTextColor(getResources().getColor(R.color.color_3d95e5));
            qqStatusTv.setText("已绑定");
        }

        if (TextUtils.isEmpty(mUserInfo.getWx_openid())) {
            wxStatusTv.setTextColor(getResources().getColor(R.color.color_888888));
            wxStatusTv.setText("未绑定");
        } else {
            wxStatusTv.setTextColor(getResources().getColor(R.color.color_3d95e5));
            // For a bound WeChat row, the user's sign text replaces the generic bound label
            // whenever it is non-empty.
            wxStatusTv.setText(TextUtils.isEmpty(mUserInfo.getSign()) ? "已绑定" : mUserInfo.getSign());
        }
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClick(qqStatusTv, this);
        ViewClick.OnClick(wxStatusTv, this);
        ViewClick.OnClick(wbStatusTv, this);
        ViewClick.OnClick(phoneStatusTv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPublicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        mPublicTitle.setTitleTv("账户管理");
        qqStatusTv = (TextView) findViewById(R.id.qq_status_tv);
        wxStatusTv = (TextView) findViewById(R.id.wx_status_tv);
        wbStatusTv = (TextView) findViewById(R.id.wb_status_tv);
        phoneStatusTv = (TextView) findViewById(R.id.phone_status_tv);
    }

    @Override
    public void onClick(View v, Object tag) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.qq_status_tv:
                showLoadingDialog(R.string.loading_hint, true);
                login(QQ.NAME);
                break;
            case R.id.wx_status_tv:
                // Only WeChat is checked for installation before logging in. If it is missing, a
                // toast appears, no loading dialog opens and no login starts.
                if (!InstallUtils.isWeChatAppInstalled(this)) {
                    ToastUtil.showToast(R.string.install_wx_hint);
                    return;
                }
                showLoadingDialog(R.string.loading_hint, true);
                login(Wechat.NAME);
                break;
            case R.id.wb_status_tv:
                showLoadingDialog(R.string.loading_hint, true);
                login(SinaWeibo.NAME);
                break;
        }
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        ToastUtil.showToast("绑定成功");
        // Saves the new open id into the shared UserInfo field that matches the type code from the
        // login callback. With an empty mType nothing is saved, but the rows below are still
        // repainted.
        if (TextUtils.equals(mType, "1")) {
            AMTApplication.getUserInfo().setWx_openid(openid);
        } else if (TextUtils.equals(mType, "2")) {
            AMTApplication.getUserInfo().setQq_openid(openid);
        } else if (TextUtils.equals(mType, "3")) {
            AMTApplication.getUserInfo().setWb_openid(openid);
        }
        // Repaints the rows with the same rules as initData, but leaves the phone row alone.
        mUserInfo = AMTApplication.getUserInfo();
        if (TextUtils.isEmpty(mUserInfo.getWb_openid())) {
            wbStatusTv.setTextColor(getResources().getColor(R.color.color_888888));
            wbStatusTv.setText("未绑定");
        } else {
            wbStatusTv.setTextColor(getResources().getColor(R.color.color_3d95e5));
            wbStatusTv.setText("已绑定");
        }

        if (TextUtils.isEmpty(mUserInfo.getQq_openid())) {
            qqStatusTv.setTextColor(getResources().getColor(R.color.color_888888));
            qqStatusTv.setText("未绑定");
        } else {
            qqStatusTv.setTextColor(getResources().getColor(R.color.color_3d95e5));
            qqStatusTv.setText("已绑定");
        }

        if (TextUtils.isEmpty(mUserInfo.getWx_openid())) {
            wxStatusTv.setTextColor(getResources().getColor(R.color.color_888888));
            wxStatusTv.setText("未绑定");
        } else {
            wxStatusTv.setTextColor(getResources().getColor(R.color.color_3d95e5));
            wxStatusTv.setText(TextUtils.isEmpty(mUserInfo.getSign()) ? "已绑定" : mUserInfo.getSign());
        }
    }

    @Override
    public void onFailure(String tag, String code, String errorMsg) {

    }

    @Override
    public void showLoading(String codeKey) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String codeKey) {
        closeLoadingDialog();

    }

    private void login(String type) {
        // A fresh LoginApi is made on every tap, while the same onLoginListener field handles all
        // three platforms.
        api = new LoginApi();
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(type);
        api.setOnLoginListener(onLoginListener);
        api.login(this);
    }

    OnLoginListener onLoginListener = new OnLoginListener() {
        /**
         * 登陆成功回调
         * lPlatform  目标平台的名称
         * hashMap  用户信息
         */
        @Override
        public boolean onLogin(String lPlatform, HashMap<String, Object> hashMap) {
            // Looks up the platform by the name the login reports. If no platform is found,
            // nothing is sent to the presenter.
            Platform platform = ShareSDK.getPlatform(lPlatform);
            if (platform != null) {
                // Concatenating with "" turns a missing gender value into the text "null" rather
                // than a null reference.
                String gender = "" + platform.getDb().get("gender");
                String sexStr = gender;
                mType = "";
                // Gender is normalised to "1" or "2" in a different way per platform. QQ maps "0"
                // to "2" and anything else to "1", so QQ "1" becomes "1". WeChat and Weibo keep
                // "2" and map anything else to "1", so "0" becomes "1".
                if ("QQ".equals(lPlatform)) {
                    if (TextUtils.equals("0", sexStr)) {
                        sexStr = "2";
                    } else {
                        sexStr = "1";
                    }
                    mType = "2";
                    openid = platform.getDb().getUserId();
                } else if ("Wechat".equals(lPlatform)) {
                    if (TextUtils.equals("2", sexStr)) {
                        sexStr = "2";
                    } else {
                        sexStr = "1";
                    }
                    mType = "1";
                    // WeChat takes its id from the stored "unionid" value. QQ and Weibo use
                    // getUserId.
                    openid = platform.getDb().get("unionid");
                } else if ("SinaWeibo".equals(lPlatform)) {
                    if (TextUtils.equals("2", sexStr)) {
                        sexStr = "2";
                    } else {
                        sexStr = "1";
                    }
                    mType = "3";
                    openid = platform.getDb().getUserId();
                }

                sex = sexStr;
                // Missing nickname or icon values become the text "null" through the same
                // concatenation.
                name = "" + platform.getDb().get("nickname");
                head_img = "" + platform.getDb().get("icon");
                // Starts the bind request. Its result arrives in onSuccess, which relies on the
                // mType and openid set just above.
                mBindThirdPartyLoginPresenter.bindThirdPartyLogin(openid, mType);
            }
            return false;
        }

        /**
         * 登陆取消回调的方法
         */
        @Override
        public boolean onCancle() {
            // Closes the loading dialog that onClick opened before the login began.
            closeLoadingDialog();
            return false;
        }

        /**
         * 登陆错误回调的方法
         */
        @Override
        public boolean onError() {
            closeLoadingDialog();
            return false;
        }
    };
}
