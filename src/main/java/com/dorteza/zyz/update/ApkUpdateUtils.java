package com.dorteza.zyz.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dorteza.zyz.R;
import com.dorteza.zyz.update.custom.ClientUpdateingDialog;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ToastUtil;

import java.io.File;

/**
 * 下载新版本安装包到 {@link InstallAPK#getApkFile()}，下载完成后打开安装界面。
 * <ul>
 * <li>startUpdate：强制更新，弹出不可取消的下载进度框（ClientUpdateingDialog），完成后安装并退出所有页面</li>
 * <li>download：普通更新，交给系统下载管理器在通知栏后台下载，完成后安装；下载任务 id 存在 KEY_DOWNLOAD</li>
 * </ul>
 */
public class ApkUpdateUtils {
    private static final String KEY_DOWNLOAD = "KEY_DOWNLOAD";
    private static BroadcastReceiver sCompleteReceiver;

    /**
     * 强制更新：带进度框下载
     */
    public static void startUpdate(Activity activity, String url) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        File apk = InstallAPK.getApkFile();
        new ClientUpdateingDialog(activity, url, apk.getAbsolutePath()).show();
    }

    /**
     * 普通更新：后台下载
     */
    public static void download(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            ToastUtil.showToast(R.string.invalid_url);
            return;
        }
        Context context = activity.getApplicationContext();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            ToastUtil.showToast(R.string.network_or_url_fail);
            return;
        }
        long lastId = ((Number) SPUtil.get(KEY_DOWNLOAD, -1L)).longValue();
        if (lastId != -1 && isRunning(manager, lastId)) {
            ToastUtil.showToast(R.string.file_downing);
            return;
        }
        File apk = InstallAPK.getApkFile();
        File dir = apk.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            ToastUtil.showToast(R.string.save_file_fail);
            return;
        }
        if (apk.exists() && !apk.delete()) {
            LogUtil.e("ApkUpdateUtils: cannot delete old " + apk.getAbsolutePath());
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(context.getString(R.string.app_name));
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationUri(Uri.fromFile(apk));
        long id = manager.enqueue(request);
        SPUtil.put(KEY_DOWNLOAD, id);
        registerCompleteReceiver(context);
    }

    private static boolean isRunning(DownloadManager manager, long id) {
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                        || status == DownloadManager.STATUS_PAUSED;
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    private static boolean isSuccessful(DownloadManager manager, long id) {
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    private static synchronized void registerCompleteReceiver(Context appContext) {
        if (sCompleteReceiver != null) {
            return;
        }
        sCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                long expected = ((Number) SPUtil.get(KEY_DOWNLOAD, -1L)).longValue();
                if (id == -1 || id != expected) {
                    return;
                }
                SPUtil.put(KEY_DOWNLOAD, -1L);
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                if (manager != null && isSuccessful(manager, id)) {
                    InstallAPK.startInstall(context);
                } else {
                    ToastUtil.showToast(R.string.network_or_url_fail);
                }
            }
        };
        appContext.registerReceiver(sCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
