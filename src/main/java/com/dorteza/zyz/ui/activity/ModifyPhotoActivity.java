/*
 * Shows the user's face-recognition images and photo gallery in two three-column grids, or shows
 * another person's photos passed in through the intent. In own mode the data comes from
 * GetFacePhotoPresenter; successful deletes and uploads trigger another fetch, and all presenter
 * results return through onSuccess and onFailure, told apart by tag strings. Dialogs, permission
 * requests and the photo picker report back as RxBus events with integer codes, so the register in
 * initView and the unregister in onDestroy bracket every subscriber. Tapping an image opens
 * TouchImageViewActivity with a shared-element transition, and the index saved in
 * onActivityReenter lets the exit callback map the element back to the right grid cell.
 */
package com.dorteza.zyz.ui.activity;

import android.Manifest;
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
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * Receives presenter results through the base MVP callbacks and permission results through
 * permissionsBack; isMine, read once from the intent in initView, decides which data source and
 * controls are used.
 */
public class ModifyPhotoActivity extends BaseMVPActivity implements RxPermissionsCallBack {
    PublicTitle publicTitle;
    RecyclerView recyclerviewFace;//火眼金睛
    RecyclerView recyclerviewPhoto;//照片
    TextView faceTitle;
    TextView reloadTv;

    TakePhotoView takePhotoView;
    DelFacePhotoPresenter mDelFacePhotoPresenter;
    PostUserPhotosPresenter mPostUserPhotosPresenter;
    GetFacePhotoPresenter mGetFacePhotoPresenter;
    FaceAdapter adapter;
    PerfectUserInfoAdapter mPerfectUserInfoAdapter;
    /**
     * Pipe-separated image URLs from the intent, read only when isMine is false to open the viewer
     * from the face grid.
     */
    String people_photo;
    /**
     * Pipe-separated gallery URLs from the intent; in other mode they fill imgList and are the
     * source of transition names for the photo grid.
     */
    String photo;
    /**
     * Backing list for the photo grid; onSuccess replaces it with a new list on every fetch.
     */
    List<TImage> imgList = new ArrayList<>();
    int size = 0;
    private FaceBean mFaceBean;
    private View photoView;
    private View faceView;
    /**
     * The last cropped file is kept so that the retry dialog (code 211) can upload it again
     * without picking a new image.
     */
    private File mFile;//添加的照片
    private int facePosition;
    private int photoPosition;
    /**
     * Pipe-joined gallery URLs handed to the viewer when a photo-grid cell is tapped, in both
     * modes.
     */
    private String faceUrl;
    /**
     * Position sent to the delete presenter; a successful delete leads to a full refetch.
     */
    private int mPosition;//删除的位置
    /**
     * Extras returned by the viewer; non-null only from onActivityReenter until the next
     * onMapSharedElements call, which reads "index" and then clears it.
     */
    private Bundle bundle;
    private BaseDialog2 mBaseDialog2;
    /**
     * Each presenter is built with one of these tags and returns it, so onSuccess and onFailure
     * compare against the same strings.
     */
    String GetFacePhotoTag = "GetFacePhotoPresenter";
    String DelFacePhotoTag = "DelFacePhotoPresenter";
    String PostUserPhotosTag = "PostUserPhotosTag";
    private BaseDialog mBaseDialog;
    boolean isMine = true;//是我的相册

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_modify_picture;
    }

    @Override
    public void initListener() {
        // These three views route their clicks to onClick(View, Object) below.
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(reloadTv, this);
        ViewClick.OnClick(publicTitle.getRightTv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registering first means the 206/207/211–217 subscribers are live before any dialog or
        // picker can post.
        RxBus.getDefault().register(this);
        // Each presenter gets its tag here; the tag is the only thing that tells the result
        // callbacks which request finished.
        mPostUserPhotosPresenter = new PostUserPhotosPresenter(PostUserPhotosTag, this);
        mGetFacePhotoPresenter = new GetFacePhotoPresenter(GetFacePhotoTag, this);
        mDelFacePhotoPresenter = new DelFacePhotoPresenter(DelFacePhotoTag, this);
        publicTitle = (PublicTitle) findViewById(R.id.activity_modify_photo_title);
        recyclerviewFace = (RecyclerView) findViewById(R.id.activity_modify_face_rv);
        recyclerviewPhoto = (RecyclerView) findViewById(R.id.activity_modify_photo_rv);
        faceTitle = (TextView) findViewById(R.id.face_title);
        reloadTv = (TextView) findViewById(R.id.reload_tv);
        recyclerviewFace.setNestedScrollingEnabled(false);
        recyclerviewPhoto.setNestedScrollingEnabled(false);
        ViewGradientDrawable.setViewGradientDrawable(reloadTv, 0, 0,32,R.color.color_3091fe);

        takePhotoView = new TakePhotoView(this);

        // The picker is told to post its crop result on code 206, which getPhotoSuc and
        // getPhotoFaile subscribe to.
        takePhotoView.onCreate(savedInstanceState);
        takePhotoView.setRxBusCode(206);

        recyclerviewFace.setPadding(DeviceUtils.dip2px(7.0f), DeviceUtils.dip2px(7.0f), DeviceUtils.dip2px(7.0f), DeviceUtils.dip2px(7.0f));
        // Both grids use three columns with a 7dp padding and divider.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        recyclerviewFace.setHasFixedSize(true);
        recyclerviewFace.setLayoutManager(layoutManager);
        RecyclerViewDivider divider = new RecyclerViewDivider(this, 2, DeviceUtils.dip2px(7.0f), HelpUtil.getColor(R.color.color_ffffff));
        recyclerviewFace.addItemDecoration(divider);
        adapter = new FaceAdapter(this, this, 4, 3, 0, false);
        recyclerviewFace.setAdapter(adapter);

        recyclerviewPhoto.setPadding(DeviceUtils.dip2px(7.0f), DeviceUtils.dip2px(7.0f), DeviceUtils.dip2px(7.0f), DeviceUtils.dip2px(7.0f));
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);

        recyclerviewPhoto.setHasFixedSize(true);
        recyclerviewPhoto.setLayoutManager(layoutManager2);
        RecyclerViewDivider divider2 = new RecyclerViewDivider(this, 2, DeviceUtils.dip2px(7.0f), HelpUtil.getColor(R.color.color_ffffff));
        recyclerviewPhoto.addItemDecoration(divider2);
        mPerfectUserInfoAdapter = new PerfectUserInfoAdapter(this, this, 4, 3, 0, false);
        mPerfectUserInfoAdapter.setIsEmpty(false);
        recyclerviewPhoto.setAdapter(mPerfectUserInfoAdapter);

        Intent intent = getIntent();
        // Defaults to true when the extra is absent, so a plain launch opens the user's own album.
        isMine = intent.getBooleanExtra("isMine", true);
        photo = intent.getStringExtra("photo");
        people_photo = intent.getStringExtra("people_photo");
        // Own album: delete buttons on photos, the re-record button, and an "add" action in the
        // title; other mode hides the button and disables deletion.
        if (isMine) {
            mPerfectUserInfoAdapter.setDel(true);
            reloadTv.setVisibility(View.VISIBLE);
            publicTitle.setRightTv(0, "添加");
        } else {
            mPerfectUserInfoAdapter.setDel(false);
            reloadTv.setVisibility(View.GONE);
        }
        if (isMine) {
            // Own mode does not fill the grids here; onSuccess does that once the fetch returns.
            mGetFacePhotoPresenter.getFacePhoto();
            faceTitle.setVisibility(View.VISIBLE);
            recyclerviewFace.setVisibility(View.VISIBLE);
        } else {
            // Splits on a literal pipe, escaped because | is regex alternation; split drops
            // trailing empty pieces, so "a|b|" gives ["a","b"] and faceUrl becomes "a|b".
            String[] strings = photo.split("\\|");
            if (strings != null && strings.length > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < strings.length; i++) {

                    if (i == strings.length - 1) {
                        stringBuilder.append(strings[i]);
                    } else {
                        stringBuilder.append(strings[i]);
                        stringBuilder.append("|");
                    }
                    // Each URL becomes a TImage whose compress path is set to the same URL.
                    TImage image = TImage.of(strings[i], TImage.FromType.OTHER);
                    image.setCompressPath(strings[i]);
                    imgList.add(image);
                }

                faceUrl = stringBuilder.toString();
            }

            // The grid is filled only when the extra is non-empty.
            if (!TextUtils.isEmpty(photo)) {
                mPerfectUserInfoAdapter.setList(imgList, false);
            }
        }


        publicTitle.setTitleTv("火眼金睛");
    }

    //选择拍照或相册
    @RxSubscribe(code = 207, observeOnThread = EventThread.MAIN)
    public void takeResult(int type) {
        //裁剪图片
        String fileName = System.currentTimeMillis() + ".png";
        // The name comes from the current time in milliseconds, so each capture writes a fresh
        // file under /temp on external storage; the folder is created on the first use.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs(); //新建文件夹
        }

        Uri imageUri = Uri.fromFile(file);
        // Compression and take-photo options are configured again before each pick.
        takePhotoView.configCompress(200);
        takePhotoView.configTakePhotoOption();
        // Type 0 captures from the camera into imageUri with cropping; type 1 picks one gallery
        // image with cropping; any other value starts nothing.
        if (type == 0) {
            takePhotoView.onPickFromCaptureWithCrop(imageUri);
        } else if (type == 1) {
            takePhotoView.onPickMultipleWithCrop(1);
        }


    }

    //读取手机状态权限结果
    @RxSubscribe(code = 216, observeOnThread = EventThread.MAIN)
    public void ime_permission(String isAgree) {
        // "1" means READ_PHONE_STATE was granted.
        if ("1".equals(isAgree)) {
            FaceEngine faceEngine = new FaceEngine();
            // Activation result 0 and result 90114 both go on to the camera permission request on
            // code 214; any other result only shows a toast.
            int activeCode = faceEngine.active(this, "", "");
            if (activeCode == 0) {
                RxPermissionsUtil.requestEach(this
                        , 214
                        , new String[]{Manifest.permission.CAMERA});
            } else if (activeCode == 90114) {
                RxPermissionsUtil.requestEach(this
                        , 214
                        , new String[]{Manifest.permission.CAMERA});
            } else {
                showToast("人脸识别引擎初始化失败,请稍后再试");

            }


        } else {
            // The dialog is given code 215 and object "2"; imeFaile, subscribed to 215, opens
            // system settings only when it receives "2".
            showHintDialog(215, "读取手机IMEI等相关信息权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }

    }

    @Override
    public void permissionsBack(int eventCode, int isAgree) {

        // Listener path for the camera request: code 214 with 1 opens RegisterAndRecognizeActivity
        // in register-and-reload mode with the user's mobile number and an empty image.
        if (eventCode == 214 && isAgree == 1) {
            Intent intent = new Intent(this, RegisterAndRecognizeActivity.class);
            intent.putExtra("phone", AMTApplication.getUserInfo().getMobile());
            intent.putExtra("img", "");
            intent.putExtra("isRegister", true);
            intent.putExtra("isReload", true);
            startActivity(intent);
        }
    }

    //相机权限结果
    @RxSubscribe(code = 214, observeOnThread = EventThread.MAIN)
    public void camera_permission(String isAgree) {
        // The same launch as permissionsBack, reached through the RxBus event on code 214.
        if ("1".equals(isAgree)) {

            Intent intent = new Intent(this, RegisterAndRecognizeActivity.class);
            intent.putExtra("phone", AMTApplication.getUserInfo().getMobile());
            intent.putExtra("img", "");
            intent.putExtra("isRegister", true);
            intent.putExtra("isReload", true);
            startActivity(intent);

        } else {
            // Denial leads to a dialog on code 217, handled by cameraFail.
            showHintDialog(217, "相机权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }
    }

    /**
     * A new dialog is built only when none is showing, so repeated denials do not stack dialogs;
     * the dialog's code selects which subscriber gets its result.
     */
    public void showHintDialog(int dialogCode, String content, String leftText, String rightText, Object obj, boolean isReOpenPermission, boolean isSingleBut) {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(this, dialogCode, 0, content, leftText, rightText, isSingleBut);
            mBaseDialog.setDepositDialog(isReOpenPermission);
            mBaseDialog.setObject(obj);
            mBaseDialog.showDialog();
        }
    }

    @RxSubscribe(code = 217, observeOnThread = EventThread.MAIN)
    public void cameraFail(String isAgree) {
        // Only "2" leads to the app's settings screen; any other value does nothing.
        if (TextUtils.equals("2", isAgree)) {
            HelpUtil.gotoSettingActivity(this);
        }
    }

    @RxSubscribe(code = 215, observeOnThread = EventThread.MAIN)
    public void imeFaile(String isAgree) {
        if (TextUtils.equals("2", isAgree)) {
            HelpUtil.gotoSettingActivity(this);
        }
    }

    public void showHintDialog2(int dialogCode, int dialogType, String content, String leftText, String rightText, Object obj) {
        // Same show-once rule as showHintDialog, with an extra type argument and the deposit flag
        // always set.
        if (mBaseDialog2 == null || !mBaseDialog2.isShowing()) {
            mBaseDialog2 = new BaseDialog2(this, dialogCode, dialogType, 0, content, leftText, rightText, false);
            mBaseDialog2.setDepositDialog(true);
            mBaseDialog2.setObject(obj);
            mBaseDialog2.showDialog();
        }
    }

    @Override
    public void onClick(View v, Object data) {
        // For the grid cells, data is the tapped position as an Integer supplied by the adapters.
        int viewid = v.getId();
        if (viewid == R.id.public_title_left) {
            finish();
        } else if (viewid == R.id.reload_tv) {
            RxPermissionsUtil.requestEach(this
                    , 216
                    , new String[]{Manifest.permission.READ_PHONE_STATE});
        } else if (viewid == R.id.public_title_right) {
            //添加照片
            new UploadPhotoDialog(this
                    , 207
                    , false
                    , false
                    , getResources().getString(R.string.choose_photo_from))
                    .showDialog();
        } else if (viewid == R.id.public_image_view2) {
            // Face-grid tap: the position and view are kept in fields so the exit callback can
            // find the grid again later.
            Integer integer = (Integer) data;
            facePosition = integer;
            faceView = v;


            if (isMine) {
                // On return from the viewer, the saved "index" picks the URL and the grid child at
                // that index, two parents above the tapped view; clearing names and the map first
                // replaces the default mapping, and nulling bundle makes later transitions use the
                // default.
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (bundle != null) {
                            int position = bundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            sharedElements.put(mFaceBean.getUrl().get(position), ((RecyclerView) faceView.getParent().getParent()).getChildAt(position));
                            bundle = null;
                        }
                    }
                });
                // With URLs [u0,u1,u2] and a tap on 1, the viewer gets "u0|u1|u2" and position 1,
                // and the transition name is u1.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mFaceBean.getUrl().size(); i++) {
                    if (i == mFaceBean.getUrl().size() - 1) {
                        stringBuilder.append(mFaceBean.getUrl().get(i));
                    } else {
                        stringBuilder.append(mFaceBean.getUrl().get(i));
                        stringBuilder.append("|");
                    }
                }
                Intent intent = new Intent(this, TouchImageViewActivity.class);
                intent.putExtra("images", stringBuilder.toString());
                intent.putExtra("position", integer.intValue());
                ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, stringBuilder.toString().split("\\|")[facePosition]).toBundle());
            } else {
                // Other mode uses the intent's list; the split array is captured by the callback
                // so the returned index maps to the same URL.
                String[] images_people = people_photo.split("\\|");
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (bundle != null) {
                            int position = bundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            sharedElements.put(images_people[position], ((RecyclerView) faceView.getParent().getParent()).getChildAt(position));
                            bundle = null;
                        }
                    }
                });

                Intent intent = new Intent(this, TouchImageViewActivity.class);
                intent.putExtra("images", people_photo);
                intent.putExtra("position", integer.intValue());
                ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, people_photo.split("\\|")[facePosition]).toBundle());
            }
        } else if (viewid == R.id.public_image_view) {
            Integer integer = (Integer) data;
            photoPosition = integer;
            photoView = v;
            // The photo grid always passes faceUrl to the viewer; only the list of transition
            // names differs between the modes.
            Intent intent = new Intent(this, TouchImageViewActivity.class);
            intent.putExtra("images", faceUrl);
            intent.putExtra("position", integer.intValue());
            if (isMine) {
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (bundle != null) {
                            int position = bundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            sharedElements.put(mFaceBean.getPhoto().get(position), ((RecyclerView) photoView.getParent().getParent()).getChildAt(position));
                            bundle = null;
                        }
                    }
                });
                // In own mode the transition name is the tapped entry of the fetched photo list.
                ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, mFaceBean.getPhoto().get(photoPosition)).toBundle());
            } else {
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        if (bundle != null) {
                            int position = bundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            sharedElements.put(photo.split("\\|")[position], ((RecyclerView) photoView.getParent().getParent()).getChildAt(position));
                            bundle = null;
                        }
                    }
                });
                // In other mode the names come from re-splitting the photo extra.
                ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, photo.split("\\|")[photoPosition]).toBundle());
            }


        } else if (viewid == R.id.public_image_view_cancel) {

            // The delete request gets the position as a string; onSuccess then refetches so both
            // grids show the server state.
            mPosition = (Integer) data;
            mDelFacePhotoPresenter.delFacePhoto(mPosition + "");

        }
    }

    @Override
    public void initData() {
    }


    @Override
    public void showLoading(String tag) {
        // Loading dialogs are skipped once the activity is finishing.
        if (!isFinishing()) {
            showLoadingDialog(R.string.loading_hint, true);
        }
    }

    @Override
    public void hideLoading(String tag) {
        if (!isFinishing()) {
            closeLoadingDialog();
        }
    }

    @Override
    public void onFailure(String tag, String code, String errorMsg) {
        if (!isFinishing()) {
            // The title's add button is enabled again on every failure, whichever request failed.
            publicTitle.getRightTv().setEnabled(true);

            // An upload failure shows this retry dialog. Its code 211 is handled by reloadFace,
            // which uploads the same photo again. Other failures only show the error message.
            if (TextUtils.equals(PostUserPhotosTag, tag)) {
                // Object "2" is the value reloadFace requires before it uploads again.
                showHintDialog(211, "上传失败，请稍后重试！", getString(R.string.dialog_cancel), "重新上传", "2");
            } else {
                showToast(errorMsg);
            }

        }
    }

    /**
     * Two-button variant with the deposit flag always true.
     */
    public void showHintDialog(int dialogCode, String content, String leftText, String rightText, Object obj) {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(this, dialogCode, 0, content, leftText, rightText, false);
            mBaseDialog.setDepositDialog(true);
            mBaseDialog.setObject(obj);
            mBaseDialog.showDialog();
        }
    }

    @RxSubscribe(code = 211, observeOnThread = EventThread.MAIN)
    public void reloadFace(String isAgree) {
        // Retries only for "2" and only when a file has already been picked in this session.
        if (TextUtils.equals("2", isAgree) && mFile != null) {
            mPostUserPhotosPresenter.uploadFireEyeJingjingImg(mFile);
        }
    }

    @RxSubscribe(code = 212, observeOnThread = EventThread.MAIN)
    public void refreshFace(String isAgree) {
        // A new presenter is created before each refetch on code 212.
        mGetFacePhotoPresenter = new GetFacePhotoPresenter(GetFacePhotoTag, this);
        mGetFacePhotoPresenter.getFacePhoto();
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (!isFinishing()) {

            if (TextUtils.equals(GetFacePhotoTag, tag)) {
                // imgList is replaced here, so entries from the previous fetch do not remain in
                // the photo grid.
                mFaceBean = (FaceBean) data;
                imgList = new ArrayList<>();
                // With no face images the whole face grid is hidden. It is shown again here if a
                // later fetch returns some.
                if (mFaceBean.getUrl().size() <= 0) {

                    recyclerviewFace.setVisibility(View.GONE);
                } else {
                    recyclerviewFace.setVisibility(View.VISIBLE);
                    adapter.setList(mFaceBean.getUrl(), true);
                }

                // Builds the pipe-joined faceUrl and the grid images in one pass; when the list is
                // empty, faceUrl is not rebuilt and the grid gets an empty list.
                if (mFaceBean.getPhoto() != null && mFaceBean.getPhoto().size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < mFaceBean.getPhoto().size(); i++) {

                        if (i == mFaceBean.getPhoto().size() - 1) {
                            stringBuilder.append(mFaceBean.getPhoto().get(i));
                        } else {
                            stringBuilder.append(mFaceBean.getPhoto().get(i));
                            stringBuilder.append("|");
                        }
                        TImage image = TImage.of(mFaceBean.getPhoto().get(i), TImage.FromType.OTHER);
                        image.setCompressPath(mFaceBean.getPhoto().get(i));
                        imgList.add(image);
                    }

                    faceUrl = stringBuilder.toString();
                }
                mPerfectUserInfoAdapter.setList(imgList, false);

            } else if (TextUtils.equals(DelFacePhotoTag, tag)) {
                // Delete and upload results carry no list themselves, so both fetch the whole set
                // again.
                mGetFacePhotoPresenter.getFacePhoto();
            } else if (TextUtils.equals(PostUserPhotosTag, tag)) {
                mGetFacePhotoPresenter.getFacePhoto();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops RxBus events from reaching a destroyed activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 接收返回时的intent 获取aty返回的位置
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The extras are copied so that the exit callback can read the viewer's final index.
        bundle = new Bundle(data.getExtras());
    }

    //裁剪成功失败
    @RxSubscribe(code = 206, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult tResult) {
        // The compressed file is what gets uploaded; keeping it in mFile enables the retry on code
        // 211.
        LogUtil.d("tResult=======" + tResult.getImage().getCompressPath());
        File file = new File(tResult.getImage().getCompressPath());
        mFile = file;
        mPostUserPhotosPresenter.uploadFireEyeJingjingImg(file);
    }

    /**
     * Also subscribes to code 206 but takes the error string and only shows it.
     */
    @RxSubscribe(code = 206, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String error) {

        ToastUtil.showToast(error);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker must see camera, gallery and crop results to post its outcome on code 206.
        takePhotoView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the picker keep its pending capture state across recreation.
        takePhotoView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so the picker can continue when its own permission request is answered.
        takePhotoView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
