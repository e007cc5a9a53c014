// Stand-in for the Aliyun short-video demo's com.aliyun.apsaravideo.recorder.Common: copies the recorder's
// resource folder "AliyunDemo" from the app's assets into the SDK cache directory and lists its colour filters
// (the sub-folders of AliyunDemo/filter). The app ships no such assets, so nothing is copied and the filter
// list is empty.
package com.aliyun.apsaravideo.recorder;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Common {

    public static final String QU_NAME = "AliyunDemo";
    private static final String TAG = "Common";

    public static String SD_DIR;

    public static void copyAll(Context context) {
        SD_DIR = StorageUtils.getCacheDirectory(context).getAbsolutePath() + File.separator;
        try {
            copyAsset(context.getAssets(), QU_NAME, new File(SD_DIR, QU_NAME));
        } catch (IOException e) {
            Log.w(TAG, "copyAll", e);
        }
    }

    private static void copyAsset(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            if (!target.exists() && !target.mkdirs()) {
                throw new IOException("cannot create " + target);
            }
            for (String child : children) {
                copyAsset(assets, path + "/" + child, new File(target, child));
            }
            return;
        }
        InputStream in;
        try {
            in = assets.open(path);
        } catch (IOException notAFile) {
            // Neither a folder with entries nor a file: nothing to copy.
            return;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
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
    }

    public static List<String> getColorFilterList() {
        List<String> list = new ArrayList<>();
        if (SD_DIR == null) {
            return list;
        }
        File[] dirs = new File(SD_DIR + QU_NAME + File.separator + "filter").listFiles();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    list.add(dir.getAbsolutePath());
                }
            }
        }
        return list;
    }
}
