/*
 * Shows a two-part photo album: a grid of face photos and a grid of ordinary photos. For the
 * signed-in user's own album (isMine), it loads both lists from the server through
 * GetFacePhotoPresenter and allows uploading and deleting. For another person's album, it splits
 * pipe-separated URL strings from the intent extras. Presenter results come back through
 * onSuccess/onFailure and are told apart by tag strings. Dialogs, permission requests and photo
 * picking report back through RxBus codes 206–217, which the @RxSubscribe methods handle. Tapping
 * a thumbnail opens TouchImageViewActivity with a shared-element transition. onActivityReenter
 * stores the returned index so the exit transition maps back to the right grid cell.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.arcsoft.face.FaceEngine;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.FaceBean;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.presenter.DelFacePhotoPresenter;
import com.dorteza.zyz.presenter.GetFacePhotoPresenter;
import com.dorteza.zyz.presenter.PostUserPhotosPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.FaceAdapter;
import com.dorteza.zyz.ui.adapter.PerfectUserInfoAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.BaseDialog2;
import com.dorteza.zyz.ui.dialog.UploadPhotoDialog;
import com.dorteza.zyz.ui.view.TakePhotoView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * 照片相册(本人可查看自己的人脸相片和照片，对方只能看到照片)
 */

public class PhotoActivity extends BaseMVPActivity implements RxPermissionsCallBack {

    PublicTitle publicTitle;//标题
    RecyclerView recyclerviewFace;//人脸相册
    FaceAdapter adapter;
    RecyclerView recyclerviewPhoto;//照片

    PerfectUserInfoAdapter mPerfectUserInfoAdapter;

    private String faceUrl;
    private FaceBean mFaceBean;
    private File mFile;
    /**
     * Filled by initView or onSuccess with one TImage per ordinary photo URL, and handed to
     * mPerfectUserInfoAdapter; onSuccess replaces it with a new list instead of clearing it.
     */
    List<TImage> imgList = new ArrayList<>();//照片的集合
    int size = 0;

    private Bundle bundle;
    TakePhotoView takePhotoView;

    GetFacePhotoPresenter mGetFacePhotoPresenter;
    String GetFacePhotoTag = "GetFacePhotoPresenter";

    DelFacePhotoPresenter mDelFacePhotoPresenter;
    /**
     * Adapter position of the photo whose delete button was tapped; it is sent to the server as a
     * string, so position 2 becomes "2".
     */
    private int mPosition;//删除页面位置
    String DelFacePhotoTag = "DelFacePhotoPresenter";

    PostUserPhotosPresenter mPostUserPhotosPresenter;
    String PostUserPhotosTag = "PostUserPhotosTag";

    private BaseDialog mBaseDialog; //提示对话框
    private BaseDialog2 mBaseDialog2; //提示对话框
    private int photoPosition;
    private int facePosition;
    private View faceView,photoView;
    TextView faceTitle, reloadTv;

    /**
     * Read from the "isMine" extra in initView and fixed from then on; it chooses between
     * server-loaded data held in mFaceBean and the intent strings in people_photo and photo.
     */
    boolean isMine = true;//传递不同的值判断是谁
    String people_photo;//其他人的人脸图片
    String photo;//其他人的照片
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_modify_photo;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration lets the @RxSubscribe methods below receive events; onDestroy unregisters,
        // so events stop once the activity is gone.
        RxBus.getDefault().register(this);
        mPostUserPhotosPresenter = new PostUserPhotosPresenter(PostUserPhotosTag,this);
        mGetFacePhotoPresenter = new GetFacePhotoPresenter(GetFacePhotoTag, this);
        mDelFacePhotoPresenter = new DelFacePhotoPresenter(DelFacePhotoTag, this);

        publicTitle = (PublicTitle) findViewById(R.id.activity_modify_photo_title);
        recyclerviewFace = (RecyclerView) findViewById(R.id.activity_modify_face_rv);
        recyclerviewPhoto = (RecyclerView) findViewById(R.id.activity_modify_photo_rv);
        faceTitle = (TextView) findViewById(R.id.face_title);
        reloadTv = (TextView) findViewById(R.id.reload_tv);

