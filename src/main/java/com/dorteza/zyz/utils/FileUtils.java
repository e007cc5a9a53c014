package com.dorteza.zyz.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;

public class FileUtils {

    /**
     * 检查文件夹是否存在
     * 如果不存在则建立新文件夹
     *
     * @param folderPath 文件夹路径 （包含文件夹）
     * @return boolean 是否存在
     */
    public static boolean isExistFolder(String folderPath) {
        // Returns true when the folder already exists or mkdirs creates it; false for an empty
        // path or a failed creation.
        boolean bReturn = false;
        bReturn = true;
        if (TextUtils.isEmpty(folderPath))
            return false;

        File file = new File(folderPath);
        if (!file.exists()) {
            bReturn = file.mkdirs();
        }
        LogUtil.e("bReturn==============" + bReturn);
        return bReturn;
    }


    public static String FormatFileSize(Context context, long fileSize) { // 使用系统方法,将字节数转换为文件大小
        return Formatter.formatFileSize(context, fileSize);
    }

    /**
     * Returns application cache directory. The external storage directory is used if the card is mounted,
     * otherwise the directory on the device's internal file system.
     *
     * @param context    Application context
     * @param cacheDirName Cache directory path (e.g.: "AppCacheDir") or null
     * @return Cache {@link File directory}
     */
    public static File getCacheDirectory(Context context, String cacheDirName) {
        // External storage is preferred; the internal directory is used only when external storage
        // is not mounted.
        File appCacheDir = null;
        appCacheDir = getExternalCacheDirectory(context, cacheDirName);
        if (appCacheDir == null) {
            appCacheDir = getInternalCacheDirectory(context, cacheDirName);
        }
        return appCacheDir;
    }

    public static File getExternalCacheDirectory(Context context, String cacheDirName) {
        File dataDir = null;
        // Returns null when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){ //如果外部存储目录可用
            if(TextUtils.isEmpty(cacheDirName)){
                dataDir = context.getExternalCacheDir();//获取应用的外部存储缓存目录
            }else{
                // With a name, the folder lies under the app's external files area, not its cache.
                dataDir= context.getExternalFilesDir(cacheDirName); //获取应用的外部存储缓存的指定子目录
            }

            // The fallback path is only built here, not created on disk.
            if(dataDir==null){
                dataDir = new File(Environment.getExternalStorageDirectory(),  "Android/data/" +
                        context.getPackageName() + "/cache/" + cacheDirName);  //cache是该应用的外部缓存目录
            }
        }
        return dataDir;
    }

    public static File getInternalCacheDirectory(Context context, String cacheDirName) {
        File appCacheDir;
        // A named folder sits under the files directory, not the cache, and is not created here.
        if(TextUtils.isEmpty(cacheDirName)){
            appCacheDir=context.getCacheDir();
        }else{
            appCacheDir=new File(context.getFilesDir(),cacheDirName);
        }

        return appCacheDir;
    }

}
