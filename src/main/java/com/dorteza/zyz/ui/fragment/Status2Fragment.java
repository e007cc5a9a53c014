/*
 * Collects a user's profile (photo, nickname, sex and birthday) and submits it either as part of
 * registration or as an edit of an existing account. initView pre-fills the fields from the
 * application's current user and loads the cached head image. Photo capture, photo results and
 * dialog buttons all arrive through RxBus codes, so the fragment registers on the bus at creation
 * and unregisters on destroy. After a successful submit, the user is stored, the push alias is set
 * once, and the flow moves to the shop-in screen, the main screen, or a chain of permission
 * requests that ends in face registration.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.arcsoft.face.FaceEngine;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.http.RxObservableSchedulers;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.presenter.EditUserInfoOnePresenter;
import com.dorteza.zyz.presenter.RegModifInfoOnePresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.MainActivity;
import com.dorteza.zyz.ui.activity.RegisterAndRecognizeActivity;
import com.dorteza.zyz.ui.activity.ShopInActivity;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.BaseDialog2;
import com.dorteza.zyz.ui.dialog.UploadPhotoDialog;
import com.dorteza.zyz.ui.rxbinding2.widget.RxTextView;
import com.dorteza.zyz.ui.view.TakePhotoView;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.KeyboardUtils;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.TimeUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;
import com.dorteza.zyz.utils.Year;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.devio.takephoto.model.TResult;

/**
 * The host activity must be a ShopInActivity, because initView casts getActivity() to it. The
 * fragment also acts as the presenters' view through showLoading, onSuccess and onFailure, and
 * receives permission results through permissionsBack.
 */