        recyclerviewFace.setNestedScrollingEnabled(false);
        recyclerviewPhoto.setNestedScrollingEnabled(false);
        ViewGradientDrawable.setViewGradientDrawable(reloadTv, 0.0F, 0, 32, R.color.color_3091fe);

        // TakePhotoView needs the lifecycle callbacks forwarded from onActivityResult,
        // onSaveInstanceState and onRequestPermissionsResult. Code 206 is the one both getPhotoSuc
        // and getPhotoFaile subscribe to.
        takePhotoView = new TakePhotoView(this);
        takePhotoView.onCreate(savedInstanceState);
        takePhotoView.setRxBusCode(206);

        // The 7dp padding on every side equals the 7dp divider width, so outer edges and gaps
        // between cells look the same.
        recyclerviewFace.setPadding(DeviceUtils.dip2px(7), DeviceUtils.dip2px(7), DeviceUtils.dip2px
                (7), DeviceUtils.dip2px(7));
        // Three columns per row; the photo grid below uses the same layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerviewFace.setHasFixedSize(true);
        recyclerviewFace.setLayoutManager(gridLayoutManager);
        RecyclerViewDivider dividerFace = new RecyclerViewDivider(this, 2, DeviceUtils.dip2px(7),
                HelpUtil.getColor(R.color.color_ffffff));
        recyclerviewFace.addItemDecoration(dividerFace);
        adapter = new FaceAdapter(this, this, 4, 3, 0, false);
        recyclerviewFace.setAdapter(adapter);

        recyclerviewPhoto.setPadding(DeviceUtils.dip2px(7), DeviceUtils.dip2px(7), DeviceUtils.dip2px
                (7), DeviceUtils.dip2px(7));
        GridLayoutManager gridLayoutManagerphoto = new GridLayoutManager(this, 3);
        recyclerviewPhoto.setHasFixedSize(true);
        recyclerviewPhoto.setLayoutManager(gridLayoutManagerphoto);
        RecyclerViewDivider dividerPhoto = new RecyclerViewDivider(this, 2, DeviceUtils.dip2px(7),
                HelpUtil.getColor(R.color.color_ffffff));
        recyclerviewPhoto.addItemDecoration(dividerPhoto);
        mPerfectUserInfoAdapter = new PerfectUserInfoAdapter(this, this, 4, 3, 0, false);
        mPerfectUserInfoAdapter.setIsEmpty(false);
        recyclerviewPhoto.setAdapter(mPerfectUserInfoAdapter);

