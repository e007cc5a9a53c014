/*
 * First step of the profile form. The user picks or captures an avatar, and the next button passes
 * its compressed path and the registration extras to the nickname screen. The work runs over
 * RxBus: the choice from UploadPhotoDialog comes back on code 33, TakePhotoView posts results on
 * code 32, and registration lasts from initData to onDestroy. Activity-result, saved-state and
 * permission callbacks are forwarded to TakePhotoView before super, so it can finish a capture,
 * crop or permission request.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.dialog.UploadPhotoDialog;
import com.dorteza.zyz.ui.view.TakePhotoView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.io.File;

import org.devio.takephoto.model.TResult;

/**
 * 编辑用户信息(头像界面)
 */
public class EditUserHeadActivity extends BaseActivity {


    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_head;
    }

    PublicTitle mPublicTitle;
    ImageView circleImageView;
    ImageView nextIv;

    /**
     * Stays null until a photo result arrives. checkButStatus uses it to decide whether the next
     * button is enabled.
     */
    File headFile = null;

    TakePhotoView takePhotoView;
    String fileUrl;
    String phone="",code="";
    boolean isRegister=false;
    @Override
    public void initData() {
        RxBus.getDefault().register(this);
        GlideImageLoader.getInstance().loadImage(circleImageView, R.mipmap.edit_head, 0);

    }

    @Override
    public void initListener() {
        ViewClick.OnClick(circleImageView, this);
        ViewClick.OnClick(nextIv, this);
        ViewClick.OnClick(mPublicTitle.getLeftIv(),this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPublicTitle=findViewById(R.id.public_title_fl);
        circleImageView = (ImageView) findViewById(R.id.edit_head_iv);
        nextIv = (ImageView) findViewById(R.id.next_iv);
        // TakePhotoView gets the saved state at creation, and its result code 32 matches both
        // subscribers below.
        takePhotoView = new TakePhotoView(this);
        takePhotoView.onCreate(savedInstanceState);
        takePhotoView.setRxBusCode(32);
        //默认设置为不可点击
        nextIv.setEnabled(false);
        nextIv.getBackground().setAlpha(50);
        // These extras are not used on this screen. They are passed unchanged to
        // EditUserNicknameActivity.
        Intent intent = getIntent();
        isRegister = intent.getBooleanExtra("isRegister", false);
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");

    }

    @Override
    public void onClick(View v, Object tag) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.edit_head_iv:
                takePhotoView.setAspect(false);
                showPhotoDialog();
                break;
            case R.id.next_iv:
                // The button is enabled only after getPhotoSuc has run, so fileUrl is the
                // compressed path by the time this is sent.
                Intent intent = new Intent(this, EditUserNicknameActivity.class);
                intent.putExtra("fileUrl", fileUrl);
                intent.putExtra("isRegister", isRegister);
                intent.putExtra("phone", phone);
                intent.putExtra("code", code);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no bus event reaches the activity while it tears down.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives the TResult form of code 32. The same compressed path feeds both fileUrl and
     * headFile.
     */
    @RxSubscribe(code = 32, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        fileUrl= result.getImage().getCompressPath();
        headFile = new File(result.getImage().getCompressPath());
        GlideImageLoader.getInstance().loadCircleImage(circleImageView, headFile, R.mipmap.camera_icon);
        checkButStatus();
    }
    private void checkButStatus() {
        if (headFile==null) {
            nextIv.setEnabled(false);
            nextIv.getBackground().setAlpha(50);
        } else {
            nextIv.setEnabled(true);
            nextIv.getBackground().setAlpha(255);
        }
    }
    /**
     * Shares code 32 with getPhotoSuc but takes a String and only shows it as a toast.
     */
    @RxSubscribe(code = 32, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String data) {
        ToastUtil.showToast(data);
    }

    private void showPhotoDialog() {
        new UploadPhotoDialog(this, 33, true, true, getResources().getString(R.string.choose_photo_from)).showDialog();
    }

    @RxSubscribe(code = 33, observeOnThread = EventThread.MAIN)
    public void takeResult(int which) {
        // Each capture gets a unique name from the current milliseconds under temp on external
        // storage, and the folder is created if missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression and options are applied again before each pick, so they hold for both
        // capture and gallery choices.
        takePhotoView.configCompress(200);
        takePhotoView.configTakePhotoOption();

        // 0 captures into imageUri with a crop, and 1 picks a single image with a crop. Any other
        // value does nothing, and imageUri is only used for capture.
        if (which == 0) {
            takePhotoView.onPickFromCaptureWithCrop(imageUri);
        } else if (which == 1) {
            takePhotoView.onPickMultipleWithCrop(1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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


}
