/*
 * Adapts the TakePhoto library for an activity and sends its results over RxBus under rxBusCode:
 * the TResult on success, the message on failure and nothing on cancel. The host activity must
 * forward onCreate, onSaveInstanceState, onActivityResult and onRequestPermissionsResult. It must
 * also set the code, crop size and aspect flag before starting a pick, because crop options are
 * built from them at call time. Picks go through a proxy whose invoke checks permissions; when the
 * check says to wait, the parameters are kept so the permission result can resume the call.
 */
package com.dorteza.zyz.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.DeviceUtils;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class TakePhotoView implements InvokeListener, TakePhoto.TakeResultListener {
    Activity activity;
    TakePhoto takePhoto;
    InvokeParam invokeParam;
    int rxBusCode;
    /**
     * The crop output defaults to 480 × 480 pixels until setWidthHeight changes it.
     */
    int outWidth = 480;
    int outHeight = 480;
    boolean isAspect = false;

    public TakePhotoView(Activity activity) {
        this.activity = activity;
    }

    public void setRxBusCode(int rxBusCode) {
        this.rxBusCode = rxBusCode;
    }

    public void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
    }

    public void setWidthHeight(int outWidth, int outHeight) {
        this.outWidth = outWidth;
        this.outHeight = outHeight;
    }

    public void setAspect(boolean isAspect) {
        this.isAspect = isAspect;
    }

    public void onPickFromCaptureWithCrop(Uri file) {
        getTakePhoto().onPickFromCaptureWithCrop(file, getCropOptions(outWidth, outHeight));
    }

    public void onPickFromCapture(Uri file) {
        getTakePhoto().onPickFromCapture(file);
    }

    public void onPickFromGallery() {
        getTakePhoto().onPickFromGallery();
    }

    public void onPickFromGalleryWithCrop(Uri uri) {
        getTakePhoto().onPickFromGalleryWithCrop(uri, getCropOptions(outWidth, outHeight));
    }

    public void onPickMultipleWithCrop(int max) {
        getTakePhoto().onPickMultipleWithCrop(max, getCropOptions(outWidth, outHeight));
    }

    public void onPickMultiple(int max) {
        getTakePhoto().onPickMultiple(max);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the invokeParam saved by invoke; it stays null if no call ever had to wait.
        PermissionManager.handlePermissionsResult(activity, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        RxBus.getDefault().post(rxBusCode, result);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        RxBus.getDefault().post(rxBusCode, msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(activity), invokeParam.getMethod());
        // Only a WAIT result is stored; for other results any earlier saved call is kept.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built once and reused. Binding through TakePhotoInvocationHandler sends calls on the
            // TakePhotoImpl through invoke for the permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(activity, this));
        }
        return takePhoto;
    }

    public CropOptions getCropOptions(int w, int h) {
        CropOptions.Builder builder = new CropOptions.Builder();
        // With isAspect the crop box is locked to the w:h ratio, so 480:480 gives a square; either
        // way the output is scaled to w × h.
        if (isAspect) {
            builder.setAspectX(w).setAspectY(h);
            builder.setOutputX(w).setOutputY(h);
        } else {
            builder.setOutputX(w).setOutputY(h);
        }
        builder.setCropType(2);
        return builder.create();
    }

    /**
     * 设置是否压缩  及相关设置
     */
    public void configCompress(int outPutKb) {
        // Example: 200 KB gives a limit of 204800 bytes.
        int maxSize = outPutKb * 1024;

        int screenWidth = DeviceUtils.getScreenWidth();
        int screenHeight = DeviceUtils.getScreenHeight();
        // Takes the longer screen side, e.g. 1920 on a 1080 × 1920 screen.
        int maxPixel = screenWidth < screenHeight ? screenHeight : screenWidth;
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(maxPixel)
                .enableReserveRaw(true)
                .create();
        getTakePhoto().onEnableCompress(config, false);
    }

    /**
     * 自定义配置
     */
    public void configTakePhotoOption() {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Selects the library's own gallery screen instead of the system picker.
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
    }

}
