// Stand-in for the TakePhoto fork's org.devio.takephoto.compress.CompressImageImpl: compresses each image's
// original file on a background thread, first down to maxPixel on its longest side, then lowering the JPEG
// quality until the file fits maxSize. A file already within both limits is used as it is. The output goes to
// the cache folder "takephoto_cache" when the original is kept (enableReserveRaw), otherwise over the original.
// The listener is told on the main thread: success with every image's compress path set, or the first failure.
package org.devio.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.devio.takephoto.model.TImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CompressImageImpl implements CompressImage {

    private final Context context;
    private final CompressConfig config;
    private final ArrayList<TImage> images;
    private final CompressListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CompressImageImpl(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.images = images;
        this.listener = listener;
    }

    public static CompressImage of(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        return new CompressImageImpl(context, config, images, listener);
    }

    @Override
    public void compress() {
        if (images == null || images.isEmpty()) {
            listener.onCompressFailed(images, " images is null");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                for (TImage image : images) {
                    try {
                        image.setCompressPath(compress(image.getOriginalPath()));
                        image.setCompressed(true);
                    } catch (Exception e) {
                        error = e.getMessage() != null ? e.getMessage() : e.toString();
                        break;
                    }
                }
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onCompressSuccess(images);
                        } else {
                            listener.onCompressFailed(images, failure);
                        }
                    }
                });
            }
        }, "takephoto-compress").start();
    }

    private String compress(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("要压缩的文件不存在");
        }
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("要压缩的文件不存在: " + path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= 0) {
            throw new IOException("不是图片文件: " + path);
        }
        if (file.length() <= config.getMaxSize() && longest <= config.getMaxPixel()) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= config.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("图片解码失败: " + path);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > config.getMaxPixel()) {
            float scale = config.getMaxPixel() / (float) side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File target = config.isEnableReserveRaw() ? thumbnailFile(file) : file;
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return target.getAbsolutePath();
    }

    private File thumbnailFile(File original) throws IOException {
        File dir = new File(context.getCacheDir(), "takephoto_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = original.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        return new File(dir, base + "_" + System.currentTimeMillis() + "_compressed.jpg");
    }
}
