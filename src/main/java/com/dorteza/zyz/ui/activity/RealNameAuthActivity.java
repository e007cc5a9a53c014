/*
 * Collects a real name, an identity number and photos of both sides of a card, then uploads them.
 * Picking a photo runs through RxBus codes in order. setImgSel posts 156 with the tapped image's
 * size. imgWidthHeight sizes takePhotoView and opens a dialog that answers on 157. takeResult
 * starts capture or gallery with crop, and takePhotoView reports on 32. getPhotoSuc(TResult) then
 * reposts the compressed file on 158 for getPhotoSuc(File), and curImg decides which side that
 * file fills. Submit checks all four inputs and hands them to UploadRealNameImgPresenter; success
 * sets the user's auth to 0 and closes.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ImgWidthHeight;
import com.dorteza.zyz.presenter.UploadRealNameImgPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.UploadPhotoDialog;
import com.dorteza.zyz.ui.view.TakePhotoView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.io.File;

import org.devio.takephoto.model.TResult;

public class RealNameAuthActivity extends BaseMVPActivity {

    PublicTitle publicTitle;
    EditText nameEt, identyEt;
    ImageView positiveImg, oppositeImg;
    TakePhotoView takePhotoView;
    TextView nextBtn;

    /**
     * Stays 0 until an image is tapped, then holds 1 for the positive image or 2 for the opposite
     * one; a file that arrives while it is 0 is not stored.
     */
    int curImg = 0;

    /**
     * Each stays null until a photo for that side arrives; the submit button refuses to upload
     * while either is null.
     */
    File oppositeFile,positiveFile;

    UploadRealNameImgPresenter mUploadRealNameImgPresenter;

    String UploadRealNameImgTag="UploadRealNameImgPresenter";

    @Override
    public void showLoading(String logTag) {
        showLoadingDialog(R.string.loading_hint,true);
    }

    @Override
    public void hideLoading(String logTag) {
        closeLoadingDialog();
    }

    @Override
    public void onFailure(String logTag, String code, String msg) {
        // These finishing checks stop a late reply from showing a toast or calling finish on a
        // screen that is already closing.
        if(isFinishing()){
            return;
        }
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSuccess(String logTag, Object object) {
        if(isFinishing()){
            return;
        }
        showToast(R.string.edit_userinfo_title2_hint);
        // Only the in-memory user info held by AMTApplication is changed here; nothing is written
        // to a cache.
        AMTApplication.getUserInfo().setAuth(0);
        finish();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_realname_auth;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = findViewById(R.id.fragment_realname_auth_title);

        nameEt = findViewById(R.id.fragment_realname_auth_name_et);
        identyEt = findViewById(R.id.fragment_realname_auth_identy_et);

        positiveImg = findViewById(R.id.fragment_realname_auth_positive);
        oppositeImg = findViewById(R.id.fragment_realname_auth_opposite);

        nextBtn = findViewById(R.id.public_btn_tv);

        // Limits typing to the digits and X or x; the key listener rejects any other character.
        identyEt.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));

        // takePhotoView receives the saved state first; setRxBusCode(32) matches the code that
        // getPhotoSuc(TResult) and getPhotoFaile subscribe to.
        takePhotoView = new TakePhotoView(this);
        takePhotoView.onCreate(savedInstanceState);
        takePhotoView.setRxBusCode(32);

        mUploadRealNameImgPresenter=new UploadRealNameImgPresenter(UploadRealNameImgTag,this);
    }

    @Override
    public void initData() {
        // Registration lets the @RxSubscribe methods below receive events; onDestroy undoes it.
        RxBus.getDefault().register(this);

        publicTitle.setTitleTv(getString(R.string.edit_userinfo_title2));

        publicTitle.setBackground();

        nextBtn.setText(R.string.now_sub);
        nextBtn.setTextColor(HelpUtil.getColor(R.color.color_ffffff));
        ViewGradientDrawable.setViewGradientDrawable(nextBtn,0.0F,0,23,R.color.color_ff2058);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(positiveImg, this);
        ViewClick.OnClick(oppositeImg, this);
        ViewClick.OnClick(nextBtn, this);
    }

    @Override
    public void onClick(View v, Object o) {
        int id = v.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.fragment_realname_auth_positive) {//拍照
            // setImgSel starts the picker chain; the two lines after it also set the size on
            // takePhotoView directly.
            setImgSel(1);
            takePhotoView.setWidthHeight(positiveImg.getWidth(), positiveImg.getHeight());
            takePhotoView.setAspect(true);
        } else if (id == R.id.fragment_realname_auth_opposite) {//拍照
            setImgSel(2);
            takePhotoView.setWidthHeight(oppositeImg.getWidth(), oppositeImg.getHeight());
            takePhotoView.setAspect(true);
        } else if (id == R.id.public_btn_tv) {
            //确认
            String name=nameEt.getText().toString();
            // Inputs are checked in the order name, number, positive photo, opposite photo; the
            // first missing one shows its hint and stops the submit.
            if(TextUtils.isEmpty(name)){
                ToastUtil.showToast(R.string.edit_userinfo_name_hint);
                return;
            }
            String identy=identyEt.getText().toString();
            if(TextUtils.isEmpty(identy)){
                ToastUtil.showToast(R.string.edit_userinfo_identy_hint);
                return;
            }
            if(positiveFile==null){
                ToastUtil.showToast(R.string.edit_userinfo_identy_positive);
                return;
            }
            if(oppositeFile==null){
                ToastUtil.showToast(R.string.edit_userinfo_identy_opposite);
                return;
            }

            // Both files are the compressed images produced through getPhotoSuc(TResult).
            mUploadRealNameImgPresenter.uploadRealNameImg(name,identy,positiveFile,oppositeFile);
        }
    }

    /**
     * Records which side is being filled, then broadcasts that image view's current size on code
     * 156; any index other than 1 takes the opposite image's size.
     */
    private void setImgSel(int index) {
        curImg = index;
        ImgWidthHeight mImgWidthHeight = new ImgWidthHeight();
        if (index == 1) {
                mImgWidthHeight.setWidth(positiveImg.getWidth());
                mImgWidthHeight.setHeight(positiveImg.getHeight());
        } else {
                mImgWidthHeight.setWidth(oppositeImg.getWidth());
                mImgWidthHeight.setHeight(oppositeImg.getHeight());
        }
        RxBus.getDefault().post(156,mImgWidthHeight);
    }

    /**
     * Stores the file for the side named by curImg and previews it in that image view, with
     * certification_right as the placeholder.
     */
    @RxSubscribe(code = 158, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(File mFile) {
        if(curImg==1){
            positiveFile=mFile;
            GlideImageLoader.getInstance().loadRoundImage(positiveImg, mFile, R.mipmap.certification_right, 0);
        }else if(curImg==2){
            oppositeFile=mFile;
            GlideImageLoader.getInstance().loadRoundImage(oppositeImg, mFile, R.mipmap.certification_right, 0);
        }
    }

    /**
     * Reached through setImgSel's post; sizes the crop target to the tapped view and opens the
     * source chooser.
     */
    @RxSubscribe(code = 156, observeOnThread = EventThread.MAIN)
    public void imgWidthHeight(ImgWidthHeight mImgWidthHeight){
        takePhotoView.setWidthHeight(mImgWidthHeight.getWidth(), mImgWidthHeight.getHeight());
        takePhotoView.setAspect(true);
        showPhotoDialog();
    }

    /**
     * Wraps the helper's compressed image path in a File and reposts it on 158, so
     * getPhotoSuc(File) does the storing.
     */
    @RxSubscribe(code = 32, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult tResult) {
        LogUtil.d("tResult=======" + tResult.getImage().getCompressPath());
        RxBus.getDefault().post(158, new File(tResult.getImage().getCompressPath()));
    }

    /**
     * Shares code 32 with getPhotoSuc(TResult) but takes a String, which it shows as a toast.
     */
    @RxSubscribe(code = 32, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Answer from the chooser dialog: 0 captures with the camera into a fresh temp file and 1
     * picks one gallery image, both with crop; any other value only prepares the temp path and
     * options.
     */
    @RxSubscribe(code = 157, observeOnThread = EventThread.MAIN)
    public void takeResult(int selResult) {
        // Example: at millisecond time 1700 the path is external storage plus /temp/1700.png; the
        // temp directory is created if it does not exist yet.
        File tempFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        Uri tempUri = Uri.fromFile(tempFile);
        takePhotoView.configCompress(200);
        takePhotoView.configTakePhotoOption();
        if (selResult == 0) {
            //拍照
            takePhotoView.onPickFromCaptureWithCrop(tempUri);
        } else if (selResult == 1) {
            //从图库选择
            takePhotoView.onPickMultipleWithCrop(1);
        }
    }

    private void showPhotoDialog() {
        // The dialog posts the user's choice on code 157, which takeResult receives.
        new UploadPhotoDialog(this, 157, true, false, getResources().getString(R.string.choose_photo_from)).showDialog();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from RxBus before the base teardown runs.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results, permission results and saved state are each handed to takePhotoView
        // before the base class sees them.
        takePhotoView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        takePhotoView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        takePhotoView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
