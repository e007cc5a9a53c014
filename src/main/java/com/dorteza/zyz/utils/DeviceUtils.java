/*
 * Static device helpers that read display density and screen size, package version data, a
 * persisted device id and navigation bar state, and that hide the system bars. The unit
 * conversions and screen sizes read the display metrics of the object returned by
 * AMTApplication.getInstance(), so that instance must exist before they are called. getDeviceID
 * computes its id once, stores it through SPUtil and returns the stored value afterwards.
 * getNavigationBarHeight asks hasNavBar first, which in turn reads a system property through
 * getNavBarOverride.
 */
package com.dorteza.zyz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorteza.zyz.app.AMTApplication;

import java.lang.reflect.Method;

public class DeviceUtils {

    /**
     * True on API 23 and above.
     */
    public static boolean Build_VERSIONCODES_M() {  //是否6.0系统
        int API_VERSION = Build.VERSION.SDK_INT;
        return API_VERSION >= 23;
    }


    /**
     * Value of dp to value of px.
     *
     * @param value The value to scale.
     * @return The value in px.
     */
    public static int dip2px(float value) {
        final float scale = AMTApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0, so 28px. Negative results round toward zero,
        // e.g. -15 + 0.5 = -14.5 becomes -14.
        return (int) (value * scale + 0.5f);
    }

    /**
     * Value of px to value of dp.
     *
     * @param value The value to scale.
     * @return The value in dp.
     */
    public static int px2dip(float value) {
        final float scale = AMTApplication.getInstance().getResources().getDisplayMetrics().density;
        // Same rounding in reverse, e.g. 100px at density 2.75 gives 36.36 + 0.5, truncated to
        // 36dp.
        return (int) (value / scale + 0.5f);
    }

    /**
     * 计算sp值
     *
     * @param value The value to scale.
     * @return The value in px.
     */
    public static int sp2px(float value) {
        // scaledDensity also includes the user's font size setting, so the same sp value yields
        // more pixels when larger text is chosen.
        float scaledDensity = AMTApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (value * scaledDensity + 0.5f);
    }

    /**
     * 把dp转换为px
     *
     * @param value The value to scale.
     * @return The value in px.
     */
    public static int dip2px(float value, float density) {
        // Uses the caller's density instead of the application's, for use where that instance is
        // not available.
        final float scale = density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Returns the screen width on pixel.
     *
     * @return screen width on pixel.
     */
    public static int getScreenWidth() {
        return AMTApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the screen height on pixel.
     *
     * @return screen height on pixel.
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = AMTApplication.getInstance().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVerName(Context context) {
        String verName = "";
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // getVerCode makes the same call while holding the same context's monitor, so the two
            // lookups never overlap on one context.
            synchronized (context) {
                packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            }
            // Each failure case gets its own marker string: "error1" for a null result, "not set"
            // for a missing versionName and "error" when the package is not found.
            if (packageInfo == null)
                return "error1";
            verName = packageInfo.versionName == null ? "not set"
                    : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            verName = "error";
            e.printStackTrace();
        }
        return verName;

    }

    public static int getVerCode(Context context) {
        int verCode = 0;
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            synchronized (context) {
                packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            }
            // Returns 0 both for a null result and, via the catch, for a package that is not
            // found.
            if (packageInfo == null) return 0;
            verCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }


    public static String getDeviceID(Context context) {
        // An id saved by an earlier call is returned unchanged, so the value below is only
        // computed on the first call or after the stored entry is cleared.
        String deviceId = (String) SPUtil.get("KEY_DEVICE_ID", "");
        LogUtil.d("m2=====================" + deviceId);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String serial = Build.SERIAL;
        String androidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String m2 = getDeviceSerialForMid2();
        //拼接三个值
        deviceId = MD5Util.md5(serial + androidID + m2);
        SPUtil.put("KEY_DEVICE_ID", deviceId);
        return deviceId;
    }


    private static String getDeviceSerialForMid2() {
        String mid2 = "";
        try {
            // SystemProperties is not public API, so it is reached by reflection; get(String) is
            // static, which is why the receiver passed to invoke does not matter.
            final Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = null;
            get = c.getMethod("get", String.class);
            // Any failure leaves mid2 as the empty string, so getDeviceID still gets a value to
            // concatenate.
            mid2 = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
        }
        return mid2;
    }

    /**
     * 判断SD卡是否挂载
     *
     * @return true 正常
     */
    public static boolean sdcardState() {
        return android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @param context
     * @return 版本名称，取不到时为空字符串
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // Unlike getVerName, this passes no flags and returns the empty string for a missing
            // or empty name and for any exception.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * 获取应用程序版本CODE信息
     *
     * @param context
     * @return 版本号，取不到时为0
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            // Only positive codes are returned; zero, negative values and any exception all give
            // 0.
            if (versionCode != 0 && versionCode > 0) {
                return versionCode;
            }
        } catch (Exception e) {

        }
        return 0;
    }


    public static void hideBottomUIMenu(Activity activity) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = activity.getWindow().getDecorView();
            // IMMERSIVE_STICKY lets a swipe show the bars for a moment and then hides them again
            // on their own, instead of clearing the hide flags.
            int uiOptions =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        if (hasNavBar(context)) {
            // getIdentifier returns 0 when the framework has no such dimension, which is why the
            // result is checked before use.
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * 是否有navbar
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool",
                "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // The property "1" means the device has hardware keys, so the on-screen bar is off;
            // "0" forces it on. Null or any other value keeps the framework setting.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Used when the framework flag is absent: a device without a permanent menu key is
            // taken to draw its own navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 通过反射读取系统属性 qemu.hw.mainkeys
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        // Below API 19 the property is not read at all, so hasNavBar keeps the framework value
        // there.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

}
