/*
 * Static helpers over the application instance and a given Activity or View. They start screens
 * and system intents, and read colors, strings, drawables and formatted HTML with whichever
 * overload the running API level supports. Others set and free view backgrounds, open the dialer
 * and set elevation. Most lookups go through AMTApplication.getInstance(), so they need the
 * application object to exist first.
 */
package com.dorteza.zyz.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.errorlog.AppErrorHandler;

import java.io.IOException;
import java.io.InputStream;

public class HelpUtil {
    /**
     * 在当前activity启动新的activity
     * @param activity 当前activity
     * @param out 需要启动的activity
     * @param in 是否结束当前activity
     */
    public static void startActivity(Activity activity,
                                     Class<?> out,
                                     boolean in) {
        // The new activity is started before finish, so the caller's screen closes only after the
        // launch has been requested.
        activity.startActivity(new Intent(activity, out));
        if (in) {
            activity.finish();
        }
    }




    /**
     * 打开APP设置页面
     * @param activity
     */
    public static void gotoSettingActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI names this app, so the system settings screen opens on its own details
        // page.
        Uri uri = Uri.fromParts("package", AMTApplication.getInstance().getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }




    /**
     * Color
     */
    public static int getColor(int colorId) {
        // The theme-aware overload is used when DeviceUtils.Build_VERSIONCODES_M() returns true,
        // otherwise the older call without a theme.
        if (DeviceUtils.Build_VERSIONCODES_M()) {
            return AMTApplication.getInstance().getResources().getColor(colorId, AMTApplication.getInstance().getTheme());
        } else {
            return AMTApplication.getInstance().getResources().getColor(colorId);
        }
    }

    public static String getString(int stringId) {
        return AMTApplication.getInstance().getResources().getString(stringId);
    }

    public static Spanned fromHtml(int stringId, Object... objs) {
        Resources resources = AMTApplication.getInstance().getResources();
        Spanned result;

        // Above API 23 the flagged fromHtml overload is used. The resource is formatted first and
        // then parsed, so a resource "%1$d items" with objs 3 yields the text "3 items".
        if (Build.VERSION.SDK_INT > 23) {
            result = Html.fromHtml(String.format(resources.getString(stringId), objs), Html.FROM_HTML_MODE_COMPACT);
        } else {
            result = Html.fromHtml(String.format(resources.getString(stringId), objs));
        }
        return result;
    }

    public static String formatString(int stringId, Object... objs) {
        return String.format(AMTApplication.getInstance().getResources().getString(stringId), objs);
    }

    /**
     *  设置BackGround
     */
    public static void setBackGround(View view, Drawable drawable) {
        // setBackground needs API 16; older versions fall back to setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void setBackGroundRes(View view, int backGround) {
        view.setBackgroundResource(backGround);
    }



    public static Drawable getDrawable(Resources mResources, int drawableId) {
        // The getDrawable overload that takes a theme exists from API 21; below that the themeless
        // call is used.
        if (Build.VERSION.SDK_INT >= 21) {
            return mResources.getDrawable(drawableId, AMTApplication.getInstance().getTheme());
        } else {
            return mResources.getDrawable(drawableId);
        }
    }



    public static Bitmap getBitmap(Resources resources, int bitmapId) {
        // BitmapFactory returns null when the stream cannot be decoded, and a failed close is only
        // printed, never thrown.
        InputStream is = resources.openRawResource(bitmapId);

        Bitmap bmp = BitmapFactory.decodeStream(is);

        try {
            is.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }



    public static void recycleRes(View view) {
        // The background must be a BitmapDrawable, or the cast fails. It is detached from the view
        // and its callback cleared before recycle, so the view never draws a recycled bitmap.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) view.getBackground();
        view.setBackgroundResource(0);
        bitmapDrawable.setCallback(null);
        bitmapDrawable.getBitmap().recycle();
    }





    public static void callMobile(Activity activity, String mobile){
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call. Any failure, such as no app handling the intent, shows a toast and is
            // reported without rethrowing.
            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
        } catch (Throwable t) {
            ToastUtil.showToast(R.string.call_mobile_fail);
            AppErrorHandler.getInstance().handleException(t, "AdminFragment->Intent.ACTION_DIAL", false);
        }


    }



    public static void setViewCompat(View view, int dp, int index) {
        // Elevation goes through DeviceUtils.dip2px, but index is set as translationZ unconverted.
        ViewCompat.setElevation(view, DeviceUtils.dip2px(dp));
        ViewCompat.setTranslationZ(view, index);
    }
}
