/*
 * Runs the last step of account setup, where a password is typed twice and the user is then routed
 * onward. setEditText ties the enabled state of the next button to both fields passing
 * StringUtil.checkPwd. onClick checks that the two entries match and then sends the shop-in
 * profile held by AMTApplication through EditUserInfoOnePresenter. onSuccess stores the returned
 * user and picks the next screen. Dialog choices and permission results come back as RxBus events
 * with integer codes, each handled by an @RxSubscribe method with the same code, so the fragment
 * must stay registered between initView and onDestroy.
 */
package com.dorteza.zyz.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.dorteza.zyz.presenter.EditUserInfoOnePresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.MainActivity;
import com.dorteza.zyz.ui.activity.RegisterAndRecognizeActivity;
import com.dorteza.zyz.ui.activity.ShopInActivity;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.BaseDialog2;
import com.dorteza.zyz.ui.rxbinding2.InitialValueObservable;
import com.dorteza.zyz.ui.rxbinding2.widget.RxTextView;
import com.dorteza.zyz.utils.EditTextUtil;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

public class Status3Fragment extends BaseFragment implements RxPermissionsCallBack {
    /**
     * The second field is the confirmation entry; onClick compares it with the first.
     */
    EditText passwordEt, passwordEt1;
    ImageView seeIv, seeIv1;
    TextView subBtn;
    /**
     * password is set from the confirmation field only after both entries match.
     */
    String password, password1;
    /**
     * Each flag is true while its field shows plain text; both start false, so the fields start
     * masked.
     */
    boolean isSeePwd = false;
    boolean isSeePwd1 = false;
    EditUserInfoOnePresenter mEditUserInfoOnePresenter;
    /**
     * Tag handed to the presenter, and checked in onSuccess to recognise its reply.
     */
    String EditUserInfoOnetag = "EditUserInfoOnePresenter";
    /**
     * Kept so that showHintDialog and showHintDialog2 can skip building a new dialog while one is
     * already showing.
     */
    private BaseDialog mBaseDialog;
    private BaseDialog2 mBaseDialog2;

