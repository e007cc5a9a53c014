/*
 * Lets the signed-in user complete their profile: it loads the current details from the server,
 * fills a form, and submits the edited values as a flat string map. Presenters report back through
 * the showLoading, hideLoading, onFailure and onSuccess callbacks, told apart by the tag strings
 * passed to each presenter. Pickers, dialogs and child activities return their choices as RxBus
 * events, and each @RxSubscribe handler here listens on one numeric code. Height, weight, blood
 * type and label are kept raw in fields, while their TextViews may show formatted text, so
 * submission reads those fields rather than the screen.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.HeadBean;
import com.dorteza.zyz.bean.Industry;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.CityCache;
import com.dorteza.zyz.db.data.IndustryCache;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.presenter.ModifUserHeadImgPresenter;
import com.dorteza.zyz.presenter.PrefectUserInfoPresenter;
import com.dorteza.zyz.presenter.UserDetailPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.SeekBarDialog;
import com.dorteza.zyz.ui.dialog.UploadPhotoDialog;
import com.dorteza.zyz.ui.rxbinding2.view.RxView;
import com.dorteza.zyz.ui.view.TakePhotoView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.AssetsUtil;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.KeyboardUtils;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.TimeUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.devio.takephoto.model.TResult;

/**
 * initView binds the views, initData seeds the industry cache and requests user details, and
 * initListener wires clicks. The RxBus registration in initView is paired with the unregistration
 * in onDestroy.
 */
public class PerfectUserInfoActivity extends BaseMVPActivity {
    PublicTitle publicTitle;
    LinearLayout baseInfoTitleLl;
    TextView baseInfoTitleTv;
    TextView baseInfoTitleTv2;
    LinearLayout otherTitleLl;
    TextView otherTitleTv;
    TextView otherTitleTv2;

    TextView nickNameHintTv;
    EditText nickNameEt;
    TextView birthdayHintTv;
    TextView birthdayTv;
    TextView sexHintTv;
    TextView sexTv;
    TextView signHintTv;
    TextView signTv;
    TextView nativePlaceHintTv;
    TextView nativePlaceTv;
    TextView residenceHintTv;
    TextView residenceTv;
    TextView heightHintTv;
    TextView heightTv;
    TextView weightHintTv;
    TextView weightTv;
    TextView bloodTypeHintTv;
    TextView bloodTypeTv;
    TextView smokingHintTv;
    TextView smokingTv;
    TextView drinkingHintTv;
    TextView drinkingTv;
    TextView constellationHintTv;
    TextView constellationTv;

    TextView educationHintTv;
    TextView educationEt;
    TextView industryHintTv;
    TextView industryTv;
    TextView sexOrientationHintTv;
    TextView sexOrientationTv;
    TextView maritalStatusHintTv;
    TextView maritalStatusTv;

    LinearLayout labelTitleLL;
    TextView labelTitleTv;
    TextView labelTitle2Tv;
    TextView labelAddTv;

    TagContainerLayout tagViewGroup;
    LinearLayout tagEmpityLl;
    LinearLayout tagLl;
    ImageView headimgIv;


    LinearLayout nickNameLL;
    LinearLayout birthdayLL;
    LinearLayout sexLL;
    LinearLayout signLL;
    LinearLayout nativePlaceLL;
    LinearLayout residenceLL;
    LinearLayout heightLL;
    LinearLayout weightLL;
    LinearLayout bloodTypeLL;
    LinearLayout drinkingLL;
    LinearLayout smokingLL;
    LinearLayout constellationLL;

    LinearLayout educationLL;
    LinearLayout industryLL;
    LinearLayout sexOrientationLL;
    LinearLayout maritalStatusLL;

    /**
     * Tags passed to each presenter and matched in onSuccess to tell the three kinds of response
     * apart; they must stay distinct.
     */
    String naerUserDetailTag= "userInfoDetail";
    String prefectTag= "prefect";
    String modifHeadImgTag= "modifHeadImg";

    /**
     * Server copy of the profile, set only when the detail request succeeds; the form is filled
     * from it.
     */
    UserInfo userInfoDetail;
    TakePhotoView takePhotoView;
    /**
     * Compressed image from the last photo pick, uploaded as the new head image.
     */
    private File mFile;
    OptionsPickerView onePickerView;  //单项选择器
    PrefectUserInfoPresenter prefectUserInfoPresenter;
    UserDetailPresenter nearUserDetailPresenter;
    ModifUserHeadImgPresenter modifUserHeadImgPresenter;

