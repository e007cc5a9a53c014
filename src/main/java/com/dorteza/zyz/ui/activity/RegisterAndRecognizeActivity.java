package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.face.FaceSimilar;
import com.bumptech.glide.Glide;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.presenter.PostUserPhotosPresenter;
import com.dorteza.zyz.presenter.UploadComparisonImgPresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.AppManager;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Face recording and face recognition with the front camera and the face engine.
 * Extras: "phone", "img" (the recorded face URL(s), "|"-joined, or ""), "isRegister" (record a new
 * face) and "isReload" (re-record from the album screen). Started without extras (settings) it
 * records a face for the logged-in user.
 * <ul>
 * <li>Recording: the first frame with exactly one face is uploaded as the user's face; then the
 * login goes on to the main screen, the album screen is told to refresh (212), or, from the
 * settings, the screen closes.</li>
 * <li>Recognition: the live face is compared on the device with the recorded one; on a match the
 * frame is sent to the server for matching, which answers with the user, who is then logged in.</li>
 * </ul>
 * The engine works only after its licence has been activated; if activation or start-up fails the
 * screen shows "人脸识别引擎初始化失败,请稍后再试" and does nothing else.
 */
public class RegisterAndRecognizeActivity extends BaseMVPActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String ENGINE_FAIL = "人脸识别引擎初始化失败,请稍后再试";
    /**
     * Lowest comparison score that counts as the same person.
     */
    private static final float SIMILAR_THRESHOLD = 0.8f;

    PublicTitle publicTitle;
    SurfaceView previewSv;
    TextView hintTv;

    String phone;
    String img;
    boolean isRegister;
    boolean isReload;
    /**
     * Started by a login flow (with a phone and not from the album screen): ends on the main screen.
     */
    boolean isLoginFlow;

    FaceEngine faceEngine;
    boolean isEngineReady = false;
    /**
     * The recorded face to compare with (recognition only); null until it has been read.
     */
    FaceFeature recordedFeature;
    Disposable recordedDisposable;

    Camera camera;
    int previewWidth;
    int previewHeight;
    boolean isSurfaceReady = false;
    /**
     * Set while a captured frame is being uploaded, so no further frames are taken.
     */
    boolean isCaptured = false;
    File faceFile;

    String registerTag = "PostUserPhotosPresenter";
    String recognizeTag = "UploadComparisonImgPresenter";
    PostUserPhotosPresenter mPostUserPhotosPresenter;
    UploadComparisonImgPresenter mUploadComparisonImgPresenter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register_and_recognize;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = findViewById(R.id.public_title_fl);
        previewSv = findViewById(R.id.face_preview_sv);
        hintTv = findViewById(R.id.face_hint_tv);
        previewSv.getHolder().addCallback(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("phone")) {
            phone = intent.getStringExtra("phone");
            img = intent.getStringExtra("img");
            isRegister = intent.getBooleanExtra("isRegister", true);
            isReload = intent.getBooleanExtra("isReload", false);
            isLoginFlow = !isReload;
        } else {
            // From the settings: record a face for the logged-in user.
            UserInfo userInfo = AMTApplication.getUserInfo();
            phone = userInfo == null ? "" : userInfo.getMobile();
            img = "";
            isRegister = true;
            isReload = false;
            isLoginFlow = false;
        }
        publicTitle.setTitleTv(isRegister ? "人脸录入" : "人脸识别");
        faceFile = new File(getCacheDir(), "face.jpg");

        if (!initEngine()) {
            hintTv.setText(ENGINE_FAIL);
            showToast(ENGINE_FAIL);
            return;
        }
        hintTv.setText("请将人脸正对屏幕");
        if (!isRegister) {
            readRecordedFace();
        }
        if (isSurfaceReady) {
            openCamera();
        }
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
    }

    @Override
    public void onClick(View v, Object tag) {
        if (v.getId() == R.id.public_title_left) {
            finish();
        }
    }

    /**
     * Activates the engine's licence (already activated counts too) and starts it for video
     * detection of one face with feature extraction, in any orientation with 0 preferred (the
     * orientation the application stores in ConfigUtil at start).
     */
    private boolean initEngine() {
        faceEngine = new FaceEngine();
        int activeCode = faceEngine.active(this, "", "");
        if (activeCode != ErrorInfo.MOK && activeCode != ErrorInfo.MERR_ASF_ALREADY_ACTIVATED) {
            LogUtil.d("face engine active failed: " + activeCode);
            return false;
        }
        int initCode = faceEngine.init(this, FaceEngine.ASF_DETECT_MODE_VIDEO, FaceEngine.ASF_OP_0_HIGHER_EXT,
                16, 1, FaceEngine.ASF_FACE_DETECT | FaceEngine.ASF_FACE_RECOGNITION);
        if (initCode != ErrorInfo.MOK) {
            LogUtil.d("face engine init failed: " + initCode);
            return false;
        }
        isEngineReady = true;
        return true;
    }

    /**
     * Loads the first recorded face image and extracts its feature off the main thread.
     */
    private void readRecordedFace() {
        if (TextUtils.isEmpty(img)) {
            hintTv.setText("您还没有录入人脸信息");
            return;
        }
        final String url = img.split("\\|")[0];
        recordedDisposable = Observable.fromCallable(new Callable<FaceFeature>() {
            @Override
            public FaceFeature call() throws Exception {
                Bitmap bitmap = Glide.with(RegisterAndRecognizeActivity.this).asBitmap().load(url).submit().get();
                return extractFeature(bitmap);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FaceFeature>() {
                    @Override
                    public void accept(FaceFeature faceFeature) {
                        recordedFeature = faceFeature;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.d("recorded face not read: " + throwable);
                        hintTv.setText("人脸信息读取失败,请稍后再试");
                    }
                });
    }

    /**
     * The feature of the single face in a picture. The engine takes BGR24 with a width that is a
     * multiple of 4 and an even height, so the picture is cropped to that first.
     */
    private FaceFeature extractFeature(Bitmap bitmap) {
        int width = bitmap.getWidth() & ~3;
        int height = bitmap.getHeight() & ~1;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bgr = new byte[width * height * 3];
        for (int i = 0; i < pixels.length; i++) {
            bgr[i * 3] = (byte) (pixels[i] & 0xff);
            bgr[i * 3 + 1] = (byte) ((pixels[i] >> 8) & 0xff);
            bgr[i * 3 + 2] = (byte) ((pixels[i] >> 16) & 0xff);
        }
        List<FaceInfo> faceInfoList = new ArrayList<>();
        int code = faceEngine.detectFaces(bgr, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList);
        if (code != ErrorInfo.MOK || faceInfoList.isEmpty()) {
            throw new IllegalStateException("no face in the recorded image: " + code);
        }
        FaceFeature feature = new FaceFeature();
        code = faceEngine.extractFaceFeature(bgr, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList.get(0), feature);
        if (code != ErrorInfo.MOK) {
            throw new IllegalStateException("recorded face feature not extracted: " + code);
        }
        return feature;
    }

    //-----------------------------------摄像头--------------------------------------------------------------------

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceReady = true;
        if (isEngineReady) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceReady = false;
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, info);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setDisplayOrientation(displayOrientation(info));
            camera.setPreviewDisplay(previewSv.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            LogUtil.d("camera not opened: " + e);
            releaseCamera();
            hintTv.setText("相机打开失败,请检查相机权限");
        }
    }

    private int displayOrientation(Camera.CameraInfo info) {
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Each preview frame: one face must be in view; recording takes it, recognition takes it only
     * when it matches the recorded face.
     */
    @Override
    public void onPreviewFrame(byte[] nv21, Camera camera) {
        if (!isEngineReady || isCaptured || nv21 == null) {
            return;
        }
        List<FaceInfo> faceInfoList = new ArrayList<>();
        int code = faceEngine.detectFaces(nv21, previewWidth, previewHeight, FaceEngine.CP_PAF_NV21, faceInfoList);
        if (code != ErrorInfo.MOK || faceInfoList.isEmpty()) {
            hintTv.setText("请将人脸正对屏幕");
            return;
        }
        if (faceInfoList.size() > 1) {
            hintTv.setText("请保持画面中只有一张人脸");
            return;
        }
        if (isRegister) {
            capture(nv21);
            return;
        }
        if (recordedFeature == null) {
            return;
        }
        FaceFeature feature = new FaceFeature();
        code = faceEngine.extractFaceFeature(nv21, previewWidth, previewHeight, FaceEngine.CP_PAF_NV21, faceInfoList.get(0), feature);
        if (code != ErrorInfo.MOK) {
            return;
        }
        FaceSimilar faceSimilar = new FaceSimilar();
        code = faceEngine.compareFaceFeature(recordedFeature, feature, faceSimilar);
        if (code == ErrorInfo.MOK && faceSimilar.getScore() >= SIMILAR_THRESHOLD) {
            capture(nv21);
        } else {
            hintTv.setText("人脸不匹配,请本人正对屏幕");
        }
    }

    /**
     * Saves the frame as a JPEG and uploads it: as the user's face when recording, for the
     * server's matching when recognising.
     */
    private void capture(byte[] nv21) {
        isCaptured = true;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(faceFile);
            new YuvImage(nv21, ImageFormat.NV21, previewWidth, previewHeight, null)
                    .compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 90, out);
        } catch (IOException e) {
            LogUtil.d("face not saved: " + e);
            isCaptured = false;
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
        if (isRegister) {
            if (mPostUserPhotosPresenter == null) {
                mPostUserPhotosPresenter = new PostUserPhotosPresenter(registerTag, this);
            }
            mPostUserPhotosPresenter.uploadFireEyeJingjingImg(faceFile);
        } else {
            if (mUploadComparisonImgPresenter == null) {
                mUploadComparisonImgPresenter = new UploadComparisonImgPresenter(recognizeTag, this);
            }
            mUploadComparisonImgPresenter.uploadComparisonImg(phone, faceFile);
        }
    }

    //-----------------------------------请求结果--------------------------------------------------------------------

    @Override
    public void showLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, false);
    }

    @Override
    public void hideLoading(String tag) {
        closeLoadingDialog();
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        if (isFinishing()) return;
        showToast(msg);
        // Lets the next frame try again.
        isCaptured = false;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (isFinishing()) return;
        if (TextUtils.equals(registerTag, tag)) {
            showToast("人脸录入成功");
            if (isReload) {
                // The album screen reloads its face pictures.
                RxBus.getDefault().post(212, "");
                finish();
            } else if (isLoginFlow) {
                gotoMain();
            } else {
                finish();
            }
        } else if (TextUtils.equals(recognizeTag, tag)) {
            UserInfo userInfo = matchedUser(data);
            if (userInfo == null) {
                showToast("人脸识别失败,请稍后再试");
                isCaptured = false;
                return;
            }
            storeLogin(userInfo);
            if (userInfo.getIs_perfect() == 0) {
                AppManager.getInstance().finishAllActivity();
                startActivity(new Intent(this, EditUserHeadActivity.class));
                return;
            }
            gotoMain();
        }
    }

    /**
     * The user the server matched: its answer when it carries one, otherwise the user already
     * logged in on this phone number.
     */
    private UserInfo matchedUser(Object data) {
        if (data instanceof UserInfo) {
            return (UserInfo) data;
        }
        if (data instanceof Map && !((Map) data).isEmpty()) {
            UserInfo userInfo = new ObjectMapper().convertValue(data, UserInfo.class);
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                return userInfo;
            }
        }
        UserInfo current = AMTApplication.getUserInfo();
        if (current != null && !TextUtils.isEmpty(current.getUserId()) && TextUtils.equals(current.getMobile(), phone)) {
            return current;
        }
        return null;
    }

    /**
     * Keeps the user as the logged-in one, as the login screens do.
     */
    private void storeLogin(UserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            SPUtil.put("KEY_TOKEN", userInfo.getToken());
        }
        SPUtil.put("KEY_MOBILE", userInfo.getMobile());
        SPUtil.put("KEY_HEAD", userInfo.getHeadImg());
        AMTApplication.setUserInfo(userInfo);
        LoginInfoCache.getInstance().insert(userInfo);
        UserInfoCache.getInstance().insert(userInfo);
        if (TextUtils.isEmpty((String) SPUtil.get("KEY_ALIAS", ""))) {
            SPUtil.put("KEY_ALIAS", userInfo.getUserId());
            JPushInterface.setAlias(this, 1, userInfo.getUserId());
        }
    }

    /**
     * The login is complete: the login screens close and the main screen opens.
     */
    private void gotoMain() {
        SPUtil.put("KEY_IS_LOGIN", true);
        AppManager.getInstance().finishAllActivity();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        if (recordedDisposable != null && !recordedDisposable.isDisposed()) {
            recordedDisposable.dispose();
        }
        if (faceEngine != null && isEngineReady) {
            faceEngine.unInit();
            isEngineReady = false;
        }
        super.onDestroy();
    }
}