    /**
     * Set only in onSuccess; camera_permission and permissionsBack read its mobile number, so
     * those paths depend on onSuccess having run first.
     */
    private UserInfo mUserInfo;

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_status3;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration lets the @RxSubscribe methods below receive their codes; onDestroy undoes
        // it.
        RxBus.getDefault().register(this);
        seeIv = view.findViewById(R.id.activity_login_see_iv);
        seeIv1 = view.findViewById(R.id.activity_login_see_iv1);
        passwordEt = view.findViewById(R.id.activity_login_pwd_et);
        passwordEt1 = view.findViewById(R.id.activity_login_pwd_et1);
        subBtn = view.findViewById(R.id.next_tv);
        // Called last because it subscribes to the fields and button found above.
        setEditText();
    }

    @Override
    protected void initListener() {
        // All three views report to onClick(View, Object) below.
        ViewClick.OnClick(subBtn, this);
        ViewClick.OnClickQuick(seeIv, this);
        ViewClick.OnClickQuick(seeIv1, this);
    }

    @Override
    public void onClick(View v, Object data) {
        switch (v.getId()) {
            case R.id.activity_login_see_iv:
                // Toggles the first field: if it is visible, mask it and show the hide icon,
                // otherwise show plain text and the see icon.
                if (isSeePwd) {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置为password
                    seeIv.setImageResource(R.mipmap.text_hide);
                } else {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//转换成明文
                    seeIv.setImageResource(R.mipmap.see_icon);
                }
                isSeePwd = !isSeePwd;
                // Swapping the transformation method is followed by placing the cursor at the
                // trimmed length, which is the end unless the text ends in spaces.
                passwordEt.setSelection(passwordEt.getText().toString().trim().length());
                break;
            case R.id.activity_login_see_iv1:
                if (isSeePwd1) {
                    passwordEt1.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置为password
                    seeIv1.setImageResource(R.mipmap.text_hide);
                } else {
                    passwordEt1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//转换成明文
                    seeIv1.setImageResource(R.mipmap.see_icon);
                }
                isSeePwd1 = !isSeePwd1;
                passwordEt1.setSelection(passwordEt1.getText().toString().trim().length());
                break;
            case R.id.next_tv://下一步
                // Entries are compared after trimming, so "abc123" and "abc123 " count as equal; a
                // mismatch shows a toast and sends nothing.
                if (!TextUtils.equals(passwordEt1.getText().toString().trim(), passwordEt.getText().toString().trim())) {
                    ToastUtil.showToast("两次输入的密码不一致,请核对后再试");
                    return;
                }
                password = passwordEt1.getText().toString().trim();
                // Created once and reused on later taps.
                if (mEditUserInfoOnePresenter == null) {
                    mEditUserInfoOnePresenter = new EditUserInfoOnePresenter(EditUserInfoOnetag, this);
                }
                // The request carries image, name, sex, age and constellation from the
                // application-wide shop-in object; the reply arrives in onSuccess under
                // EditUserInfoOnetag.
                mEditUserInfoOnePresenter.modifUserInfoOne(AMTApplication.getShopIn().getImg(), AMTApplication.getShopIn().getName(),
                        AMTApplication.getShopIn().getSex(), AMTApplication.getShopIn().getAge(), AMTApplication.getShopIn().getConstellation());
                break;
        }
    }

    @Override
    protected void initData() {

    }

    public void setEditText() {
        // The hint string becomes a char array shared by both EditTextUtil calls below.
        char[] psd = getString(R.string.forgot_three_password_limit_hint).toCharArray();

        InitialValueObservable<CharSequence> pwdChangeObservable = RxTextView.textChanges(passwordEt);
        InitialValueObservable<CharSequence> pwd1ChangeObservable = RxTextView.textChanges(passwordEt1);

        EditTextUtil.setEditText(passwordEt, 12, psd, 1, true);
        EditTextUtil.setEditText(passwordEt1, 12, psd, 1, true);
        // combineLatest emits once both fields have produced a value and again on every later
        // change, pairing the newest text from each; the result is true only when both pass
        // checkPwd.
        Observable.combineLatest(pwdChangeObservable, pwd1ChangeObservable, new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                return StringUtil.checkPwd(charSequence.toString()) && StringUtil.checkPwd(charSequence2.toString());
            }
        }).compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(new RxObservableSchedulers<Boolean>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // True enables the button with the color_ff2058 background; false disables
                        // it with color_dddddd.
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


    @Override
    public void onFailure(String tag, String code, String message) {

    }

    @Override
    public void onSuccess(String tag, Object bean) {
        // The reply can arrive after the fragment is detached; returning early avoids using a null
        // activity.
        if (!isAdded()) return;
        if (TextUtils.equals(EditUserInfoOnetag, tag)) {
            // The login flag, mobile number and head image go to preferences, and the user goes to
            // the application and both caches, before any navigation.
            SPUtil.put("KEY_IS_LOGIN", true);
            mUserInfo = (UserInfo) bean;
            SPUtil.put("KEY_MOBILE", mUserInfo.getMobile());
            SPUtil.put("KEY_HEAD", mUserInfo.getHeadImg());
            AMTApplication.setUserInfo(mUserInfo);
            UserInfoCache.getInstance().insert(mUserInfo);
            LoginInfoCache.getInstance().insert(mUserInfo);

            // The push alias is set only when no alias is stored yet; the stored user id then
            // blocks repeat calls, and 1 is the sequence argument to setAlias.
            String alisa = (String) SPUtil.get("KEY_ALIAS", "");
            if (TextUtils.isEmpty(alisa)) {
                SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                JPushInterface.setAlias(getActivity(),
                        1,
                        mUserInfo.getUserId());

            }

            // An is_perfect value of 0 goes to ShopInActivity, an empty face field prompts for
            // face recording, and anything else goes to MainActivity.
            if (mUserInfo.getIs_perfect() == 0) {
                HelpUtil.startActivity(getActivity(), ShopInActivity.class, true);
            } else if (TextUtils.isEmpty(mUserInfo.getFace())) {
                // Codes 171 and 176 match the skip and record handlers below.
                showHintDialog2(171, 176, "您还没录入人脸信息，是否去录制", "跳过", "去录制", "2");

            } else {
                HelpUtil.startActivity(getActivity(), MainActivity.class, true);
            }
        }
    }

    /**
     * Handles code 171, the skip choice: it sets the login flag again and opens MainActivity.
     */
    @RxSubscribe(code = 171, observeOnThread = EventThread.MAIN)
    public void skip(String data) {
        SPUtil.put("KEY_IS_LOGIN", true);

        HelpUtil.startActivity(getActivity(), MainActivity.class, true);
    }

    /**
     * Handles code 176, the record choice: it asks for phone-state access under code 189, and the
     * answer lands in ime_permission.
     */
    @RxSubscribe(code = 176, observeOnThread = EventThread.MAIN)
    public void record(String data) {
        RxPermissionsUtil.requestEach(getActivity(), 189, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Callback from RxPermissionsCallBack; only permission number 190 with type 1 opens face
     * registration, using the same extras as camera_permission.
     */
    @Override
    public void permissionsBack(int permissionNo, int type) {
        if (permissionNo == 190) {
            if (type == 1) {
                Intent intent = new Intent(getActivity(), RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", "");
                intent.putExtra("isRegister", true);
                startActivity(intent);
            }
        }
    }

    @RxSubscribe(code = 189, observeOnThread = EventThread.MAIN)
    public void ime_permission(String data) {
        // "1" is the granted value; the face engine is activated before the camera is requested.
        if ("1".equals(data)) {
            FaceEngine faceEngine = new FaceEngine();
            int faceEngineCode = faceEngine.active(getActivity(), "", "");
            // Both code 0 and 90114 continue to the camera request under code 190; any other code
            // shows a toast and stops.
            if (faceEngineCode == 0) {
                RxPermissionsUtil.requestEach(getActivity(), 190, Manifest.permission.CAMERA);
            } else if (faceEngineCode == 90114) {
                RxPermissionsUtil.requestEach(getActivity(), 190, Manifest.permission.CAMERA);
            } else {
                showToast("人脸识别引擎初始化失败,请稍后再试");
            }

        } else {
            // On denial, dialog 191 carries the object "2", which imeFaile checks before opening
            // system settings.
            showHintDialog(191,
                    "读取手机IMEI等相关信息权限被拒绝,是否去设置",
                    getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting), "2", true, false);

        }
    }

    @RxSubscribe(code = 190, observeOnThread = EventThread.MAIN)
    public void camera_permission(String data) {
        // A granted camera opens RegisterAndRecognizeActivity in register mode, with the user's
        // mobile number and an empty image.
        if ("1".equals(data)) {
            Intent intent = new Intent(getActivity(), RegisterAndRecognizeActivity.class);
            intent.putExtra("phone", mUserInfo.getMobile());
            intent.putExtra("img", "");
            intent.putExtra("isRegister", true);
            startActivity(intent);

        } else {
            // On denial, dialog 192 carries "2", which cameraFail checks before opening settings.
            showHintDialog(192,
                    "相机权限被拒绝,是否去设置",
                    getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting), "2", true, false);
        }
    }

    /**
     * A new dialog is built only when none exists or the previous one has closed, so a call made
     * while one is showing is dropped.
     */
    public void showHintDialog(int dialogId, String title, String btnLeftText, String btnRighrText, Object object, boolean mDepositDialog, boolean isCanceledOnTouchOutside) {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(getActivity(),
                    dialogId,
                    0,
                    title,
                    btnLeftText,
                    btnRighrText,
                    isCanceledOnTouchOutside);
            mBaseDialog.setDepositDialog(mDepositDialog);
            mBaseDialog.setObject(object);
            mBaseDialog.showDialog();
        }
    }

    @RxSubscribe(code = 192, observeOnThread = EventThread.MAIN)
    public void cameraFail(String object) {
        // "2" is the object that the permission-denied dialogs are given.
        if (TextUtils.equals("2", object)) {
            HelpUtil.gotoSettingActivity(getActivity());
        }
    }

    @RxSubscribe(code = 191, observeOnThread = EventThread.MAIN)
    public void imeFaile(String object) {
        if (TextUtils.equals("2", object)) {
            HelpUtil.gotoSettingActivity(getActivity());
        }
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    /**
     * Uses the same show-once guard as showHintDialog; it takes a second id, so the two buttons
     * can carry separate codes (171 and 176 here).
     */
    public void showHintDialog2(int dialogId, int typeId, String title, String btnLeftText, String btnRighrText, Object object) {
        if (mBaseDialog2 == null || !mBaseDialog2.isShowing()) {
            mBaseDialog2 = new BaseDialog2(getActivity(),
                    dialogId,
                    typeId,
                    0,
                    title,
                    btnLeftText,
                    btnRighrText,
                    false);
            mBaseDialog2.setDepositDialog(true);
            mBaseDialog2.setObject(object);
            mBaseDialog2.showDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus from delivering events to a destroyed fragment.
        RxBus.getDefault().unregister(this);
    }
}