public class Status2Fragment extends BaseFragment implements RxPermissionsCallBack {
    /**
     * Both values come from the arguments and are sent only with the registration request.
     */
    String phone, code;
    OptionsPickerView onePickerView;
    TimePickerView timeOptions;
    /**
     * sex holds "1" or "2" once a value is known. birthday is a yyyy-MM-dd string, and
     * constellation is derived from it.
     */
    String birthday, sex, constellation;
    TakePhotoView takePhotoView;
    /**
     * The chosen head image. The next button can enable only while this file exists, and it is the
     * file uploaded on submit.
     */
    private File mFile;
    public ShopInActivity mActivity;
    TextView ageTv, sexTv, nextTv;
    ImageView headIv;
    EditText nameTv;
    private BaseDialog mBaseDialog;
    private BaseDialog2 mBaseDialog2;
    EditUserInfoOnePresenter mEditUserInfoOnePresenter;
    RegModifInfoOnePresenter mRegModifInfoOnePresenter;
    /**
     * These tags are handed to the presenters and compared in onSuccess to tell which request
     * finished.
     */
    String EditUserInfoOnetag = "EditUserInfoOnePresenter";
    String RegModifInfoOneTag = "RegModifInfoOnePresenter";
    private UserInfo mUserInfo;
    /**
     * isRegister picks which presenter submits. isLogin decides whether face registration opens in
     * edit mode with the existing face image or in new-registration mode.
     */
    boolean isLogin = false, isRegister = false;

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_status2;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Matched by the unregister in onDestroy. Without it, the bus would keep delivering events
        // to a destroyed fragment.
        RxBus.getDefault().register(this);
        // getArguments() must not be null here, because its result is read without a check.
        Bundle arguments = getArguments();
        isRegister = arguments.getBoolean("isRegister", false);
        phone = arguments.getString("phone");
        code = arguments.getString("code");
        // The photo helper restores its own state from savedInstanceState. Its results are posted
        // on RxBus code 99, which getPhotoSuc and getPhotoFaile receive.
        takePhotoView = new TakePhotoView(getActivity());
        takePhotoView.onCreate(savedInstanceState);
        takePhotoView.setRxBusCode(99);
        mActivity = (ShopInActivity) getActivity();
        nextTv = (TextView) v.findViewById(R.id.next_tv);
        headIv = (ImageView) v.findViewById(R.id.head_iv);
        ageTv = (TextView) v.findViewById(R.id.birthday_tv);
        sexTv = (TextView) v.findViewById(R.id.sex_tv);
        nameTv = (EditText) v.findViewById(R.id.name_tv);
        // The next button starts grey. It is turned red only once every required field and the
        // photo are present.
        ViewGradientDrawable.setViewGradientDrawable(nextTv, 0.0F, 0, 50, R.color.color_dddddd);
        nameTv.setText(AMTApplication.getUserInfo().getNickName());
        // Concatenating with an empty string gives sex a string form. Only "1" and "2" change the
        // label, and any other value leaves the layout's default text.
        sex = AMTApplication.getUserInfo().getSex() + "";
        if (TextUtils.equals(sex, "1")) {
            sexTv.setText("男");
        } else if (TextUtils.equals(sex, "2")) {
            sexTv.setText("女");
        }
        birthday = AMTApplication.getUserInfo().getDate_birth();
        if (!TextUtils.isEmpty(birthday)) {
            // Date.getMonth() is zero-based, hence the +1. For example, a birthday of 1990-03-21
            // gives month 3 and day 21 for the constellation lookup.
            Date date = TimeUtil.stringToDate(birthday, "yyyy-MM-dd");
            constellation = Year.getConstellation(date.getMonth() + 1, date.getDate());
            ageTv.setText(birthday + "(" + constellation + ")");
        }
        if (!TextUtils.isEmpty(AMTApplication.getUserInfo().getHeadImg())) {
            // The cached image file is looked up on a new thread and handled on the main thread.
            // The work is tied to the fragment's DESTROY event, so it does not touch views after
            // destruction.
            Observable.just(AMTApplication.getUserInfo().getHeadImg())
                    .map(new Function<String, File>() {
                        @Override
                        public File apply(String s) {
                            File file = GlideImageLoader.getInstance().getGlideDiskCacheStrategyFile(s);
                            // A placeholder File is returned instead of null, because an RxJava
                            // map cannot emit null. The subscriber's exists() check then sends it
                            // down the default-image branch.
                            if (file == null) {
                                file = new File("");
                            }
                            return file;
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) {
                            if (file == null || !file.exists()) {
                                GlideImageLoader.getInstance().loadCircleImage(headIv, "", R.mipmap.headimg);
                            } else {
                                // The photo only counts as chosen when the cached file exists. The
                                // check below repeats the form check because the text-change
                                // stream in initListener does not observe mFile.
                                mFile = file;
                                GlideImageLoader.getInstance().loadCircleImage(headIv, AMTApplication.getUserInfo().getHeadImg(), R.mipmap.headimg);
                                if (!TextUtils.isEmpty(nameTv.getText().toString().trim()) && !TextUtils.isEmpty(ageTv.getText().toString().trim()) && !TextUtils.isEmpty(sexTv.getText().toString().trim()) && ((mFile != null && mFile.exists()))) {
                                    nextTv.setEnabled(true);
                                    ViewGradientDrawable.setViewGradientDrawable(nextTv, 0.0F, 0, 50, R.color.color_ff2058);
                                }
                            }
                        }
                    });

        } else {
            GlideImageLoader.getInstance().loadCircleImage(headIv, "", R.mipmap.headimg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded first so that camera, album and crop results reach the photo
        // helper.
        takePhotoView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the helper's state so that takePhotoView.onCreate can restore it after the
        // fragment is recreated.
        takePhotoView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    //重写
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so the photo helper can continue a capture or pick that was waiting on a
        // permission.
        takePhotoView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @RxSubscribe(code = 99, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // The compressed copy becomes the upload file. Loading a new photo does not trigger the
        // combineLatest stream, so the enable check is repeated here.
        mFile = new File(result.getImage().getCompressPath());
        GlideImageLoader.getInstance().loadCircleImage(headIv, mFile, R.mipmap.headimg);
        if (!TextUtils.isEmpty(nameTv.getText().toString().trim()) && !TextUtils.isEmpty(ageTv.getText().toString().trim()) && !TextUtils.isEmpty(sexTv.getText().toString().trim()) && ((mFile != null && mFile.exists()))) {
            nextTv.setEnabled(true);
            ViewGradientDrawable.setViewGradientDrawable(nextTv, 0.0F, 0, 50, R.color.color_ff2058);
        }
    }

    /**
     * Shares code 99 with getPhotoSuc but takes a String, the failure message, which is shown as a
     * toast.
     */
    @RxSubscribe(code = 99, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String result) {
        ToastUtil.showToast(result);
    }

    //相册点击事件处理
    @RxSubscribe(code = 98, observeOnThread = EventThread.MAIN)
    public void takeResult(int type) {
        //file路径保证唯一性
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".png");
        // mkdirs runs only when the temp directory is missing. The capture URI needs an existing
        // parent folder.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression and options are set before each pick, so they apply to both the capture path
        // and the album path.
        takePhotoView.configCompress(200);
        takePhotoView.configTakePhotoOption();
        // Type 0 captures with the camera into imageUri and then crops. Type 1 picks one image
        // from the album and crops it. Any other type starts nothing.
        switch (type) {
            case 0:
                takePhotoView.onPickFromCaptureWithCrop(imageUri);
                break;
            case 1:
                takePhotoView.onPickMultipleWithCrop(1);
                break;
        }
    }

    @Override
    protected void initListener() {
        // All four views route their clicks to onClick, which switches on the view id.
        ViewClick.OnClick(nextTv, this);
        ViewClick.OnClick(ageTv, this);
        ViewClick.OnClick(headIv, this);
        ViewClick.OnClick(sexTv, this);

        // Re-evaluates whenever the birthday, sex or name text changes. The lambda's parameter
        // names do not match what they hold: the values are the age text, the sex text and the
        // name text, in that order. All three must be non-blank and mFile must exist for the
        // result to be true.
        Observable.combineLatest(RxTextView.textChanges(ageTv), RxTextView.textChanges(sexTv)
                , RxTextView.textChanges(nameTv)
                , new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence name, CharSequence email, CharSequence password) {
                        boolean isUserName = !TextUtils.isEmpty(name.toString().trim()),
                                isEmail = !TextUtils.isEmpty(email.toString().trim());
                        return isUserName && isEmail && (mFile != null && mFile.exists())
                                && !TextUtils.isEmpty(password.toString().trim());
                    }
                }).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(new RxObservableSchedulers<Boolean>())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // The enabled state and the colour are always set together, so the
                        // button's look matches whether it can be clicked.
                        if (aBoolean) {
                            nextTv.setEnabled(true);
                            ViewGradientDrawable.setViewGradientDrawable(nextTv, 0.0F, 0, 50, R.color.color_ff2058);
                        } else {
                            nextTv.setEnabled(false);
                            ViewGradientDrawable.setViewGradientDrawable(nextTv, 0.0F, 0, 50, R.color.color_dddddd);
                        }
                    }
                });

    }

    @Override
    public void onClick(View view, Object object) {
        // Hides the keyboard before any picker or dialog opens, so they are not covered by it.
        KeyboardUtils.hideKeyboard(nameTv);
        switch (view.getId()) {
            case R.id.next_tv:
                // The form values are written to the shared shop-in object first and then read
                // back from it as the request arguments. Other screens can therefore read the same
                // values.
                AMTApplication.getShopIn().setAge(birthday);
                AMTApplication.getShopIn().setConstellation(constellation);
                // Sex is derived from the visible label. If the label is neither option, the
                // shop-in sex keeps whatever value it had before.
                if (TextUtils.equals(sexTv.getText().toString().trim(), "男")) {
                    AMTApplication.getShopIn().setSex("1");
                }
                if (TextUtils.equals(sexTv.getText().toString().trim(), "女")) {
                    AMTApplication.getShopIn().setSex("2");
                }
                AMTApplication.getShopIn().setImg(mFile);
                AMTApplication.getShopIn().setName(nameTv.getText().toString().trim());
                // Both presenters are created lazily, once, and then reused on later taps.
                if (mEditUserInfoOnePresenter == null) {
                    mEditUserInfoOnePresenter = new EditUserInfoOnePresenter(EditUserInfoOnetag, this);
                }
                if (mRegModifInfoOnePresenter == null) {
                    mRegModifInfoOnePresenter = new RegModifInfoOnePresenter(RegModifInfoOneTag, this);
                }
                // Registration also sends the phone and code taken from the arguments. The edit
                // call sends only the profile fields.
                if (isRegister) {
                    mRegModifInfoOnePresenter.regModifInfoOne(mFile,
                            AMTApplication.getShopIn().getName(),
                            AMTApplication.getShopIn().getSex(),
                            AMTApplication.getShopIn().getAge(),
                            AMTApplication.getShopIn().getConstellation(), phone, code);
                } else {
                    mEditUserInfoOnePresenter.modifUserInfoOne(mFile,
                            AMTApplication.getShopIn().getName(),
                            AMTApplication.getShopIn().getSex(),
                            AMTApplication.getShopIn().getAge(),
                            AMTApplication.getShopIn().getConstellation());
                }
                break;
            case R.id.birthday_tv:
                // The picker is rebuilt on every tap, so its latest selectable date is worked out
                // from the current day.
                initTimePicker();
                timeOptions.show();
                break;
            case R.id.sex_tv:
                // sexTv is passed to show(), and it comes back as the View in the select callback,
                // which writes the chosen label into it.
                initOnePickerView(R.string.sex, Arrays.asList(getResources().getStringArray(R.array.sexArray)));
                onePickerView.show(sexTv);
                break;
            case R.id.head_iv:
                // The dialog is given code 98, which routes its choice to takeResult.
                new UploadPhotoDialog(getActivity(), 98, true, true,
                        getResources().getString(R.string.choose_photo_from)).showDialog();
                break;
            default:
                break;

        }

    }

    @Override
    protected void initData() {

    }


    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object object) {
        // Ignores results that arrive after the fragment has been detached, because the work below
        // needs an activity.
        if (isAdded()) {
            if (TextUtils.equals(EditUserInfoOnetag, tag)) {
                // Both branches mark the user as logged in, then store the mobile number and head
                // image and cache the user in memory and in both local tables.
                SPUtil.put("KEY_IS_LOGIN", true);
                mUserInfo = (UserInfo) object;
                SPUtil.put("KEY_MOBILE", mUserInfo.getMobile());
                SPUtil.put("KEY_HEAD", mUserInfo.getHeadImg());
                AMTApplication.setUserInfo(mUserInfo);
                UserInfoCache.getInstance().insert(mUserInfo);
                LoginInfoCache.getInstance().insert(mUserInfo);
                //把生成的userId作为别名注册上去
                String alias = (String) SPUtil.get("KEY_ALIAS", "");
                // The push alias is registered only while no alias is stored, so a later success
                // does not reset it.
                if (TextUtils.isEmpty(alias)) {
                    SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                    JPushInterface.setAlias(getActivity(), 1, mUserInfo.getUserId());
                }
                // An is_perfect value of 0 sends the user to the shop-in screen again. Otherwise
                // the face check decides what happens next.
                if (mUserInfo.getIs_perfect() == 0) {
                    HelpUtil.startActivity(getActivity(), ShopInActivity.class, true);
                } else {

                    if (TextUtils.isEmpty(mUserInfo.getFace())) {
                        // This dialog's two buttons report back on codes 171 (skip) and 176
                        // (record).
                        showHintDialog2(171, 176, "您还没录入人脸信息，是否去录制", "跳过", "去录制", "2");
                    } else {
                        isLogin = true;
                        // The edit path, with a face on record, goes through the phone-state and
                        // camera permissions into face registration in edit mode.
                        RxPermissionsUtil.requestEach(getActivity(),
                                189, "android.permission.READ_PHONE_STATE");
                    }
                }
            } else if (TextUtils.equals(RegModifInfoOneTag, tag)) {
                SPUtil.put("KEY_IS_LOGIN", true);
                mUserInfo = (UserInfo) object;
                SPUtil.put("KEY_MOBILE", mUserInfo.getMobile());
                SPUtil.put("KEY_HEAD", mUserInfo.getHeadImg());
                AMTApplication.setUserInfo(mUserInfo);
                UserInfoCache.getInstance().insert(mUserInfo);
                LoginInfoCache.getInstance().insert(mUserInfo);
                //把生成的userId作为别名注册上去
                String alias = (String) SPUtil.get("KEY_ALIAS", "");
                if (TextUtils.isEmpty(alias)) {
                    SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                    JPushInterface.setAlias(getActivity(), 1, mUserInfo.getUserId());
                }
                if (mUserInfo.getIs_perfect() == 0) {
                    HelpUtil.startActivity(getActivity(), ShopInActivity.class, true);
                } else {
                    if (TextUtils.isEmpty(mUserInfo.getFace())) {
                        showHintDialog2(171, 176, "您还没录入人脸信息，是否去录制", "跳过", "去录制", "2");
                    } else {
                        isLogin = true;
                        // The registration path, with a face already on record, goes straight to
                        // the main screen and skips face registration.
                        HelpUtil.startActivity(getActivity(), MainActivity.class, true);
                    }

                }
            }
        }
    }

    @Override
    public void onFailure(String tag, String errorCode, String errorMsg) {

    }

    @RxSubscribe(code = 171, observeOnThread = EventThread.MAIN)
    public void skip(String result) {
        // Skipping face recording still counts as logged in.
        SPUtil.put("KEY_IS_LOGIN", true);
        HelpUtil.startActivity(getActivity(), MainActivity.class, true);
    }

    @RxSubscribe(code = 176, observeOnThread = EventThread.MAIN)
    public void record(String result) {
        // isLogin stays false on this path, so the chain that follows opens face registration in
        // new-registration mode.
        RxPermissionsUtil.requestEach(getActivity(),
                189, "android.permission.READ_PHONE_STATE");
    }

    @Override
    public void permissionsBack(int type, int result) {
        switch (type) {
            // Only type 190, the camera request, is handled, and only a result of 1 acts. The
            // branches match camera_permission.
            case 190:
                if (result == 1) {
                    if (isLogin) {
                        //开始人脸注册界面.
                        Intent intent = new Intent(getActivity(),
                                RegisterAndRecognizeActivity.class);
                        intent.putExtra("phone", mUserInfo.getMobile());
                        intent.putExtra("img", mUserInfo.getFace());
                        intent.putExtra("isRegister", false);
                        startActivity(intent);
                    } else {
                        //开始人脸注册界面.
                        Intent intent = new Intent(getActivity(),
                                RegisterAndRecognizeActivity.class);
                        intent.putExtra("phone", mUserInfo.getMobile());
                        intent.putExtra("img", "");
                        intent.putExtra("isRegister", true);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @RxSubscribe(code = 189, observeOnThread = EventThread.MAIN)
    public void ime_permission(String result) {
        // A result of "1" means the phone-state permission was granted. The face engine is
        // activated next, and the camera permission is requested only if activation reports 0 or
        // 90114.
        if ("1".equals(result)) {
            FaceEngine faceEngine = new FaceEngine();
            int activeCode = faceEngine.active(getActivity(), "", "");
            if (activeCode == 0) {
                //相机权限
                RxPermissionsUtil.requestEach(getActivity(),
                        190, "android.permission.CAMERA");
            } else if (activeCode == 90114) {
                //已经在激活过了，也可以进行下一步
                //相机权限
                RxPermissionsUtil.requestEach(getActivity(),
                        190, "android.permission.CAMERA");
            } else {
                showToast("人脸识别引擎初始化失败,请稍后再试");
            }
        } else {
            // The dialog reports on code 191, which imeFaile handles.
            showHintDialog(191,
                    "读取手机IMEI等相关信息权限被拒绝,是否去设置",
                    getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting),
                    "2",
                    true,
                    false);
        }
    }

    @RxSubscribe(code = 190, observeOnThread = EventThread.MAIN)
    public void camera_permission(String result) {
        if ("1".equals(result)) {
            // The existing face image and isRegister false are passed only in edit mode. Otherwise
            // the image is empty and isRegister is true.
            if (isLogin) {
                //开始人脸注册界面.
                Intent intent = new Intent(getActivity(),
                        RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", mUserInfo.getFace());
                intent.putExtra("isRegister", false);
                startActivity(intent);
            } else {
                //开始人脸注册界面.
                Intent intent = new Intent(getActivity(),
                        RegisterAndRecognizeActivity.class);
                intent.putExtra("phone", mUserInfo.getMobile());
                intent.putExtra("img", "");
                intent.putExtra("isRegister", true);
                startActivity(intent);
            }
        } else {
            // The dialog reports on code 192, which cameraFail handles.
            showHintDialog(192,
                    "相机权限被拒绝,是否去设置",
                    getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting),
                    "2",
                    true,
                    false);
        }

    }


    //提示对话框
    public void showHintDialog(int resultCode,
                               String message,
                               String cancelBtnText,
                               String determineBtnText,
                               Object des,
                               boolean isDeposit,
                               boolean isOutSideClick) {
        // A new dialog is built only when none is showing, so repeated denials do not stack
        // dialogs.
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(getActivity(),
                    resultCode,
                    0,
                    message,
                    cancelBtnText,
                    determineBtnText,
                    isOutSideClick);
            mBaseDialog.setDepositDialog(isDeposit);
            mBaseDialog.setObject(des);
            mBaseDialog.showDialog();
        }

    }

    @RxSubscribe(code = 192, observeOnThread = EventThread.MAIN)
    public void cameraFail(String result) {
        // Settings open only for "2", the value that showHintDialog passes as des.
        if (TextUtils.equals("2", result)) {
            HelpUtil.gotoSettingActivity(getActivity());
        }
    }

    @RxSubscribe(code = 191, observeOnThread = EventThread.MAIN)
    public void imeFaile(String result) {
        if (TextUtils.equals("2", result)) {
            HelpUtil.gotoSettingActivity(getActivity());
        }
    }

    //提示对话框（两个按钮各自回传结果码）
    public void showHintDialog2(
            int resultCode1,
            int resultCode2,
            String message,
            String cancelBtnText,
            String determineBtnText,
            Object des) {
        // Each button reports on its own result code. Outside clicks are off and deposit mode is
        // fixed to true for this dialog.
        if (mBaseDialog2 == null || !mBaseDialog2.isShowing()) {
            mBaseDialog2 = new BaseDialog2(getActivity(),
                    resultCode1,
                    resultCode2,
                    0,
                    message,
                    cancelBtnText,
                    determineBtnText,
                    false);
            mBaseDialog2.setDepositDialog(true);
            mBaseDialog2.setObject(des);
            mBaseDialog2.showDialog();
        }
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Month index 0 is January, so the earliest date is the first day of that year.
        startDate.set(1950, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The latest date is day 31 of the current month, eighteen years back. Calendar is lenient
        // by default, so in a 30-day month that date rolls over to the first day of the next
        // month.
        endDate.set(endDate.get(Calendar.YEAR) - 18, endDate.get(Calendar.MONTH), 31);
        //时间选择器
        timeOptions = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                birthday = TimeUtil.getDateTime(date, "yyyy-MM-dd");
                // Same zero-based month correction as in initView, and the label takes the same
                // "date(constellation)" format.
                constellation = Year.getConstellation(date.getMonth() + 1, date.getDate());
                ageTv.setText(birthday + "(" + constellation + ")");
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * The options list is captured, and the selected index options1 is looked up in it.
     */
    private void initOnePickerView(int id, final List<String> options) {
        //条件选择器
        onePickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String press = options.get(options1);
                TextView view = (TextView) v;
                // Any option other than "男" is treated as "2".
                if (TextUtils.equals("男", press)) {
                    sex = "1";
                } else {
                    sex = "2";
                }
                view.setText(press);
            }
        }).setTitleText(getString(id))//标题
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.LTGRAY)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x66000000)
                .build();
        // The options are set after build() and before the picker is shown.
        onePickerView.setPicker(options);
    }


}
