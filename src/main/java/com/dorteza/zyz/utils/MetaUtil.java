/*
 * Reads one string from this app's manifest meta-data, returning an empty string when anything
 * throws.
 */
package com.dorteza.zyz.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.errorlog.AppErrorHandler;

public class MetaUtil {
    public static String getData() {
        try{
            // GET_META_DATA is required for metaData to be filled in. A missing key makes
            // getString return null, which is returned as is; only a thrown error, including a
            // null metaData, reaches the catch.
            ApplicationInfo info = AMTApplication.getInstance().getPackageManager()
                    .getApplicationInfo(AMTApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            //从AndroidManifest.xml的meta-data读取
            return info.metaData.getString("JPUSH_CHANNEL");
        } catch (Throwable throwable){
            // Reporting has its own try so a failing error handler cannot escape; either way the
            // method falls through to the empty string.
            try {
                AppErrorHandler.getInstance().handleException(throwable, "MetaUtil->getData()", false);
            } catch (Throwable throwable1){
                // 错误上报失败时忽略
            }
        }
        return "";
    }
}
