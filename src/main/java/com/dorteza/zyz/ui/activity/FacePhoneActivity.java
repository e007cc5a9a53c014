/*
 * Lets a user start face login from a phone number. Typing a number that passes the mobile check
 * loads a cached avatar and enables the next button. A tap then runs a chain: phone-state
 * permission (bus code 164), face engine activation, camera permission (code 165), then a photo
 * download whose success opens FaceLoginActivity. The class registers with RxBus in initData and
 * unregisters in onDestroy, because the permission results and dialog choices come back as bus
 * events. A drop-down lists the logins saved in LoginInfoCache so the user can pick or delete one.
 */
package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.CityCache;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.presenter.CityListPresenter;
import com.dorteza.zyz.presenter.DownloadPeoplePhotoPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.ChooseLoginInfoAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.rxbinding2.widget.RxTextView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class calls the presenter callbacks with a tag, and onSuccess uses that tag to tell
 * which request finished.
 */
public class FacePhoneActivity extends BaseMVPActivity implements RxPermissionsCallBack {

    PublicTitle mPublicTitle;
    EditText mobileEt;
    TextView subBtn;
    ImageView headIv;
    ImageView clearIv;
    ImageView downIv;

    String cityTag = "city";
    CityListPresenter cityListPresenter;
    /**
     * Avatar URL of the user found for the current number, or an empty string when the text is not
     * a mobile number.
     */
    String head;
    private BaseDialog mBaseDialog;
    /**
     * Number with spaces removed, captured just before the download starts; onSuccess passes it on
     * to the face login screen.
     */
    String mobile;
    List<UserInfo> mUserInfos = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_face_phone;

    }

    @Override
    protected int provideStyle() {
        return 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        RxBus.getDefault().register(this);
        getCityList();
        GlideImageLoader.getInstance()
                .loadCircleImage(headIv, (String) SPUtil.get("KEY_HEAD", ""), R.mipmap.headimg);
        mobileEt.setText((String) SPUtil.get("KEY_MOBILE", ""));
        String s = (String) SPUtil.get("KEY_MOBILE", "");
        // Moves the cursor to the end of the restored number, but only when there is one.
        if (!TextUtils.isEmpty(s)) {
            mobileEt.setSelection(s.length());
        }
        setLogin();
        setEditText();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mobileEt = (EditText) findViewById(R.id.activity_login_mobile_et);
        subBtn = (TextView) findViewById(R.id.public_btn_tv);
        mPublicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        headIv = (ImageView) findViewById(R.id.head_iv);
        clearIv = (ImageView) findViewById(R.id.activity_login_clear_iv);
        downIv = (ImageView) findViewById(R.id.activity_login_down_iv);
        mPublicTitle.setLeftIvResId(R.mipmap.chat_back_gray, 0);
    }

    private void setLogin() {
        subBtn.setText("下一步");
        subBtn.setTextColor(HelpUtil.getColor(R.color.color_ffffff));
    }

    /**
     * Watches mobileEt until the activity is destroyed. Each change toggles bold text and the
     * clear icon on whether the field is empty. The avatar and the button's enabled state and
     * colour are decided only by the mobile check on the text with spaces removed.
     */
    public void setEditText() {
        RxTextView.textChanges(mobileEt)
                .compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) {
                        if (charSequence.length() > 0) {
                            mobileEt.getPaint().setFakeBoldText(true);
                            clearIv.setVisibility(View.VISIBLE);
                        } else {
                            mobileEt.getPaint().setFakeBoldText(false);
                            clearIv.setVisibility(View.GONE);
                        }

                        if (StringUtil.isMobileNum(charSequence.toString().replaceAll(" ", ""))) {
                            // The lookup strips spaces the same way the check does, so "138 0000
                            // 0000" queries the cache as "13800000000".
                            UserInfo userInfo = LoginInfoCache.getInstance()
                                    .queryByPhone(mobileEt.getText().toString().trim()
                                            .replaceAll(" ", ""));
                            GlideImageLoader.getInstance()
                                    .loadCircleImage(headIv, userInfo.getHeadImg(), R.mipmap.headimg);
                            head = userInfo.getHeadImg();
                        } else {
                            head = "";
                            GlideImageLoader.getInstance().loadCircleImage(headIv, "", R.mipmap.headimg);
                        }

                        if (StringUtil.isMobileNum(charSequence.toString().replaceAll(" ", ""))) {
                            // Enabled buttons get a 50-radius background in the ff2058 colour,
                            // disabled ones the dddddd colour.
                            subBtn.setEnabled(true);

                            ViewGradientDrawable
                                    .setViewGradientDrawable(subBtn, 0,
                                            0,
                                            50,
                                            R.color.color_ff2058);
                        } else {
                            subBtn.setEnabled(false);
                            ViewGradientDrawable
                                    .setViewGradientDrawable(subBtn, 0,
                                            0,
                                            50,
                                            R.color.color_dddddd);
                        }
                    }
                });
    }

    /**
     * Asks the presenter for the city list only when the cache needs it, and creates the presenter
     * lazily so repeated calls reuse it.
     */
    private void getCityList() {
        // With version code 8 or below it also fetches when the KEY_IS_CITY flag is unset.
        // Otherwise only the CityCache query for "0" decides.
        if (DeviceUtils.getVerCode(this) <= 8) {
            if (!(boolean) SPUtil.get("KEY_IS_CITY", false) || !CityCache
                    .getInstance()
                    .querySize(new String[]{"0"})) {
                SPUtil.put("KEY_IS_CITY", true);
                if (cityListPresenter == null) {
                    cityListPresenter = new CityListPresenter(cityTag, this);
                }
                cityListPresenter.getCityList();
            }
        } else if (!CityCache.getInstance().querySize(new String[]{"0"})) {
            SPUtil.put("KEY_IS_CITY", true);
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
    public void onFailure(String tag, String errorCode, String msg) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(errorCode, "3000")) {
            showHintDialog(170, "你输入的账号不存在,请重新输入或注册新账号",
                    "注册账号", "重新输入", "2", false, false);
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(DownloadPeoplePhotoTag, tag)) {
            UserInfo userInfo = (UserInfo) data;
            Intent intent = new Intent(FacePhoneActivity.this, FaceLoginActivity.class);
            if (TextUtils.isEmpty(userInfo.getFace())) {
                intent.putExtra("isRegister", true);
            } else {
                intent.putExtra("isRegister", false);
            }
            intent.putExtra("mobile", mobile);
            intent.putExtra("head", userInfo.getHeadImg());
            intent.putExtra("face", userInfo.getFace());
            startActivity(intent);
        }
    }

    DownloadPeoplePhotoPresenter mDownloadPeoplePhotoPresenter;
    String DownloadPeoplePhotoTag = "DownloadPeoplePhotoPresenter";

    @Override
    public void initListener() {
        ViewClick.OnClick(subBtn, this);
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClick(clearIv, this);
        ViewClick.OnClick(downIv, this);
    }

    @Override
    public void onClick(View v, Object o) {
        switch (v.getId()) {
            case R.id.public_btn_tv:
                // Asks for phone-state permission; the result is read by ime_permission through
                // code 164.
                RxPermissionsUtil
                        .requestEach(FacePhoneActivity.this, 164,
                                new String[]{Manifest.permission.READ_PHONE_STATE});
                break;

            case R.id.public_title_left:
                finish();
                break;
            case R.id.activity_login_down_iv:
                //pop
                showPopupWindow();
                break;
            case R.id.activity_login_clear_iv:
                mobileEt.setText("");
                break;
            default:

                break;
        }
    }

    @Override
    public void permissionsBack(int requestCode, int result) {
        if (requestCode == 165 && result == 1) {
            if (mDownloadPeoplePhotoPresenter == null) {
                mDownloadPeoplePhotoPresenter =
                        new DownloadPeoplePhotoPresenter(DownloadPeoplePhotoTag, this);
            }
            mobile = mobileEt.getText().toString().replaceAll(" ", "");
            mDownloadPeoplePhotoPresenter
                    .downloadPeoplePhoto(mobile);
        }
    }

    @RxSubscribe(code = 170, observeOnThread = EventThread.MAIN)
    public void noRegister(String tag) {
        Intent intent = new Intent(FacePhoneActivity.this, BindPhoneActivity.class);
        intent.putExtra("isRegister", true);
        startActivity(intent);
        finish();
    }

    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void ime_permission(String tag) {
        if ("1".equals(tag)) {
            FaceEngine mFaceEngine = new FaceEngine();
            int activeCode = mFaceEngine.active(FacePhoneActivity.this, "", "");
            if (activeCode == ErrorInfo.MOK) {
                RxPermissionsUtil.requestEach(FacePhoneActivity.this, 165,
                        new String[]{Manifest.permission.CAMERA});
            } else if (activeCode == ErrorInfo.MERR_ASF_ALREADY_ACTIVATED) {
                //已激活
                RxPermissionsUtil.requestEach(FacePhoneActivity.this, 165,
                        new String[]{Manifest.permission.CAMERA});
            } else {
                showToast("人脸识别引擎初始化失败,请稍后再试");
            }
        } else {
            showHintDialog(166, "读取手机IMEI等相关信息权限被拒绝,是否去设置",
                    getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting), "2",
                    true, false);
        }
    }

    @RxSubscribe(code = 165, observeOnThread = EventThread.MAIN)
    public void camera_permission(String tag) {
        if ("1".equals(tag)) {
            if (mDownloadPeoplePhotoPresenter == null) {
                mDownloadPeoplePhotoPresenter =
                        new DownloadPeoplePhotoPresenter(DownloadPeoplePhotoTag, this);
            }
            mobile = mobileEt.getText().toString().replaceAll(" ", "");
            mDownloadPeoplePhotoPresenter
                    .downloadPeoplePhoto(mobile);
        } else {
            showHintDialog(167, "相机权限被拒绝,是否去设置",
                    getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting), "2",
                    true, false);
        }
    }

    /**
     * Only builds a new dialog when none is on screen, so two quick failures cannot stack dialogs.
     * The params object comes back as the tag that cameraFail and imeFaile test against "2".
     */
    public void showHintDialog(int rxbuscode, String content, String leftBtn,
                               String rightBtn, Object params, boolean isRxbusCode,
                               boolean touchOut) {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(FacePhoneActivity.this, rxbuscode,
                    0, content, leftBtn,
                    rightBtn, touchOut);
            mBaseDialog.setDepositDialog(isRxbusCode);
            mBaseDialog.setObject(params);
            mBaseDialog.showDialog();
        }
    }

    @RxSubscribe(code = 167, observeOnThread = EventThread.MAIN)
    public void cameraFail(String tag) {
        if (TextUtils.equals("2", tag)) {
            HelpUtil.gotoSettingActivity(FacePhoneActivity.this);
        }
    }

    @RxSubscribe(code = 166, observeOnThread = EventThread.MAIN)
    public void imeFaile(String tag) {
        if (TextUtils.equals("2", tag)) {
            HelpUtil.gotoSettingActivity(FacePhoneActivity.this);
        }
    }

    /**
     * Shows the saved logins under the phone field and switches the arrow to up;
     * PopupDismissListener switches it back down when the popup closes.
     */
    private void showPopupWindow() {
        mUserInfos = LoginInfoCache.getInstance().queryUserList();
        downIv.setImageResource(R.mipmap.up_arrow);

        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.choose_pop, null);
        // Leaves a 25dp margin on each side. If dip2px(25f) returns 75, a 1080-pixel screen gets a
        // popup 930 pixels wide.
        int popupWidth = DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(25f) * 2;
        final PopupWindow popupWindow = new PopupWindow(contentView,
                popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(mobileEt);
        popupWindow.setOnDismissListener(new PopupDismissListener());
        final RecyclerView recyclerView = (RecyclerView) contentView
                .findViewById(R.id.rv_choose_pop);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        final ChooseLoginInfoAdapter adapter = new ChooseLoginInfoAdapter(this);
        adapter.setMyOnClickListener(new MyOnClickListenerWithView() {
            @Override
            public void onClick(View v, Object o) {
                switch (v.getId()) {
                    case R.id.item_del:
                        UserInfo userInfo = (UserInfo) o;
                        // After deleting, the list is queried again and handed to the adapter, so
                        // the popup shows what the cache now holds.
                        LoginInfoCache.getInstance().deleById(userInfo.getUserId());
                        mUserInfos = LoginInfoCache.getInstance().queryUserList();
                        adapter.setList(mUserInfos);
                        break;

                    case R.id.item_phone:
                        UserInfo userInfo1 = (UserInfo) o;
                        // Setting the text fires the text watcher, which checks the number and
                        // updates the button.
                        mobileEt.setText(userInfo1.getMobile());
                        GlideImageLoader.getInstance()
                                .loadCircleImage(headIv, userInfo1.getHeadImg(), R.mipmap.headimg);
                        popupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setList(mUserInfos);
        recyclerView.setAdapter(adapter);
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            downIv.setImageResource(R.mipmap.down_arrow);
        }
    }
}
