package com.dorteza.zyz.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 第三方应用是否已安装
 */
public class InstallUtils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * 包名对应的应用是否已安装
     */
    public static boolean isInstallByRead(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 微信是否已安装
     */
    public static boolean isWeChatAppInstalled(Context context) {
        return isInstallByRead(context, WECHAT_PACKAGE);
    }

    /**
     * 是否有应用能处理支付宝的 alipays:// 链接（即支付宝已安装）
     */
    public static boolean checkAliPayInstalled(Context context) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
}
