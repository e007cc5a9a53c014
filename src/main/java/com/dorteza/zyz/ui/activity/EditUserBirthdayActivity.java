/*
 * Final step of the profile form. A date picker collects the birthday and derives a constellation.
 * The avatar path, name, sex, birthday and constellation are submitted through one of two
 * presenters, chosen by isRegister; the registration call also sends phone and code. On success it
 * marks the user logged in, stores user fields in SPUtil and the caches, sets the push alias once,
 * and routes onward or offers face recording. The face-recording flow is a chain of RxBus event
 * codes (171/176 from the dialog, 189 and 190 for permissions, 191/192 for denial dialogs). It is
 * only live between register in initData and unregister in onDestroy.
 */
package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.presenter.EditUserInfoOnePresenter;
import com.dorteza.zyz.presenter.RegModifInfoOnePresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.BaseDialog2;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.TimeUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.Year;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * 编辑用户信息(生日界面)
 */
public class EditUserBirthdayActivity extends BaseMVPActivity implements RxPermissionsCallBack {

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_birthday;
    }
    /**
     * These two tags are passed to the presenters and compared in onSuccess, so each must stay
     * equal to the value its branch tests.
     */
    String EditUserInfoOnetag = "EditUserInfoOnePresenter";
    String  RegModifInfoOneTag= "RegModifInfoOnePresenter";
    EditUserInfoOnePresenter mEditUserInfoOnePresenter;//保存生日信息
    RegModifInfoOnePresenter mRegModifInfoOnePresenter;//保存生日信息
    PublicTitle mPublicTitle;
    ImageView nextIv;
    /**
     * Defaults to 1 when the extra is absent. Only 1 or 2 pass the check in onClick.
     */
    int curSex;
    TextView birthdayTv;
    /**
     * Set together with birthday in the picker callback, so both are either null or filled.
     */
    private String constellation;
    String birthday;
    String name,fileUrl;
    TimePickerView timeOptions;
    /**
     * The empty defaults are replaced in initData by getStringExtra, which gives null if the extra
     * is missing. They are only sent on the registration path.
     */
    String phone="",code="";
    /**
     * Chooses the presenter: true sends regModifInfoOne with phone and code, false sends
     * modifUserInfoOne.
     */
    boolean isRegister;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in initData so bus events stop reaching this activity after it is
        // destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        RxBus.getDefault().register(this);
        Intent intent = getIntent();
        fileUrl = intent.getStringExtra("fileUrl");
        curSex = intent.getIntExtra("sex", 1);
        name = intent.getStringExtra("name");
        isRegister = intent.getBooleanExtra("isRegister", false);
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(nextIv, this);
        ViewClick.OnClick(birthdayTv, this);
        ViewClick.OnClick(mPublicTitle.getLeftIv(),this);
    }
    /**
     * The button is enabled only when the birthday text is non-blank and fileUrl is non-empty.
     * fileUrl comes only from the intent, so an empty one keeps the button disabled whatever date
     * is picked.
     */
    private void checkButStatus() {
        if (birthdayTv.getText().toString().trim().length() > 0&&!TextUtils.isEmpty(fileUrl)) {
            nextIv.setEnabled(true);
            nextIv.getBackground().setAlpha(255);
        } else {
            nextIv.setEnabled(false);
            nextIv.getBackground().setAlpha(50);
        }
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        mPublicTitle=findViewById(R.id.public_title_fl);
        birthdayTv = (TextView)findViewById(R.id.birthday_tv);
        nextIv = (ImageView)findViewById(R.id.next_iv);
        //默认设置为不可点击
        nextIv.setEnabled(false);
        // Alpha 50 dims the disabled button; checkButStatus raises it to 255 once the inputs are
        // valid.
        nextIv.getBackground().setAlpha(50);
    }

    @Override
    public void onClick(View v, Object tag) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.next_iv:
                // The checks run in order (avatar, nickname, sex, birthday). The first one that
                // fails shows its toast and returns before any request is made.
                if(TextUtils.isEmpty(fileUrl)){
                    ToastUtil.showToast(R.string.edit_userinfo_headimg);
                    return;
                }
                if(TextUtils.isEmpty(name)){
                    ToastUtil.showToast(R.string.edit_userinfo_nickname);
                    return;
                }
                if(curSex!=1&&curSex!=2){
                    ToastUtil.showToast(R.string.edit_userinfo_sex);
                    return;
                }
                if(TextUtils.isEmpty(birthday)){
                    ToastUtil.showToast(R.string.edit_userinfo_birthday);
                    return;
                }
                // Both presenters are created lazily and kept for later taps, even though each
                // submission uses only one.
                if(mEditUserInfoOnePresenter==null){
                    mEditUserInfoOnePresenter=new EditUserInfoOnePresenter(EditUserInfoOnetag,EditUserBirthdayActivity.this);
                }

                if(mRegModifInfoOnePresenter==null){
                    mRegModifInfoOnePresenter=new RegModifInfoOnePresenter(RegModifInfoOneTag,EditUserBirthdayActivity.this);
                }
                if (isRegister){
                    // The sex is sent as text, for example curSex 2 becomes "2".
                    mRegModifInfoOnePresenter.regModifInfoOne(new File(fileUrl),name,curSex+"",birthday,constellation,phone,code);
                }else{
                    mEditUserInfoOnePresenter.modifUserInfoOne(new File(fileUrl),name,curSex+"",birthday,constellation);

                }

                break;

            case R.id.birthday_tv:
                // The picker is rebuilt on each tap, so its latest allowed date is recomputed from
                // today every time.
                initTimePicker();
                timeOptions.show();
                break;
        }

    }
    private void initTimePicker() {
        // The returned instance is not kept, so this call has no effect.
        Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so (1950, 0, 1) is the first of January 1950.
        startDate.set(1950,0,1);
        Calendar endDate = Calendar.getInstance();
        // The end is 18 years back, in the current month, on day 31. A default Calendar is
        // lenient, so in a 30-day month such as June (month 5) day 31 rolls over to the 1st of
        // July.
        endDate.set(endDate.get(Calendar.YEAR)-18,endDate.get(Calendar.MONTH),31);
        // The type array shows only the year, month and day columns, and the range keeps choices
        // between startDate and endDate.
        timeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This is the yyyy-MM-dd string that gets submitted. The label text below adds the
                // constellation in parentheses.
                birthday= TimeUtil.getDateTime(date,"yyyy-MM-dd");
                //设置星座
                constellation = Year.getConstellation(date.getMonth()+1, date.getDate());
                birthdayTv.setText(birthday+"("+constellation+")");
                checkButStatus();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false).setDividerColor(Color.DKGRAY)
                .setRangDate(startDate,endDate)
                .setDecorView(null)
                .build();
    }
    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }
    private UserInfo mUserInfo;
    boolean isLogin=false;
    @Override
    public void onSuccess(String tag, Object data) {
        // Skips storing and routing when the activity is already finishing.
        if(isFinishing()){
            return;
        }
        // Both tags run the same steps: mark logged in, store mobile and head (and, for a new
        // account, its token), cache the user, then route.
        if(TextUtils.equals(EditUserInfoOnetag,tag)){//修改信息
            SPUtil.put("KEY_IS_LOGIN",true);
            mUserInfo = (UserInfo)data;
            SPUtil.put("KEY_MOBILE",mUserInfo.getMobile());
            SPUtil.put("KEY_HEAD",mUserInfo.getHeadImg());
            AMTApplication.setUserInfo(mUserInfo);
            UserInfoCache.getInstance().insert(mUserInfo);
            LoginInfoCache.getInstance().insert(mUserInfo);
            // An alias is set only when none is saved. Once KEY_ALIAS holds any value, later
            // successes skip this step even for another user id.
            String tag_back = (String) SPUtil.get("KEY_ALIAS", "");
            if (TextUtils.isEmpty(tag_back)) {
                //设置别名
                SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                JPushInterface.setAlias(this, 1, mUserInfo.getUserId());
            }
            // An is_perfect of 0 sends the user to the head editor first. Otherwise the face field
            // decides between the recording prompt and the main screen.
            if(mUserInfo.getIs_perfect()==0){
                HelpUtil.startActivity(this,EditUserHeadActivity.class,true);
            }else{
                if(TextUtils.isEmpty(mUserInfo.getFace())){
                    showHintDialog2(171,176,"您还没录入人脸信息，是否去录制","跳过","去录制","2");
                }else{
                    // isLogin is set true only here and in the matching registration branch. The
                    // recording handlers read it to choose which extras they send.
                    isLogin=true;
                    HelpUtil.startActivity(this,MainActivity.class,true);
                }
            }


        }else if(TextUtils.equals(RegModifInfoOneTag,tag)){//注册
            SPUtil.put("KEY_IS_LOGIN",true);
            mUserInfo = (UserInfo)data;
            // Only the registration result stores a token. The edit branch leaves KEY_TOKEN as it
            // was.
            SPUtil.put("KEY_TOKEN",mUserInfo.getToken());
            SPUtil.put("KEY_MOBILE",mUserInfo.getMobile());
            SPUtil.put("KEY_HEAD",mUserInfo.getHeadImg());
            AMTApplication.setUserInfo(mUserInfo);
            UserInfoCache.getInstance().insert(mUserInfo);
            LoginInfoCache.getInstance().insert(mUserInfo);
            String tag_back = (String) SPUtil.get("KEY_ALIAS", "");
            if (TextUtils.isEmpty(tag_back)) {
                //设置别名
                SPUtil.put("KEY_ALIAS", mUserInfo.getUserId());
                JPushInterface.setAlias(this, 1, mUserInfo.getUserId());
            }
            if(mUserInfo.getIs_perfect()==0){
                HelpUtil.startActivity(this,EditUserHeadActivity.class,true);
            }else{
                if(TextUtils.isEmpty(mUserInfo.getFace())){
                    showHintDialog2(171,176,"您还没录入人脸信息，是否去录制","跳过","去录制","2");
                }else{
                    isLogin=true;
                    HelpUtil.startActivity(this,MainActivity.class,true);
                }

            }
        }

    }

    @Override
    public void onFailure(String tag, String code, String msg) {

    }



    private BaseDialog2 mBaseDialog2;
    public void showHintDialog2(int type, int type2, String iconContent,String tvLeft,String tvRight,Object o) {
        // A new dialog is built only when none is showing, so repeated calls while one is open are
        // ignored.
        if (mBaseDialog2 == null || !mBaseDialog2.isShowing()) {
            mBaseDialog2 = new BaseDialog2(this, type,type2, 0, iconContent, tvLeft, tvRight,false);
            mBaseDialog2.setDepositDialog(true);
            mBaseDialog2.setObject(o);
            mBaseDialog2.showDialog();
        }
    }
    /**
     * Handler for code 171, which is passed to the dialog as its first type: it marks the user
     * logged in and opens the main screen, ignoring data.
     */
    @RxSubscribe(code = 171, observeOnThread = EventThread.MAIN)
    public void skip(String  data) {
        SPUtil.put("KEY_IS_LOGIN",true);
        HelpUtil.startActivity(this,MainActivity.class,true);
    }
    @RxSubscribe(code = 176, observeOnThread = EventThread.MAIN)
    public void record(String  data) {
        // Handler for code 176. It asks for phone-state permission with code 189, so
        // ime_permission receives the result.
        RxPermissionsUtil.requestEach(this,189, new String[]{Manifest.permission.READ_PHONE_STATE});
    }
    @Override
    public void permissionsBack(int code, int resultCode) {
        // Only code 190, the camera request, is handled here. A resultCode of 1 opens the same
        // recording screen that camera_permission opens.
        if(code==190){
            if (resultCode==1){
                if(isLogin){
                    Intent intent=new Intent(this, RegisterAndRecognizeActivity.class);
                    // Reads mUserInfo, which is assigned only in onSuccess, so this path depends
                    // on an earlier successful submission.
                    intent.putExtra("phone",mUserInfo.getMobile());
                    intent.putExtra("img",mUserInfo.getFace());
                    intent.putExtra("isRegister",false);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(this, RegisterAndRecognizeActivity.class);
                    intent.putExtra("phone",mUserInfo.getMobile());
                    intent.putExtra("img","");
                    intent.putExtra("isRegister",true);
                    startActivity(intent);
                }

            }
        }
    }


    @RxSubscribe(code = 189, observeOnThread = EventThread.MAIN)
    public void ime_permission(String  data) {
        // "1" continues the chain. Any other value shows a dialog of type 191, which imeFaile
        // handles.
        if ("1".equals(data)){
            FaceEngine faceEngine = new FaceEngine();
            int activeCode = faceEngine.active(this, "", "");
            // Both a fresh activation and an engine that is already active go on to the camera
            // request with code 190. Any other code stops with a toast.
            if (activeCode == ErrorInfo.MOK) {
                RxPermissionsUtil.requestEach(this,190, new String[]{Manifest.permission.CAMERA});
            } else if (activeCode == ErrorInfo.MERR_ASF_ALREADY_ACTIVATED) {
                RxPermissionsUtil.requestEach(this,190, new String[]{Manifest.permission.CAMERA});
            } else {
               showToast("人脸识别引擎初始化失败,请稍后再试");
            }

        }else{
            // The object "2" given to the dialog is the value imeFaile checks before it opens
            // system settings.
            showHintDialog(191,"读取手机IMEI等相关信息权限被拒绝,是否去设置",getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting),"2",true,false);
        }
    }
    @RxSubscribe(code = 190, observeOnThread = EventThread.MAIN)
    public void camera_permission(String data) {
        // Same routing as permissionsBack: when isLogin is true it passes the stored face image
        // with isRegister false, otherwise an empty image with isRegister true.
        if("1".equals(data)){
            if(isLogin){
                Intent intent=new Intent(this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone",mUserInfo.getMobile());
                intent.putExtra("img",mUserInfo.getFace());
                intent.putExtra("isRegister",false);
                startActivity(intent);
            }else{
                Intent intent=new Intent(this, RegisterAndRecognizeActivity.class);
                intent.putExtra("phone",mUserInfo.getMobile());
                intent.putExtra("img","");
                intent.putExtra("isRegister",true);
                startActivity(intent);
            }
        }else{
            showHintDialog(192,"相机权限被拒绝,是否去设置",getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting),"2",true,false);
        }
    }
    /**
     * Uses the same guard as showHintDialog2, but builds a BaseDialog with a single type and
     * caller-chosen close and touch flags.
     */
    public void showHintDialog(int type, String content,String tvLeft, String tvRight, Object object,boolean isClose,boolean isTouch) {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(this, type, 0, content, tvLeft, tvRight,isTouch);
            mBaseDialog.setDepositDialog(isClose);
            mBaseDialog.setObject(object);
            mBaseDialog.showDialog();
        }
    }
    private BaseDialog mBaseDialog;
    @RxSubscribe(code = 192, observeOnThread = EventThread.MAIN)
    public void cameraFail(String data) {
        // Only "2" opens settings; any other payload is ignored.
        if(TextUtils.equals("2",data)){
            HelpUtil.gotoSettingActivity(this);
        }
    }
    @RxSubscribe(code = 191, observeOnThread = EventThread.MAIN)
    public void imeFaile(String data) {
        if(TextUtils.equals("2",data)){
            HelpUtil.gotoSettingActivity(this);
        }
    }

}
