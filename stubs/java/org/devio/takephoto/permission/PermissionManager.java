// Stand-in for the TakePhoto fork's org.devio.takephoto.permission.PermissionManager: picking needs the storage
// permission, taking a photo also the camera permission. Missing ones are asked for (request code
// TConstant.PERMISSION_REQUEST_TAKE_PHOTO) and the call waits; the answer either makes the held call again or
// reports takeFail with a message (also shown as a toast).
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.uitl.TConstant;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager {

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static final List<String> PICK_METHODS = Arrays.asList("onPickFromCapture", "onPickFromCaptureWithCrop",
            "onPickMultiple", "onPickMultipleWithCrop", "onPickFromGallery", "onPickFromGalleryWithCrop");

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        if (!PICK_METHODS.contains(name)) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        boolean storageGranted = ContextCompat.checkSelfPermission(activity, STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean cameraGranted = true;
        if ("onPickFromCapture".equals(name) || "onPickFromCaptureWithCrop".equals(name)) {
            cameraGranted = ContextCompat.checkSelfPermission(activity, CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
        if (storageGranted && cameraGranted) {
            return TPermissionType.GRANTED;
        }
        ArrayList<String> missing = new ArrayList<>();
        if (!storageGranted) missing.add(STORAGE);
        if (!cameraGranted) missing.add(CAMERA);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), TConstant.PERMISSION_REQUEST_TAKE_PHOTO);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != TConstant.PERMISSION_REQUEST_TAKE_PHOTO || permissions == null || grantResults == null) {
            return TPermissionType.WAIT;
        }
        boolean cameraGranted = true;
        boolean storageGranted = true;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (CAMERA.equals(permissions[i])) {
                cameraGranted = granted;
            } else if (STORAGE.equals(permissions[i])) {
                storageGranted = granted;
            }
        }
        if (cameraGranted && storageGranted) return TPermissionType.GRANTED;
        if (!cameraGranted && !storageGranted) return TPermissionType.DENIED;
        return cameraGranted ? TPermissionType.ONLY_STORAGE_DENIED : TPermissionType.ONLY_CAMERA_DENIED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        String tip = null;
        switch (type) {
            case DENIED:
                tip = "没有拍照和读写存储的权限";
                break;
            case ONLY_CAMERA_DENIED:
                tip = "没有拍照的权限";
                break;
            case ONLY_STORAGE_DENIED:
                tip = "没有读写存储的权限";
                break;
            case GRANTED:
                if (invokeParam != null) {
                    try {
                        invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                    } catch (Exception e) {
                        Log.w("PermissionManager", "cannot resume " + invokeParam.getMethod().getName(), e);
                        tip = "没有拍照和读写存储的权限";
                    }
                }
                break;
            default:
                break;
        }
        if (tip != null) {
            listener.takeFail(null, tip);
            Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
        }
    }
}