    TimePickerView timeOptions;//时间选择器
    private OptionsPickerView cityOptions; //条件选择器
    /**
     * Raw picker choices; sex is also set from the loaded detail, but submission reads sex,
     * birthday and constellation from their TextViews.
     */
    String birthday,sex,bloodType,smoking,sexOrientation,drinking,maritalStatus,constellation;  //星座 性取向，婚姻状况
    /**
     * Raw values without display formatting: height and weight come from the seek bar events or
     * loaded detail, label is the "|"-joined tag string.
     */
    String height,weight,label;
    /**
     * Province names for the city picker; childerCityList holds the child names, indexed so that
     * entry i belongs to parentCityList entry i.
     */
    List<String> parentCityList=new ArrayList<>();
    List<List<String>> childerCityList=new ArrayList<>();
    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers before any event can arrive; the detail load in initData posts code 47 back to
        // this activity.
        RxBus.getDefault().register(this);
        takePhotoView=new TakePhotoView(this);
        takePhotoView.onCreate(savedInstanceState);
        // The photo helper reports its result on code 219, which getPhotoSuc and getPhotoFaile
        // subscribe to.
        takePhotoView.setRxBusCode(219);

        publicTitle= (PublicTitle) findViewById(R.id.public_title_fl);
        baseInfoTitleLl = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_base);
        // Each section reuses one row layout with the same child ids, so lookups are scoped to the
        // section container to get the right instance.
        baseInfoTitleTv = (TextView) baseInfoTitleLl.findViewById(R.id.public_title_text);
        baseInfoTitleTv2 = (TextView) baseInfoTitleLl.findViewById(R.id.public_title_text2);
        otherTitleLl = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_other);
        otherTitleTv = (TextView) otherTitleLl.findViewById(R.id.public_title_text);
        otherTitleTv2 = (TextView) otherTitleLl.findViewById(R.id.public_title_text2);

        nickNameLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_nickname);
        nickNameHintTv = (TextView) nickNameLL.findViewById(R.id.public_title_edit_hint);
        nickNameEt = (EditText) nickNameLL.findViewById(R.id.public_title_edit_et);
        birthdayLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_birthday);
        birthdayHintTv = (TextView) birthdayLL.findViewById(R.id.public_title_text_hint);
        birthdayTv = (TextView) birthdayLL.findViewById(R.id.public_title_text_tv);
        sexLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_sex);
        sexHintTv = (TextView) sexLL.findViewById(R.id.public_title_text_hint);
        sexTv = (TextView) sexLL.findViewById(R.id.public_title_text_tv);
        signLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_sign);
        signHintTv = (TextView) signLL.findViewById(R.id.public_title_text_hint);
        signTv = (TextView) signLL.findViewById(R.id.public_title_text_tv);
        nativePlaceLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_native_place);
        nativePlaceHintTv = (TextView) nativePlaceLL.findViewById(R.id.public_title_text_hint);
        nativePlaceTv = (TextView) nativePlaceLL.findViewById(R.id.public_title_text_tv);
        residenceLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_residence);
        residenceHintTv = (TextView) residenceLL.findViewById(R.id.public_title_text_hint);
        residenceTv = (TextView) residenceLL.findViewById(R.id.public_title_text_tv);
        heightLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_height);
        heightHintTv = (TextView) heightLL.findViewById(R.id.public_title_text_hint);
        heightTv = (TextView) heightLL.findViewById(R.id.public_title_text_tv);
        weightLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_weight);
        weightHintTv = (TextView) weightLL.findViewById(R.id.public_title_text_hint);
        weightTv = (TextView) weightLL.findViewById(R.id.public_title_text_tv);
        bloodTypeLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_blood_type);
        bloodTypeHintTv = (TextView) bloodTypeLL.findViewById(R.id.public_title_text_hint);
        bloodTypeTv = (TextView) bloodTypeLL.findViewById(R.id.public_title_text_tv);
        drinkingLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_drinking);
        drinkingHintTv = (TextView) drinkingLL.findViewById(R.id.public_title_text_hint);
        drinkingTv = (TextView) drinkingLL.findViewById(R.id.public_title_text_tv);
        smokingLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_smoking);
        smokingHintTv = (TextView) smokingLL.findViewById(R.id.public_title_text_hint);
        smokingTv = (TextView) smokingLL.findViewById(R.id.public_title_text_tv);
        constellationLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_constellation);
        constellationHintTv = (TextView) constellationLL.findViewById(R.id.public_title_text_hint);
        constellationTv = (TextView) constellationLL.findViewById(R.id.public_title_text_tv);

        educationLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_frist_education);
        educationHintTv = (TextView) educationLL.findViewById(R.id.public_title_edit_hint);
        educationEt = (TextView) educationLL.findViewById(R.id.public_title_edit_et);
        industryLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_industry);
        industryHintTv = (TextView) industryLL.findViewById(R.id.public_title_text_hint);
        industryTv = (TextView) industryLL.findViewById(R.id.public_title_text_tv);
        sexOrientationLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_sex_orientation);
        sexOrientationHintTv = (TextView) sexOrientationLL.findViewById(R.id.public_title_text_hint);
        sexOrientationTv = (TextView) sexOrientationLL.findViewById(R.id.public_title_text_tv);
        maritalStatusLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_marital_status);
        maritalStatusHintTv = (TextView) maritalStatusLL.findViewById(R.id.public_title_text_hint);
        maritalStatusTv = (TextView) maritalStatusLL.findViewById(R.id.public_title_text_tv);

        labelTitleLL = (LinearLayout) findViewById(R.id.activity_perfect_userinfo_mylabel_title);
        labelTitleTv = (TextView) labelTitleLL.findViewById(R.id.public_title_text);
        labelTitle2Tv = (TextView) labelTitleLL.findViewById(R.id.public_title_text2);
        // The label header reuses the two-text title layout, so its second text is hidden.
        labelTitle2Tv.setVisibility(View.GONE);
        labelAddTv = (TextView) findViewById(R.id.item_activity_perfect_userinfo_title1_add);
        tagViewGroup = (TagContainerLayout) findViewById(R.id.activity_perfect_userinfo_mylabel);
        tagEmpityLl = (LinearLayout) findViewById(R.id.empty_ll);
        tagLl = (LinearLayout) findViewById(R.id.tag_ll);
        headimgIv = (ImageView) findViewById(R.id.head_iv);
    }

    /**
     * 获取照片成功
     */
    @RxSubscribe(code = 219,observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult tResult){
        // Shows the compressed local file at once, before the upload finishes, so the new picture
        // appears without waiting for the server.
        mFile=new File(tResult.getImage().getCompressPath());
        GlideImageLoader.getInstance().loadRoundImage(headimgIv,mFile,R.mipmap.headimg,10);
        //刷新用户头像
        if(modifUserHeadImgPresenter==null){
            modifUserHeadImgPresenter=new ModifUserHeadImgPresenter(modifHeadImgTag,this);
        }
        // The presenter is created lazily on the first photo and reused; its success arrives in
        // onSuccess under modifHeadImgTag.
        modifUserHeadImgPresenter.modifUserHeadImg(false,mFile);
    }

    /**
     * 获取照片失败
     */
    @RxSubscribe(code = 219,observeOnThread = EventThread.MAIN)
    public  void getPhotoFaile(String m){
        // Shares code 219 with getPhotoSuc; the two differ only in parameter type, a String
        // message here against a TResult there.
        ToastUtil.showToast(m);
    }
    @RxSubscribe(code =218,observeOnThread = EventThread.MAIN)
    public void takeResult(int t){
        // Capture target named by the current millisecond under a temp folder on external storage;
        // the name is unique per call only to the millisecond.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".png");
        // Creates the temp folder on first use, since the camera cannot write into a missing
        // directory.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        // Compression and option setup run before either pick path, so both the camera and gallery
        // results pass through them.
        takePhotoView.configCompress(200);
        takePhotoView.configTakePhotoOption();
        // The value comes from the upload dialog's choice: 0 takes a new photo into imageUri, 1
        // picks one image from the gallery; any other value starts no pick.
        if(t==0){
           takePhotoView.onPickFromCaptureWithCrop(imageUri);
        }else if(t==1){
            takePhotoView.onPickMultipleWithCrop(1);
        }

    }

    @Override
    public void initData() {
        publicTitle.setTitleTv(getString(R.string.perfect_userinfo_title));
        publicTitle.setRightTv(0,getString(R.string.perfect_userinfo_save));

        // Seeds the industry table from the bundled "industry" asset when querySize reports
        // nothing stored, so the JSON is parsed only while the cache is empty.
        if(!IndustryCache.getInstance().querySize(new String[]{"0"})){
            String jsonStr = AssetsUtil.readAssetsTxt(this, "industry");
            LogUtil.d("jsonStr===============" + jsonStr);
            if(!TextUtils.isEmpty(jsonStr)){
                ObjectMapper mapper=new ObjectMapper();
                Industry[] inds;

                try {
                    // Jackson maps the JSON array straight into Industry objects; on a parse error
                    // the cache stays empty, and the check above retries on the next launch.
                    inds=mapper.readValue(jsonStr,Industry[].class);
                    IndustryCache.getInstance().insert(inds);
                } catch (IOException e) {
                    LogUtil.d("e==================" + e.toString());
                    e.printStackTrace();
                }
            }
        }

        baseInfoTitleTv.setText(R.string.base_info_title);
        baseInfoTitleTv2.setTextColor(getResources().getColor(R.color.color_e20000));
        // Marks the second section as optional, while the first keeps its red marker for required
        // fields.
        otherTitleTv2.setText("非必填项");
        otherTitleTv.setText(R.string.base_info_other_title);

        nickNameHintTv.setText(R.string.edit_userinfo_nickname1);
        nickNameHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        birthdayHintTv.setText(R.string.base_info_birthday);
        birthdayHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        sexHintTv.setText(R.string.base_info_sex);
        sexHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        signHintTv.setText(R.string.base_info_sign);
        signHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        nativePlaceHintTv.setText(R.string.base_info_native_place);
        nativePlaceHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        residenceHintTv.setText(R.string.base_info_residence);
        residenceHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        heightHintTv.setText(R.string.base_info_height);
        heightHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        weightHintTv.setText(R.string.base_info_weight);
        weightHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        bloodTypeHintTv.setText(R.string.base_info_blood_type);
        bloodTypeHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        drinkingHintTv.setText(R.string.base_info_drinking);
        drinkingHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        smokingHintTv.setText(R.string.base_info_smoking);
        smokingHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        educationHintTv.setText(R.string.base_info_education);
        educationHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        industryHintTv.setText(R.string.base_info_industry);
        industryHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        constellationHintTv.setText(R.string.xingzuo_title);
        constellationHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        sexOrientationHintTv.setText(R.string.base_info_sex_orientation);
        sexOrientationHintTv.setTextColor(getResources().getColor(R.color.color_838383));
        maritalStatusHintTv.setText(R.string.base_info_marital_status);
        maritalStatusHintTv.setTextColor(getResources().getColor(R.color.color_838383));

        labelTitleTv.setText(R.string.base_info_mylable_title);
        labelAddTv.setText(R.string.base_info_add);

        prefectUserInfoPresenter=new PrefectUserInfoPresenter(prefectTag,this);
        nearUserDetailPresenter=new UserDetailPresenter(naerUserDetailTag,this);
        // Starts the form fill; the result comes back to onSuccess under naerUserDetailTag.
        nearUserDetailPresenter.getUserDetail(false,getUserinfo().getUserId());
    }

    @Override
    public void showLoading(String tag) {
        // Presenter callbacks can arrive after the user has left, so each one returns early once
        // the activity is finishing, to avoid touching a dying window.
        if(isFinishing()) return;
        showLoadingDialog(R.string.loading_hint,true);
    }

    @Override
    public void hideLoading(String tag) {
        if(isFinishing()) return;
        closeLoadingDialog();
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        if(isFinishing()) return;
        // Re-enables the save button that subPrefectUserInfo disabled, so a failed submit can be
        // retried; it is the same for every tag.
        publicTitle.getRightTv().setEnabled(true);
    }

    @Override
    public void onSuccess(String tag, Object obje) {
        if(isFinishing()) return;
        // Head-image upload success: only the URL changes, so the in-memory user is patched
        // instead of replaced.
        if(TextUtils.equals(modifHeadImgTag,tag)){
            HeadBean headBean= (HeadBean) obje;
            AMTApplication.getUserInfo().setHeadImg(headBean.getUrl());   //刷新当前用户数据，保证数据一致
            // Code 11 with an empty payload tells other screens to refresh the displayed head
            // image.
            RxBus.getDefault().post(11,"");  //刷新首页头像
        }else if(TextUtils.equals(prefectTag,tag)){
            UserInfo userInfo= (UserInfo) obje;
            showToast(R.string.perfect_userinfo_suc);
            AMTApplication.setUserInfo(userInfo);  //刷新本地数据
            //更新 数据库
            LoginInfoCache.getInstance().update(userInfo);
            // Both the login cache and the user cache get the new profile, so later launches read
            // the saved data rather than the old one.
            UserInfoCache.getInstance().update(userInfo);

            RxBus.getDefault().post(11,"");  //刷新首页头像
            // Finishing only after a successful save keeps the form open for another try on
            // failure.
            finish();
        }else if(TextUtils.equals(naerUserDetailTag,tag)){
            userInfoDetail= (UserInfo) obje;
            GlideImageLoader.getInstance().loadRoundImage(headimgIv,userInfoDetail.getHeadImg(),R.mipmap.headimg,10);
            // Fills the form from the server copy; plain text fields are set as given, and nothing
            // here checks them for null.
            constellationTv.setText(userInfoDetail.getConstellation());
            nickNameEt.setText(userInfoDetail.getNickName());
            birthdayTv.setText(userInfoDetail.getDate_birth());

            // Server sex code 1 shows as "男" and any other code as "女"; submission maps the shown
            // text back to "1" or "2".
            if(userInfoDetail.getSex()==1){
                sex="男";
            }else{
                sex="女";
            }
            sexTv.setText(sex);
            signTv.setText(userInfoDetail.getSign());
            nativePlaceTv.setText(userInfoDetail.getNativePlace());
            residenceTv.setText(userInfoDetail.getResidence());

            // Height, weight and blood type keep the raw value in a field and show formatted text
            // only when the value is non-empty, so an empty value leaves the row blank.
            height=userInfoDetail.getHeight();
            if(!TextUtils.isEmpty(height))
                heightTv.setText(HelpUtil.formatString(R.string.dialog_height,height));

            weight=userInfoDetail.getWeight();
            if(!TextUtils.isEmpty(weight))
                weightTv.setText(HelpUtil.formatString(R.string.dialog_weight,weight));

            bloodType=userInfoDetail.getBloodType();
            if(!TextUtils.isEmpty(bloodType))
                bloodTypeTv.setText(HelpUtil.formatString(R.string.dialog_bloodtype,bloodType));

            drinkingTv.setText(userInfoDetail.getDrinking());
            smokingTv.setText(userInfoDetail.getSmoking());
            educationEt.setText(userInfoDetail.getSchool());
            industryTv.setText(userInfoDetail.getCareer());
            sexOrientationTv.setText(userInfoDetail.getSexOrientation());
            maritalStatusTv.setText(userInfoDetail.getMaritalStatus());
            // Labels go through the same code-47 handler that MyLabelActivity uses, so the tag
            // view is filled by one path; an empty label shows the empty placeholder.
            RxBus.getDefault().post(47,userInfoDetail.getLabel());  //添加标签
        }
    }

    @Override
    public void initListener() {
        // ViewClick routes every click to onClick below, which dispatches on view id.
        ViewClick.OnClick(publicTitle.getLeftIv(),this);
        ViewClick.OnClick(publicTitle.getRightTv(),this);
        ViewClick.OnClick(birthdayLL,this);
        ViewClick.OnClick(sexLL,this);
        ViewClick.OnClick(signLL,this);
        ViewClick.OnClick(nativePlaceLL,this);
        ViewClick.OnClick(residenceLL,this);
        ViewClick.OnClick(heightLL,this);
        ViewClick.OnClick(weightLL,this);
        ViewClick.OnClick(bloodTypeLL,this);
        ViewClick.OnClick(drinkingLL,this);
        ViewClick.OnClick(smokingLL,this);
        ViewClick.OnClick(educationLL,this);
        ViewClick.OnClick(industryLL,this);
        ViewClick.OnClick(sexOrientationLL,this);
        ViewClick.OnClick(maritalStatusLL,this);
        ViewClick.OnClick(constellationLL,this);

        ViewClick.OnClick(tagLl,this);
        ViewClick.OnClick(headimgIv,this);
        // throttleFirst keeps only the first tap in each one-second window, so a double tap opens
        // MyLabelActivity once.
        RxView.clicks(labelAddTv).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                Intent intent=new Intent(PerfectUserInfoActivity.this,MyLabelActivity.class);
                intent.putExtra("rxcode",47);
                // Passes the current "|"-joined labels so the label screen starts from them; it
                // answers on code 47.
                intent.putExtra("label",label);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View view, Object obje) {
        // Any click first dismisses the keyboard opened by the nickname field so it cannot cover a
        // picker.
        KeyboardUtils.hideKeyboard(nickNameEt);
        switch (view.getId()){
            case R.id.head_iv:
                // The dialog posts the user's choice on code 218, handled by takeResult.
                new UploadPhotoDialog(this,218,true,true,getResources().getString(R.string.choose_photo_from)).showDialog();
                break;
            case R.id.public_title_left:
               // Back arrow and the back key share this confirm dialog; code 96 is the one
               // exitHint listens on, and it finishes the activity.
               showHintDialog(96,getString(R.string.perfect_userinfo_exit_hint),"","",null,false);
                break;
            case R.id.public_title_right:   //保存
                subPrefectUserInfo();
                break;
            case R.id.tag_ll:
                Intent intent=new Intent(this,MyLabelActivity.class);
                intent.putExtra("rxcode",47);
                intent.putExtra("label",label);
                startActivity(intent);
                break;
            case R.id.activity_perfect_userinfo_birthday:
                initTimePicker();
                timeOptions.show();
                break;
            case R.id.activity_perfect_userinfo_sign:
                // Signature editing happens in another activity limited to 280 characters; the
                // text comes back on code 93 to setSign.
                Intent intent2=new Intent(this, AppointmentMessageActivity.class);
                intent2.putExtra("type",2);
                intent2.putExtra("isAppointment",true);
                intent2.putExtra("isSign",true);
                intent2.putExtra("maxlenght",280);
                intent2.putExtra("rxcode",93);
                intent2.putExtra("message",signTv.getText().toString());
                startActivity(intent2);
                break;
            case R.id.activity_perfect_userinfo_native_place:  //籍贯
                // The city lists load from the cache only while empty, so later opens reuse them;
                // if the cache is also empty the picker gets empty lists.
                if(parentCityList==null || parentCityList.isEmpty() || childerCityList==null || childerCityList.isEmpty())
                    getCityList();
                initOptionPicker();
                // The picker is rebuilt on every open; the TextView passed to show is the v handed
                // to the select callback, so one picker serves both native place and residence.
                cityOptions.show(nativePlaceTv);
                break;
            case R.id.activity_perfect_userinfo_residence:    //居住地
                if(parentCityList==null || parentCityList.isEmpty() || childerCityList==null || childerCityList.isEmpty())
                    getCityList();
                initOptionPicker();
                cityOptions.show(residenceTv);
                break;
            case R.id.activity_perfect_userinfo_height:    //身高
                SeekBarDialog seekBarDialog=new SeekBarDialog(this,94,getString(R.string.base_info_height),"","");
                seekBarDialog.init(2,100,150,70);
                seekBarDialog.showDialog();
                break;
            case R.id.activity_perfect_userinfo_weight:    //体重
                SeekBarDialog seekBarDialog2=new SeekBarDialog(this,95,getString(R.string.base_info_weight),"","");
                seekBarDialog2.init(1,35,115,15);
                seekBarDialog2.showDialog();

                break;
            case R.id.activity_perfect_userinfo_blood_type:    //血型
                // Each single-choice row builds a fresh picker from a string array; the first
                // argument is the type code that tells the callback which field to store into.
                initOnePickerView(1,R.string.base_info_blood_type,Arrays.asList(getResources().getStringArray(R.array.bloodtype)));
                onePickerView.show(bloodTypeTv);
                break;
            case R.id.activity_perfect_userinfo_sex:    //性别
                // The sex picker writes the chosen string into sexTv, and subPrefectUserInfo maps
                // exactly "男" to "1" and anything else to "2".
                initOnePickerView(8,R.string.base_info_sex, Arrays.asList(getResources().getStringArray(R.array.sexArray)));
                onePickerView.show(sexTv);
                break;
            case R.id.activity_perfect_userinfo_drinking:    //饮酒
                initOnePickerView(3,R.string.base_info_drinking,Arrays.asList(getResources().getStringArray(R.array.drinking)));
                onePickerView.show(drinkingTv);
                break;
            case R.id.activity_perfect_userinfo_smoking:    //吸烟
                initOnePickerView(2, R.string.base_info_smoking,Arrays.asList(getResources().getStringArray(R.array.smoking)));
                onePickerView.show(smokingTv);
                break;
            case R.id.activity_perfect_userinfo_industry:  //跳转到全部行业
                // The industry list reports the chosen name on code 92 to industryName.
                Intent intent3=new Intent(this, IndustryActivity.class);
                intent3.putExtra("rxcode",92);
                startActivity(intent3);
                break;
            case R.id.activity_perfect_userinfo_sex_orientation:    //性取向
                initOnePickerView(4,R.string.base_info_sex_orientation,Arrays.asList(getResources().getStringArray(R.array.sexorientation)));
                onePickerView.show(sexOrientationTv);
                break;
            case R.id.activity_perfect_userinfo_marital_status:    //婚姻状况
                initOnePickerView(5,R.string.base_info_marital_status,Arrays.asList(getResources().getStringArray(R.array.maritalstatus)));
                onePickerView.show(maritalStatusTv);
                break;
            case R.id.activity_perfect_userinfo_constellation:    //星座
                initOnePickerView(7,R.string.base_infoconstellation_hint,Arrays.asList(getResources().getStringArray(R.array.xingzuo)));
                onePickerView.show(constellationTv);
                break;
        }
    }


    /**
     * 设置签名
     * @param signName
     */
    @RxSubscribe(code = 93,observeOnThread = EventThread.MAIN)
    public void setSign(String signName){
        // Code 93 comes back from the signature editor with the full text.
        signTv.setText(signName);
    }

    /**
     * 设置身高
     * @param height
     */
    @RxSubscribe(code = 94,observeOnThread = EventThread.MAIN)
    public void setHeight(String height){
        // Keeps the raw value for submission; only the TextView gets the formatted string.
        this.height=height;
        heightTv.setText(HelpUtil.formatString(R.string.dialog_height,height));
    }

    /**
     * 设置体重
     * @param weight
     */
    @RxSubscribe(code = 95,observeOnThread = EventThread.MAIN)
    public void setWeight(String weight){
        this.weight=weight;
        weightTv.setText(HelpUtil.formatString(R.string.dialog_weight,weight));
    }

    /**
     * 取消编辑个人信息
     * @param exit
     */
    @RxSubscribe(code =96,observeOnThread = EventThread.MAIN)
    public void exitHint(String exit){
        // Code 96 comes from the confirm dialog opened by back or the back arrow.
        finish();
    }


    /**
     * 行业名字
     * @param indu
     */
    @RxSubscribe(code = 92,observeOnThread = EventThread.MAIN)
    public void industryName(String indu){
        industryTv.setText(indu);
    }

    /**
     * 添加会刷新标签
     * @param labers
     */
    @RxSubscribe(code =47,observeOnThread = EventThread.MAIN)
    public void addMyLabel(String labers){
        // Stored before the empty check, so a cleared label also clears what is submitted and
        // passed to MyLabelActivity.
        label=labers;
        if(TextUtils.isEmpty(labers)){
            tagViewGroup.removeAllTags();
            tagLl.setVisibility(View.GONE);
            tagEmpityLl.setVisibility(View.VISIBLE);
            return;
        }
        tagEmpityLl.setVisibility(View.GONE);
        tagLl.setVisibility(View.VISIBLE);
        // Labels are joined by "|"; the pipe is escaped because split takes a regex. For example
        // "a|b" gives two tags, a and b.
        String[] strs=labers.split("\\|");
        tagViewGroup.setTags(strs);

    }


    /**
     * 提交完善信息
     */
    private void  subPrefectUserInfo(){
        // Nickname, sex, signature, birthday and constellation are required and checked in that
        // order; the first empty one shows its toast and returns before the button is disabled.
        String nickName=nickNameEt.getText().toString().trim();
        if(TextUtils.isEmpty(nickName)){
            showToast(R.string.edit_userinfo_nickname);return;
        }
        String sex = sexTv.getText().toString();
        if(TextUtils.isEmpty(sex)){
            showToast(R.string.base_info_sex_hint);return;
        }
        String sign=signTv.getText().toString();
        if(TextUtils.isEmpty(sign)){
            showToast(R.string.base_info_sign_hint);return;
        }
        String birthday= birthdayTv.getText().toString();
        if(TextUtils.isEmpty(birthday)){
            showToast(R.string.base_info_birthday_hint);return;
        }
        String constellation= constellationTv.getText().toString();
        if(TextUtils.isEmpty(constellation)){
            showToast(R.string.base_info_constellation_hint);return;
        }
        // The remaining fields are optional and are sent only when non-empty.
        String nativePlacy= nativePlaceTv.getText().toString();
        String residence= residenceTv.getText().toString();
        String heightText=heightTv.getText().toString();
        String weightText= weightTv.getText().toString();
        String bloodTypeText=bloodTypeTv.getText().toString();
        String drinkTv= this.drinkingTv.getText().toString();
        String smokingTv=this.smokingTv.getText().toString();
        String education=educationEt.getText().toString();
        String industryTv=this.industryTv.getText().toString();
        String sexOri=sexOrientationTv.getText().toString();
        String marital=maritalStatusTv.getText().toString();
        // Disabling save blocks duplicate submits while the request runs; onFailure turns it back
        // on and success finishes the activity.
        publicTitle.getRightTv().setEnabled(false);
        showLoadingDialog(R.string.loading_hint,true);

        // Only non-empty values become entries, so a blank optional field is left out of the
        // request.
        Map<String,String> params=new HashMap<>();
        // Always true here because the nickname was checked above.
        if(!TextUtils.isEmpty(nickName))
            params.put("nickname",nickName);
        if(!TextUtils.isEmpty(sex)){
            if(TextUtils.equals("男",sex)){
                params.put("sex","1");
            }else{
                params.put("sex","2");
            }
        }
        if(!TextUtils.isEmpty(birthday))
            params.put("date_birth",birthday);
        if(!TextUtils.isEmpty(sign))
            params.put("sign",sign);
        if(!TextUtils.isEmpty(nativePlacy))
            params.put("native_place",nativePlacy);
        if(!TextUtils.isEmpty(residence))
            params.put("residence",residence);

        // Height, weight and blood type use the raw fields rather than the shown text, which
        // carries display formatting.
        if(!TextUtils.isEmpty(height))
            params.put("height",height);
        if(!TextUtils.isEmpty(weight))
            params.put("weight",weight);
        if(!TextUtils.isEmpty(bloodType))
            params.put("blood_type",bloodType);
        if(!TextUtils.isEmpty(smokingTv))
            params.put("smoking",smokingTv);
        if(!TextUtils.isEmpty(drinkTv))
            params.put("drinking",drinkTv);
        if(!TextUtils.isEmpty(sexOri))
            params.put("sex_orientation",sexOri);
        if(!TextUtils.isEmpty(marital))
            params.put("marital_status",marital);
        if(!TextUtils.isEmpty(education))
            params.put("school",education);
        if(!TextUtils.isEmpty(constellation))
            params.put("constellation",constellation);
        if(!TextUtils.isEmpty(industryTv))
            params.put("career",industryTv);
        if(!TextUtils.isEmpty(label))
            params.put("label",label);
        // These repeat the blood_type, weight and height keys; HashMap keeps the last put, so
        // these set the final entries, chosen by the shown text while the value still comes from
        // the field.
        if(!TextUtils.isEmpty(bloodTypeText))
            params.put("blood_type",bloodType);

        if(!TextUtils.isEmpty(weightText))
            params.put("weight",weight);
        if(!TextUtils.isEmpty(heightText))
            params.put("height",height);
        // The result arrives in onSuccess under prefectTag, or in onFailure.
        prefectUserInfoPresenter.perfectUserInfo(params);  //提交数据
    }



    private void getCityList(){
       // The cache returns the province list at index 0 and, after it, one child list per
       // province. For example [[A,B],[a1,a2],[b1]] gives parents [A,B] and children
       // [[a1,a2],[b1]].
       List<List<String>> youju= CityCache.getInstance().query();
       if(youju!=null && !youju.isEmpty()){
           parentCityList.clear();
           parentCityList.addAll(youju.get(0));
           // Removing the first row leaves only the child lists, so their indexes line up with the
           // parents; this changes the list the cache returned.
           youju.remove(0);
           childerCityList.clear();
           childerCityList.addAll(youju);
       }
    }

    /**
     * 条件选择器(地址选择)
     */
    private void initOptionPicker() {//条件选择器初始化
        KeyboardUtils.hideKeyboard(nickNameEt);
        // Rebuilt on every call so it binds to the current lists; the default selection is the
        // first province and its first child.
        cityOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                TextView tv = (TextView) v;
                // The text joins province and child with no separator. With the example above,
                // options1 1 and option2 0 give "B" + "b1" = "Bb1".
                String tx = parentCityList.get(options1) + childerCityList.get(options1).get(option2);
                tv.setText(tx);
            }
        })
                .setTitleText(getString(R.string.base_info_city))//标题的内容
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)//分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.LTGRAY) //中间字体
                .isCenterLabel(false) //是否只显示中间的label
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // Two-level picker: each entry of childerCityList is the column shown for the matching
        // parent.
        cityOptions.setPicker(parentCityList, childerCityList);//二级选择器

    }

    /**
     * 时间选择器
     */
    private void  initTimePicker() {
        KeyboardUtils.hideKeyboard(nickNameEt);
        // Rebuilt on each birthday tap; selectedDate is created but not passed to the builder.
        final  Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
       // Calendar months are zero-based, so 0 is January: the earliest choice is the first day of
       // 1950.
       startDate.set(1950, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The latest allowed birthday is in the current month eighteen years back, so a current
        // year Y gives an end in year Y-18; Calendar is lenient by default, so day 31 in a shorter
        // month rolls into the next month.
        endDate.set(endDate.get(Calendar.YEAR)-18, endDate.get(Calendar.MONTH), 31);
        timeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stored as yyyy-MM-dd, and the same text shown in birthdayTv is what
                // subPrefectUserInfo submits.
                birthday= TimeUtil.getDateTime(date,"yyyy-MM-dd");
                birthdayTv.setText(birthday);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }


    /**
     * 单个选择器
     */
    private void initOnePickerView(final int type,int titleid, List<String> lists) {
        KeyboardUtils.hideKeyboard(nickNameEt);
        // The callback reads lists by index, so the list passed in must be the one the picker
        // shows; v is the TextView given to show.
        onePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String value = lists.get(options1);
                TextView textView = (TextView) v;
                String topValue = value;
                // Type codes: 1 blood type, 2 smoking, 3 drinking, 4 sex orientation, 5 marital
                // status, 7 constellation, 8 sex. Any other code updates no field, and only blood
                // type gets formatted display text.
                if(type==1){
                    bloodType=value;
                   topValue= HelpUtil.formatString(R.string.dialog_bloodtype,value);
                }else if(type==2){
                    smoking=value;
                }else if(type==3){
                    drinking=value;
                }else if(type==4){
                    sexOrientation=value;
                }else if(type==5){
                    maritalStatus=value;
                }else if(type==7){
                    constellation=value;
                }else if(type==8){
                    sex=value;
                }

                // Shows the raw value for every type except 1, whose formatted text is kept apart
                // from the raw bloodType field.
                textView.setText(topValue);
            }
        })
                .setTitleText(getString(titleid))//标题的内容
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)//分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.LTGRAY) //中间字体
                .isCenterLabel(false) //是否只显示中间的label
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // One level only; the default selection is the first item.
        onePickerView.setPicker(lists);//一级选择器
    }



    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events reaching views of the destroyed
        // activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showHintDialog(int rxcoude,String title, String message, String rightText, Object object, boolean isDeposit){
        // Builds the confirm dialog with the given RxBus code, so the code the dialog posts
        // chooses which handler here runs.
        BaseDialog baseDialog=new BaseDialog(this,rxcoude,0,title,message,rightText,false);
        baseDialog.setDepositDialog(isDeposit);
        baseDialog.setObject(object);
        baseDialog.showDialog();
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back action, so leaving always goes through the confirm dialog and
        // exitHint.
        showHintDialog(96,getString(R.string.perfect_userinfo_exit_hint),"","",null,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo helper needs the camera, gallery and crop results forwarded to it before it
        // can post its code 219 event.
        takePhotoView.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the photo helper save its pick state across recreation, matching the onCreate call
        // in initView.
        takePhotoView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results so a pick waiting for camera or storage access can continue.
        takePhotoView.onRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /******************************提供基本属性  样式**************************************/
    @Override
    protected int provideContentViewId() {
        // Layout inflated by the base activity; it must contain every id looked up in initView.
        return R.layout.activity_perfect_userinfo;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
