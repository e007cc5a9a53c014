/*
 * Saves bitmaps as JPEG-encoded files, blurs a scaled copy with RenderScript and builds a mosaic
 * by averaging square blocks. Both save methods recycle the bitmap they are given, even when
 * writing fails, and return null on an IOException; rsBlur and BitmapMosaic return new bitmaps and
 * leave the input usable.
 */
package com.dorteza.zyz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import com.dorteza.zyz.app.AMTApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * 压缩图片并保存为文件
     *
     * @param bitmap
     * @return
     */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole image is encoded in memory at quality 100 before writing; the content is JPEG
        // whatever the extension.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String fileName = "" + System.currentTimeMillis() + TimeUtil.getTimestamp();
        File file = new File(Environment.getExternalStorageDirectory(), fileName
                + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        // Recycled on success and failure alike, so the caller must not draw or reuse the bitmap
        // afterwards.
        recycleBitmap(bitmap);
        return file;
    }

    public static File bitmapToFile(Bitmap bitmap) {
        String fileName = "" + System.currentTimeMillis() + TimeUtil.getTimestamp();
        File file = new File(FileUtils.getExternalCacheDirectory(
                AMTApplication.getInstance(), ""), fileName
                + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                // A false from compress becomes an IOException so this path also returns null.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                    throw new IOException("compress failed");
                }
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        recycleBitmap(bitmap);
        return file;
    }

    /**
     * 允许Blur radius（0，25]
     * <p>
     * 先按比例缩放图片，再用RenderScript模糊
     *
     * @param inBmp
     * @param radius 模糊度
     * @param scaleFactor 缩放比例
     * @return
     */
    public static Bitmap rsBlur(Context context, Bitmap inBmp, final int radius, final float scaleFactor) {
        //缩放图片
        Bitmap mBitmap = Bitmap.createScaledBitmap(inBmp, Math.round(inBmp.getWidth() * scaleFactor),
                Math.round(inBmp.getHeight() * scaleFactor), false);
        // The blur runs on the scaled copy, and that smaller bitmap is returned: a 1000x600 input
        // with scaleFactor 0.25 comes back blurred at 250x150. Radius must lie in (0, 25], the
        // range ScriptIntrinsicBlur accepts.
        final RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, mBitmap);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        // The result overwrites the scaled bitmap's pixels instead of allocating another bitmap;
        // the RenderScript context is destroyed after.
        output.copyTo(mBitmap);
        rs.destroy();
        return mBitmap;
    }

    /**
     * 回收bitmap释放内存空间
     *
     * @param bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already recycled bitmaps are ignored, so calling this twice is harmless.
        if (bitmap == null) return;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 马赛克
     *
     * @param bitmap   输入原始bitmap
     * @param pointLen 小块长
     * @return
     */
    public static Bitmap BitmapMosaic(Bitmap bitmap, int pointLen) {
        // pointLen must be positive, since it is a divisor below.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 || bitmap.isRecycled()) {
            return null;
        }

        int bitmap_w = bitmap.getWidth();
        int bitmap_h = bitmap.getHeight();

        //新建的要返回的Bitmap
        Bitmap mosaicBitmap = Bitmap.createBitmap(bitmap_w, bitmap_h, Bitmap.Config.ARGB_8888);

        //得到小块的 行数 列数，x行 y列
        int x = bitmap_w / pointLen;
        // x counts full blocks across the width and y down the height; the loops run to x and y
        // inclusive so that index covers the leftover strip. 10x7 with pointLen 4 gives x=2, y=1:
        // column 2 is 2 px wide and row 1 is 3 px tall.
        int y = bitmap_h / pointLen;

        //遍历像素并附上颜色 xx x行 yy y列
        int totalPixelCount = pointLen * pointLen;
        // Sized for a full block; edge strips are smaller, so every getPixels call fits.
        int[] subPixels = new int[totalPixelCount];
        int aSum, rSum, gSum, bSum;
        for (int xx = 0; xx <= x; xx++) {
            for (int yy = 0; yy <= y; yy++) {
                //最后min（bitmap的宽或高，xx+pointLen）-xx*pointLen的个数的像素格颜色会不一样，可做补全
                //xx==x在x轴上
                int copyMode = 0;//表示完整的小块
                int curCount = totalPixelCount;
                // copyMode 1 is the right strip, 2 the bottom strip, 3 the bottom-right corner, 0
                // a full block; each reads with stride equal to its width so pixels lie packed
                // from index 0.
                if (xx == x && yy != y) {
                    //取剩下的宽
                    int lastX = bitmap_w - xx * pointLen;
                    curCount = lastX * pointLen;
                    // A zero remainder occurs when the width divides evenly; break leaves the
                    // inner loop and skips the whole empty column.
                    if (curCount == 0) break;
                    copyMode = 1;
                    bitmap.getPixels(subPixels, 0, lastX, xx * pointLen, yy * pointLen, lastX, pointLen);
                } else if (xx != x && yy == y) {
                    int lastY = bitmap_h - yy * pointLen;
                    curCount = pointLen * lastY;
                    // yy is already the last row here, so break only ends this column.
                    if (curCount == 0) break;
                    copyMode = 2;
                    bitmap.getPixels(subPixels, 0, pointLen, xx * pointLen, yy * pointLen, pointLen, lastY);
                } else if (xx == x && yy == y) {
                    int lastX = bitmap_w - xx * pointLen;
                    int lastY = bitmap_h - yy * pointLen;
                    curCount = lastX * lastY;
                    if (curCount == 0) break;
                    copyMode = 3;
                    bitmap.getPixels(subPixels, 0, lastX, xx * pointLen, yy * pointLen, lastX, lastY);
                } else {
                    //处理每一个小块，切边处理可在后面调整
                    bitmap.getPixels(subPixels, 0, pointLen, xx * pointLen, yy * pointLen, pointLen, pointLen);
                }

                //求小块内ARGB各通道的平均值
                aSum = rSum = gSum = bSum = 0;
                for (int subIndex = 0; subIndex < curCount; subIndex++) {
                    rSum += Color.red(subPixels[subIndex]);
                    gSum += Color.green(subPixels[subIndex]);
                    bSum += Color.blue(subPixels[subIndex]);
                    aSum += Color.alpha(subPixels[subIndex]);
                }

                // Integer division truncates each channel: red values 100, 101, 101, 101 average
                // to 100.
                int a2 = aSum / curCount;
                int r2 = rSum / curCount;
                int g2 = gSum / curCount;
                int b2 = bSum / curCount;
                int color2 = Color.argb(a2, r2, g2, b2);

                //将没有被剪切的矩形重绘颜色为color2
                for (int subIndex = 0; subIndex < curCount; subIndex++) {
                    subPixels[subIndex] = color2;
                }

                //分别处理x轴，y轴，角度重叠情况
                if (copyMode == 1) {
                    int lastX = bitmap_w - xx * pointLen;
                    //copy res pixels
                    mosaicBitmap.setPixels(subPixels, 0, lastX, xx * pointLen, yy * pointLen, lastX, pointLen);
                } else if (copyMode == 2) {
                    int lastY = bitmap_h - yy * pointLen;
                    mosaicBitmap.setPixels(subPixels, 0, pointLen, xx * pointLen, yy * pointLen, pointLen, lastY);
                } else if (copyMode == 3) {
                    int lastX = bitmap_w - xx * pointLen;
                    mosaicBitmap.setPixels(subPixels, 0, lastX, xx * pointLen, yy * pointLen, lastX, bitmap_h - yy * pointLen);
                } else {
                    mosaicBitmap.setPixels(subPixels, 0, pointLen, xx * pointLen, yy * pointLen, pointLen, pointLen);
                }
            }
        }
        return mosaicBitmap;
    }
}
