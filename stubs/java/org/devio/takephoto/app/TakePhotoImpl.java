// Stand-in for the TakePhoto fork's org.devio.takephoto.app.TakePhotoImpl. It starts the system's intents as
// the real one does (camera: ACTION_IMAGE_CAPTURE writing to a FileProvider uri; picking: ACTION_PICK for one
// image, ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE for several; cropping: crop type 2 opens the app's own
// crop screen TConstant.OWN_CROP_ACTIVITY, other types the system's com.android.camera.action.CROP), and when
// onActivityResult brings the data it crops (if asked), compresses (if onEnableCompress was called) and
// reports takeSuccess; a cancelled step reports takeCancel, a failed one takeFail. While PermissionManager
// waits for permissions, the pick / capture calls do nothing (the proxy makes them again once granted).
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.compress.CompressImage;
import org.devio.takephoto.compress.CompressImageImpl;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.uitl.TConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {

    private static final String KEY_STATE = "org.devio.takephoto.app.TakePhotoImpl.state";

    private final Activity activity;
    private final TakeResultListener listener;
    private PermissionManager.TPermissionType permissionType;

    private Uri outPutUri;
    private Uri tempUri;
    private CropOptions cropOptions;
    private TakePhotoOptions takePhotoOptions;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private TImage.FromType fromType = TImage.FromType.OTHER;
    private int limit = 1;
    /**
     * Images of a multiple pick waiting to be cropped one after another, and the one being cropped.
     */
    private ArrayList<TImage> cropQueue;
    private int cropIndex;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        this.permissionType = type;
    }

    private boolean waitingForPermission() {
        return PermissionManager.TPermissionType.WAIT.equals(permissionType);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onPickMultiple(int limit) {
        if (waitingForPermission()) return;
        pickMultiple(limit, null);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        if (waitingForPermission()) return;
        pickMultiple(limit, options);
    }

    private void pickMultiple(int limit, CropOptions options) {
        this.limit = Math.max(1, limit);
        this.cropOptions = options;
        this.fromType = TImage.FromType.OTHER;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.limit > 1);
        start(intent, TConstant.RC_PICK_MULTIPLE);
    }

    @Override
    public void onPickFromGallery() {
        if (waitingForPermission()) return;
        this.cropOptions = null;
        this.fromType = TImage.FromType.OTHER;
        start(pickIntent(), TConstant.RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        if (waitingForPermission()) return;
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        this.fromType = TImage.FromType.OTHER;
        start(pickIntent(), TConstant.RC_PICK_PICTURE_FROM_GALLERY_CROP);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        if (waitingForPermission()) return;
        this.outPutUri = outPutUri;
        this.cropOptions = null;
        this.fromType = TImage.FromType.CAMERA;
        start(captureIntent(outPutUri), TConstant.RC_PICK_PICTURE_FROM_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        if (waitingForPermission()) return;
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        this.fromType = TImage.FromType.CAMERA;
        this.tempUri = Uri.fromFile(newCacheFile("capture"));
        start(captureIntent(tempUri), TConstant.RC_PICK_PICTURE_FROM_CAPTURE_CROP);
    }

    private Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private Intent captureIntent(Uri fileUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, providerUri(fileUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * A file:// uri is handed to other apps as a content:// uri of the app's FileProvider.
     */
    private Uri providerUri(Uri uri) {
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            try {
                return FileProvider.getUriForFile(activity, TConstant.getFileProviderName(activity), new File(uri.getPath()));
            } catch (RuntimeException e) {
                // No FileProvider for this authority (or the file lies outside its paths): hand out the file uri.
                return uri;
            }
        }
        return uri;
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "没有可以处理的应用：" + intent.getAction());
        } catch (RuntimeException e) {
            listener.takeFail(null, "无法打开：" + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TConstant.RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL:
            case TConstant.RC_PICK_PICTURE_FROM_GALLERY_CROP:
                if (resultCode != Activity.RESULT_OK) {
                    listener.takeCancel();
                } else if (data == null || data.getData() == null) {
                    listener.takeFail(null, "没有获取到照片");
                } else if (requestCode == TConstant.RC_PICK_PICTURE_FROM_GALLERY_CROP) {
                    crop(data.getData(), outPutUri);
                } else {
                    takeFromUris(single(data.getData()));
                }
                break;
            case TConstant.RC_PICK_PICTURE_FROM_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    takeResult(TResult.of(TImage.of(outPutUri.getPath(), TImage.FromType.CAMERA)));
                } else {
                    listener.takeCancel();
                }
                break;
            case TConstant.RC_PICK_PICTURE_FROM_CAPTURE_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    crop(tempUri, outPutUri);
                } else {
                    listener.takeCancel();
                }
                break;
            case TConstant.RC_PICK_MULTIPLE:
                if (resultCode != Activity.RESULT_OK) {
                    listener.takeCancel();
                } else {
                    ArrayList<Uri> uris = pickedUris(data);
                    if (uris.isEmpty()) {
                        listener.takeFail(null, "没有获取到照片");
                    } else if (cropOptions != null) {
                        startMultipleCrop(uris);
                    } else {
                        takeFromUris(uris);
                    }
                }
                break;
            case TConstant.RC_CROP:
                onCropResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    private static ArrayList<Uri> single(Uri uri) {
        ArrayList<Uri> list = new ArrayList<>();
        list.add(uri);
        return list;
    }

    private ArrayList<Uri> pickedUris(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private void takeFromUris(ArrayList<Uri> uris) {
        ArrayList<TImage> images = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                images.add(TImage.of(filePath(uri), fromType));
            }
        } catch (IOException e) {
            listener.takeFail(null, "没有获取到照片：" + e.getMessage());
            return;
        }
        takeResult(TResult.of(images));
    }

    // ---- cropping ----

    private void startMultipleCrop(ArrayList<Uri> uris) {
        cropQueue = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                cropQueue.add(TImage.of(filePath(uri), fromType));
            }
        } catch (IOException e) {
            cropQueue = null;
            listener.takeFail(null, "没有获取到照片：" + e.getMessage());
            return;
        }
        cropIndex = 0;
        cropNext();
    }

    private void cropNext() {
        TImage image = cropQueue.get(cropIndex);
        crop(Uri.fromFile(new File(image.getOriginalPath())), Uri.fromFile(newCacheFile("crop")));
    }

    private void crop(Uri source, Uri output) {
        if (source == null || output == null) {
            listener.takeFail(null, "裁剪的输入或输出为空");
            return;
        }
        this.outPutUri = output;
        Intent intent;
        if (cropOptions != null && cropOptions.getCropType() == 2) {
            intent = new Intent();
            intent.setComponent(new ComponentName(activity, TConstant.OWN_CROP_ACTIVITY));
            intent.putExtra(TConstant.EXTRA_INPUT_URI, source);
            intent.putExtra(TConstant.EXTRA_OUTPUT_URI, output);
            if (cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
                intent.putExtra(TConstant.EXTRA_ASPECT_RATIO_SET, true);
                intent.putExtra(TConstant.EXTRA_ASPECT_RATIO_X, (float) cropOptions.getAspectX());
                intent.putExtra(TConstant.EXTRA_ASPECT_RATIO_Y, (float) cropOptions.getAspectY());
            }
            if (cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
                intent.putExtra(TConstant.EXTRA_MAX_SIZE_SET, true);
                intent.putExtra(TConstant.EXTRA_MAX_SIZE_X, cropOptions.getOutputX());
                intent.putExtra(TConstant.EXTRA_MAX_SIZE_Y, cropOptions.getOutputY());
            }
        } else {
            intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(providerUri(source), "image/*");
            intent.putExtra("crop", "true");
            if (cropOptions != null && cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
                intent.putExtra("aspectX", cropOptions.getAspectX());
                intent.putExtra("aspectY", cropOptions.getAspectY());
            }
            if (cropOptions != null && cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
                intent.putExtra("outputX", cropOptions.getOutputX());
                intent.putExtra("outputY", cropOptions.getOutputY());
            }
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, providerUri(output));
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", "JPEG");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        start(intent, TConstant.RC_CROP);
    }

    private void onCropResult(int resultCode, Intent data) {
        if (cropQueue != null) {
            TImage image = cropQueue.get(cropIndex);
            if (resultCode == Activity.RESULT_OK) {
                image.setOriginalPath(outPutUri.getPath());
                image.setCropped(true);
            } else if (resultCode == TConstant.RESULT_ERROR) {
                cropQueue = null;
                listener.takeFail(null, "裁剪失败：" + cropError(data));
                return;
            }
            // A cancelled crop keeps that image uncropped.
            cropIndex++;
            if (cropIndex < cropQueue.size()) {
                cropNext();
            } else {
                ArrayList<TImage> images = cropQueue;
                cropQueue = null;
                takeResult(TResult.of(images));
            }
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            TImage image = TImage.of(outPutUri.getPath(), fromType);
            image.setCropped(true);
            takeResult(TResult.of(image));
        } else if (resultCode == TConstant.RESULT_ERROR) {
            listener.takeFail(null, "裁剪失败：" + cropError(data));
        } else {
            listener.takeCancel();
        }
    }

    private static String cropError(Intent data) {
        Object error = data != null ? data.getSerializableExtra(TConstant.EXTRA_ERROR) : null;
        return error instanceof Throwable ? String.valueOf(((Throwable) error).getMessage()) : "未知错误";
    }

    // ---- result ----

    private void takeResult(final TResult result) {
        if (compressConfig == null) {
            listener.takeSuccess(result);
            return;
        }
        CompressImageImpl.of(activity, compressConfig, result.getImages(), new CompressImage.CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<TImage> images) {
                listener.takeSuccess(result);
            }

            @Override
            public void onCompressFailed(ArrayList<TImage> images, String msg) {
                listener.takeFail(TResult.of(images), "图片压缩失败：" + msg);
            }
        }).compress();
    }

    /**
     * The file behind a picked uri: its own path for file:// uris and media rows with a readable file,
     * otherwise a copy in the cache folder.
     */
    private String filePath(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = column >= 0 ? cursor.getString(column) : null;
                if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // Not a media row: fall back to copying the stream.
        } finally {
            if (cursor != null) cursor.close();
        }
        File copy = newCacheFile("pick");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(copy);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return copy.getAbsolutePath();
    }

    private File newCacheFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "takephoto_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".jpg");
    }

    // ---- state ----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        Bundle state = savedInstanceState.getBundle(KEY_STATE);
        if (state == null) {
            return;
        }
        outPutUri = state.getParcelable("outPutUri");
        tempUri = state.getParcelable("tempUri");
        cropOptions = (CropOptions) state.getSerializable("cropOptions");
        takePhotoOptions = (TakePhotoOptions) state.getSerializable("takePhotoOptions");
        compressConfig = (CompressConfig) state.getSerializable("compressConfig");
        showCompressDialog = state.getBoolean("showCompressDialog");
        TImage.FromType type = (TImage.FromType) state.getSerializable("fromType");
        fromType = type != null ? type : TImage.FromType.OTHER;
        limit = state.getInt("limit", 1);
        @SuppressWarnings("unchecked")
        ArrayList<TImage> queue = (ArrayList<TImage>) state.getSerializable("cropQueue");
        cropQueue = queue;
        cropIndex = state.getInt("cropIndex");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle state = new Bundle();
        state.putParcelable("outPutUri", outPutUri);
        state.putParcelable("tempUri", tempUri);
        state.putSerializable("cropOptions", cropOptions);
        state.putSerializable("takePhotoOptions", takePhotoOptions);
        state.putSerializable("compressConfig", compressConfig);
        state.putBoolean("showCompressDialog", showCompressDialog);
        state.putSerializable("fromType", fromType);
        state.putInt("limit", limit);
        state.putSerializable("cropQueue", cropQueue);
        state.putInt("cropIndex", cropIndex);
        outState.putBundle(KEY_STATE, state);
    }
}
