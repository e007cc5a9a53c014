package com.dorteza.zyz.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.ToastUtil;

import java.io.File;

/**
 * 安装下载好的新版本安装包。安装包固定下载到 SD 卡 /zyz/Download/zyz.apk。
 */
public class InstallAPK {
    private static final String APK_RELATIVE_PATH = "/zyz/Download/zyz.apk";

    /**
     * 新版本安装包的位置（下载和安装都用这个位置）
     */
    public static File getApkFile() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + APK_RELATIVE_PATH);
    }

    /**
     * 打开系统安装界面
     */
    public static void startInstall(Context context) {
        File apk = getApkFile();
        if (!apk.isFile()) {
            LogUtil.e("InstallAPK: no apk at " + apk.getAbsolutePath());
            ToastUtil.showToast("安装包不存在，请重新下载");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
