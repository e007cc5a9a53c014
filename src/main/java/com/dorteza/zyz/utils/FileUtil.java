package com.dorteza.zyz.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 外部存储（SD 卡）上的文件读写，路径都相对于 SD 卡根目录
 */
public class FileUtil {

    /**
     * SD 卡根目录
     */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 逐级创建目录，如 "/zyz/Cache/Temp"
     *
     * @return 目录存在或创建成功
     */
    public static boolean createMoreFiles(String relativeDir) {
        File dir = new File(getSdCardPath() + relativeDir);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 以 JPEG（质量 100）保存图片，已存在的文件被覆盖
     *
     * @return 保存成功
     */
    public static boolean saveFile(Bitmap bitmap, String relativePath) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(getSdCardPath() + relativePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            LogUtil.e("saveFile: cannot create " + parent.getAbsolutePath());
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.e("saveFile failed: " + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