        //处理数据
        Intent intent = getIntent();
        // A missing "isMine" extra defaults to true, so the activity then behaves as the user's
        // own album and never reads "photo" or "people_photo".
        isMine = intent.getBooleanExtra("isMine", true);
        photo = intent.getStringExtra("photo");
        people_photo = intent.getStringExtra("people_photo");
        // Both branches hide reloadTv; only the adapter's delete flag differs, so delete buttons
        // are enabled only for the user's own photos.
        if (isMine){
            mPerfectUserInfoAdapter.setDel(true);
            reloadTv.setVisibility(View.GONE);
        }else {
            mPerfectUserInfoAdapter.setDel(false);
            reloadTv.setVisibility(View.GONE);
        }
        // The own album starts empty and is filled when onSuccess receives the GetFacePhotoTag
        // result. Its face section is hidden here, and the right title text becomes the upload
        // button wired in initListener.
        if (isMine) {
            //获取人脸和照片
            mGetFacePhotoPresenter.getFacePhoto();
            faceTitle.setVisibility(View.GONE);
            recyclerviewFace.setVisibility(View.GONE);
            publicTitle.setRightTv(0, "上传照片");
            publicTitle.getRightTv().setTextColor(getResources().getColor(R.color.color_888888));
        } else {
            //人脸
            if (TextUtils.isEmpty(people_photo)) {
                faceTitle.setVisibility(View.GONE);
                recyclerviewFace.setVisibility(View.GONE);
            } else {
                faceTitle.setVisibility(View.VISIBLE);
                recyclerviewFace.setVisibility(View.VISIBLE);
                // split takes a regex, so the pipe is escaped; "a|b|c" gives three URLs. The array
                // goes straight to the face adapter.
                String[] faceList = people_photo.split("\\|");
                adapter.setList(Arrays.asList(faceList), true);
            }

            //照片
            String[] split = photo.split("\\|");
            // Each URL becomes a TImage whose original and compress paths both hold the URL, while
            // faceUrl is rebuilt by joining them again with "|". split drops trailing empty
            // strings, so "a|b|" yields ["a","b"] and faceUrl "a|b".
            if (split != null && split.length > 0) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < split.length; i++) {
                    if (i == split.length - 1) {
                        s.append(split[i]);
                    } else {
                        s.append(split[i]);
                        s.append("|");
                    }
                    TImage imageFacePhoto = TImage.of(split[i], TImage.FromType.OTHER);
                    imageFacePhoto.setCompressPath(split[i]);
                    imgList.add(imageFacePhoto);
                }
                faceUrl = s.toString();
            }
            // An empty photo string still splits into one empty element, so imgList gets one blank
            // entry; this check keeps that list from reaching the adapter.
            if (!TextUtils.isEmpty(photo)) {
                mPerfectUserInfoAdapter.setList(imgList, false);
            }
        }
        publicTitle.setTitleTv("我的相册");
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(publicTitle.getRightTv(), this);
        ViewClick.OnClick(reloadTv, this);
    }

    @Override
    public void initData() {

    }

    //-----------------------------------上传照片--------------------------------------------------------------------
    //获取人脸照片的真实路径,并上传
    @RxSubscribe(code = 206, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult tResult) {
        // The compressed file's path is uploaded rather than the original, and mFile keeps it so
        // reloadFace can resend the same file after a failed upload.
        LogUtil.d("tResult=======" + tResult.getImage().getCompressPath());
        mFile = new File(tResult.getImage().getCompressPath());
        mPostUserPhotosPresenter.uploadFireEyeJingjingImg(mFile);
    }

    /**
     * Shares code 206 with getPhotoSuc and differs only in parameter type: a String message is
     * shown as a toast.
     */
    @RxSubscribe(code = 206, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to TakePhotoView before super so the camera or gallery result
        // reaches the picker that started it.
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

    @RxSubscribe(code = 207, observeOnThread = EventThread.MAIN)
    public void takeResult(int takeType) {
        // Each capture gets a new name under the external storage root's temp folder, built from
        // the current time in milliseconds. mkdirs runs only when the folder is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".png");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        takePhotoView.configCompress(200);
        takePhotoView.configTakePhotoOption();
        // takeType 0 captures a new picture with the camera and crops it into imageUri; 1 picks
        // one image from the gallery with cropping. Any other value only applies the compress and
        // option settings.
        if (takeType == 0) {
            takePhotoView.onPickFromCaptureWithCrop(imageUri);
        } else if (takeType == 1) {
            takePhotoView.onPickMultipleWithCrop(1);
        }
    }

    //-------------------------------------------------------------------------------------------
    //点击我要换脸
    @RxSubscribe(code = 216, observeOnThread = EventThread.MAIN)
    public void ime_permission(String action) {
        // Reached after onClick requests READ_PHONE_STATE under code 216; action "1" is treated as
        // granted. Any other action opens a dialog whose confirm leads to imeFaile through code
        // 215.
        if ("1".equals(action)) {
            FaceEngine faceEngine = new FaceEngine();
            //在线激活引擎
            int errorCode = faceEngine.active(this, "", "");
            // Activation codes 0 and 90114 both lead to the same camera request under 214; every
            // other code stops here with a toast and opens no screen.
            if (errorCode == 0) {
                //相机权限
                RxPermissionsUtil.requestEach(this, 214, new String[]{"android.permission.CAMERA"});
            } else if (errorCode == 90114) {
                //引擎已激活，相机权限
                RxPermissionsUtil.requestEach(this, 214, new String[]{"android.permission.CAMERA"});
            } else {
                showToast("人脸识别引擎初始化失败,请稍后再试");
            }
        } else {
            showHintDialog(215, "读取手机IMEI等相关信息权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true,
                    false);
        }
    }

    @Override
    public void permissionsBack(int requestCode, int type) {
        // Only request 214 with type 1 is handled. It builds the same RegisterAndRecognizeActivity
        // intent as camera_permission, with an empty "img" and both isRegister and isReload set to
        // true.
        if (requestCode == 214) {
            if (type == 1) {
                Intent intentRegister = new Intent(PhotoActivity.this, RegisterAndRecognizeActivity.class);
                intentRegister.putExtra("phone", AMTApplication.getUserInfo().getMobile());
                intentRegister.putExtra("img", "");
                intentRegister.putExtra("isRegister", true);
                intentRegister.putExtra("isReload", true);
                startActivity(intentRegister);
            }
        }
    }

    //识别中心的相机权限
    @RxSubscribe(code = 214, observeOnThread = EventThread.MAIN)
    public void camera_permission(String action) {
        // Code 214 also arrives through RxBus. "1" starts face registration for the current user's
        // mobile number; otherwise dialog 217 offers to open the system settings.
        if ("1".equals(action)) {
            Intent intentRegister = new Intent(PhotoActivity.this, RegisterAndRecognizeActivity.class);
            intentRegister.putExtra("phone", AMTApplication.getUserInfo().getMobile());
            intentRegister.putExtra("img", "");
            intentRegister.putExtra("isRegister", true);
            intentRegister.putExtra("isReload", true);
            startActivity(intentRegister);
        } else {
            showHintDialog(217, "相机权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true,
                    false);
        }
    }

    //显示提示对话框
    public void showHintDialog(int id, String message, String cancleText, String confirmText, Object object, boolean isCancle, boolean isOnlyconfirm) {
        // A new dialog is created only if none is showing, so repeated failures never stack
        // dialogs. The subscribers for 211, 215 and 217 act only when their action equals "2", the
        // same value these callers pass as object.
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(this, id, 0, message, cancleText, confirmText, isOnlyconfirm);
            mBaseDialog.setDepositDialog(isCancle);
            mBaseDialog.setObject(object);
            mBaseDialog.showDialog();
        }
    }

    //去设置页面
    @RxSubscribe(code = 217, observeOnThread = EventThread.MAIN)
    public void cameraFail(String action) {
        // Any action other than "2" is ignored, so cancelling the dialog leaves the user on this
        // screen.
        if (TextUtils.equals("2", action)) {
            HelpUtil.gotoSettingActivity(this);
        }
    }

    @RxSubscribe(code = 215, observeOnThread = EventThread.MAIN)
    public void imeFaile(String action) {
        if (TextUtils.equals("2", action)) {
            HelpUtil.gotoSettingActivity(this);
        }
    }

    //显示提示对话框
    public void showHintDialog2(int id, int id2, String message, String cancleText, String confirmText, Object object) {
        // Same show-once guard as showHintDialog, but with a second id and the cancelable flag
        // always set to true.
        if (mBaseDialog2 == null || !mBaseDialog2.isShowing()) {
            mBaseDialog2 = new BaseDialog2(this, id, id2, 0, message, cancleText, confirmText, false);
            mBaseDialog2.setDepositDialog(true);
            mBaseDialog2.setObject(object);
            mBaseDialog2.showDialog();
        }
    }


    @Override
    public void showLoading(String TAG) {
        // TAG is ignored, so every presenter request shows the same loading dialog; the
        // isFinishing check stops a dialog from opening on a closing window.
        if (!isFinishing()) {
            showLoadingDialog(R.string.loading_hint, true);
        }
    }

    @Override
    public void hideLoading(String TAG) {
        if (!isFinishing()) {
            closeLoadingDialog();
        }
    }

    @Override
    public void onFailure(String TAG, String code, String msg) {
        if (isFinishing()) return;
        // Re-enables the upload button for every failed request. Only an upload failure offers a
        // retry dialog (code 211); other failures just show the server message.
        publicTitle.getRightTv().setEnabled(true);
        if (TextUtils.equals(PostUserPhotosTag, TAG)) {
            showHintDialog(211, "上传失败，请稍后重试！", getString(R.string.dialog_cancel), "重新上传", "2");
        } else {
            ToastUtil.showToast(msg);
        }
    }

    //显示提示对话框
    public void showHintDialog(int id, String message, String cancleText, String confirmText, Object object) {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            // Unlike the seven-argument overload, this one always sets the cancelable flag and
            // never uses confirm-only mode.
            mBaseDialog = new BaseDialog(this, id, 0, message, cancleText, confirmText, false);
            mBaseDialog.setDepositDialog(true);
            mBaseDialog.setObject(object);
            mBaseDialog.showDialog();
        }
    }

    //重新上传dialog回调
    @RxSubscribe(code = 211, observeOnThread = EventThread.MAIN)
    public void reloadFace(String action) {
        //重新上传
        if (TextUtils.equals("2", action) && mFile != null) {
            // mFile is set only in getPhotoSuc, so a retry before any successful pick does
            // nothing.
            mPostUserPhotosPresenter.uploadFireEyeJingjingImg(mFile);
        }
    }

    //保存图片刷新回调接口
    @RxSubscribe(code = 212, observeOnThread = EventThread.MAIN)
    public void refreshFace(String action) {
        // A new presenter instance is created before the reload, replacing the one made in
        // initView.
        mGetFacePhotoPresenter = new GetFacePhotoPresenter(GetFacePhotoTag, this);
        mGetFacePhotoPresenter.getFacePhoto();
    }

    @Override
    public void onSuccess(String TAG, Object entity) {
        if (isFinishing()) return;
        // The GetFacePhotoTag result rebuilds both grids from the returned FaceBean. The face grid
        // is hidden when its URL list is empty, and imgList is reset first so old photos don't
        // remain.
        if (TextUtils.equals(GetFacePhotoTag, TAG)) {
            mFaceBean = (FaceBean) entity;
            imgList = new ArrayList<TImage>();
            if (mFaceBean.getUrl().size() <= 0){
                recyclerviewFace.setVisibility(View.GONE);
            }else {
                adapter.setList(mFaceBean.getUrl(), true);
            }

            StringBuilder s = new StringBuilder();
            // When the server returns no photos, faceUrl keeps its previous value while the photo
            // grid is given the new empty list.
            if (mFaceBean.getPhoto() != null && mFaceBean.getPhoto().size() > 0) {
                for (int i = 0; i < mFaceBean.getPhoto().size(); i++) {
                    if (i == mFaceBean.getPhoto().size() - 1) {
                        s.append(mFaceBean.getPhoto().get(i));
                    } else {
                        s.append(mFaceBean.getPhoto().get(i));
                        s.append("|");
                    }
                    TImage imageFacePhoto1 = TImage.of(mFaceBean.getPhoto().get(i), TImage.FromType.OTHER);
                    imageFacePhoto1.setCompressPath(mFaceBean.getPhoto().get(i));
                    imgList.add(imageFacePhoto1);
                }
                faceUrl = s.toString();
            }
            mPerfectUserInfoAdapter.setList(imgList, false);
        } else if (TextUtils.equals(DelFacePhotoTag, TAG)) {
            //删除个人相片
            mGetFacePhotoPresenter.getFacePhoto();
        } else if (TextUtils.equals(PostUserPhotosTag,TAG)){
            // After a delete or an upload succeeds, the whole album is fetched again, so the grids
            // always reflect the server's copy instead of being edited locally.
            mGetFacePhotoPresenter.getFacePhoto();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super stops RxBus from calling back into a destroyed activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // TouchImageViewActivity returns the index it last showed. The exit callbacks in onClick
        // read "index" once and then null the bundle, so a later return without data uses the
        // default mapping.
        bundle = new Bundle(data.getExtras());
    }


    //点击事件处理
    @Override
    public void onClick(View v, Object object) {
        // For the image ids, object is the tapped adapter position cast to int. The reload_tv
        // click starts the 216 permission chain that ends in face registration.
        int id = v.getId();
        if (id == R.id.public_title_left) {
            this.finish();
        } else if (id == R.id.reload_tv) {
            //换脸，先申请读取手机状态权限
            RxPermissionsUtil.requestEach(this, 216, new String[]{"android.permission.READ_PHONE_STATE"});
        } else if (id == R.id.public_title_right) {
            //弹窗
            UploadPhotoDialog updatePhotoDialog = new UploadPhotoDialog(this, 207, false, false, getResources().getString(R.string.choose_photo_from));
            // The dialog is created with code 207, which takeResult handles to start the camera or
            // the gallery.
            updatePhotoDialog.showDialog();
        } else if (id == R.id.public_image_view2) {
            //人脸照片 点击查看大图
            facePosition = (Integer) object;
            // faceView is kept in a field so the exit callback can find the grid later;
            // getParent().getParent() assumes the tapped view sits one level inside its grid item.
            faceView = v;
            if (isMine) {
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (bundle != null) {
                            int currentPosition = bundle.getInt("index", 0);//从bundle得到要显示的imageview的位置
                            names.clear();
                            sharedElements.clear();
                            // getChildAt counts the grid's attached child views, so the returned
                            // index is used directly as a child index to find the cell the
                            // transition returns to.
                            View view = ((RecyclerView) faceView.getParent().getParent()).getChildAt(currentPosition);
                            sharedElements.put(mFaceBean.getUrl().get(currentPosition), view);
                            bundle = null;
                        }
                    }
                });
                // The face URLs are joined with "|" into the format TouchImageViewActivity takes;
                // for URLs [a,b,c] and position 1 the string is "a|b|c" and the transition name is
                // "b".
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < mFaceBean.getUrl().size(); i++) {
                    if (i == mFaceBean.getUrl().size() - 1) {
                        s.append(mFaceBean.getUrl().get(i));
                    } else {
                        s.append(mFaceBean.getUrl().get(i));
                        s.append("|");
                    }
                }
                //查看大图
                Intent intent = new Intent(this, TouchImageViewActivity.class);
                intent.putExtra("images", s.toString());
                intent.putExtra("position", (int) object);
                ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, s.toString()
                        .split("\\|")[facePosition]).toBundle());
            } else {
                // The URL list comes from the intent string rather than mFaceBean, so the exit
                // callback and the transition name use the same split array.
                final String[] images_people = people_photo.split("\\|");
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (bundle != null) {
                            int currentPosition = bundle.getInt("index", 0);//从bundle得到要显示的imageview的位置
                            names.clear();
                            sharedElements.clear();
                            View view = ((RecyclerView) faceView.getParent().getParent()).getChildAt(currentPosition);
                            sharedElements.put(images_people[currentPosition], view);
                            bundle = null;
                        }
                    }
                });

                Intent intent = new Intent(this, TouchImageViewActivity.class);
                intent.putExtra("images", people_photo);
                intent.putExtra("position", (int) object);
                ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, people_photo.split("\\|")[facePosition])
                        .toBundle());
            }
        } else if (id == R.id.public_image_view) {
            //照片 点击查看大图
            photoPosition = (Integer) object;
            photoView = v;
            Intent intent = new Intent(this, TouchImageViewActivity.class);
            // faceUrl here holds the joined ordinary photo URLs, built in initView or onSuccess,
            // not the face list.
            intent.putExtra("images", faceUrl);
            intent.putExtra("position", (int) object);
            // The transition name is the photo URL at the tapped position: taken from mFaceBean
            // for the own album, and split from the intent's photo string otherwise.
            if (isMine) {
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (bundle != null) {
                            int currentPosition = bundle.getInt("index", 0);//从bundle得到要显示的imageview的位置
                            names.clear();
                            sharedElements.clear();
                            View view = ((RecyclerView) photoView.getParent().getParent()).getChildAt(currentPosition);
                            sharedElements.put(mFaceBean.getPhoto().get(currentPosition), view);
                            bundle = null;
                        }
                    }
                });
                ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, mFaceBean
                        .getPhoto().get(photoPosition)).toBundle());
            }else {
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (bundle != null) {
                            int currentPosition = bundle.getInt("index", 0);//从bundle得到要显示的imageview的位置
                            names.clear();
                            sharedElements.clear();
                            View view = ((RecyclerView) photoView.getParent().getParent()).getChildAt(currentPosition);
                            sharedElements.put(photo.split("\\|")[currentPosition], view);
                            bundle = null;
                        }
                    }
                });
                ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, photo.split("\\|")[photoPosition])
                        .toBundle());
            }
        } else if (id == R.id.public_image_view_cancel) {
            //删除照片
            mPosition = (int) object;
            // Only the position is sent; when the delete succeeds, onSuccess reloads the album
            // instead of removing the item from imgList.
            mDelFacePhotoPresenter.delFacePhoto(mPosition+"");
        }

    }
}
