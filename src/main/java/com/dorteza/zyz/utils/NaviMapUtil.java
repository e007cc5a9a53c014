/*
 * Builds deep-link URIs for two external navigation apps and converts coordinates between the
 * BD-09 and GCJ-02 systems. Each navigation method appends its arguments to a fixed scheme, pins
 * the intent to one app package and starts it. If that app is not installed, startActivity throws
 * to the caller. The two converters mirror each other, share the x_pi constant and return arrays
 * ordered latitude first, longitude second.
 */
package com.dorteza.zyz.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class NaviMapUtil {
    /**
     * Multiplier inside the sine and cosine correction terms of both converters.
     */
    public static double x_pi = 52.35987755982988;  //百度坐标系Bd09与高德坐标系Gcj02互转用的常量

    public static void goToGaoDeNavi(Context context,
                                     String goToAppName,
                                     String poiName,
                                     String gcj_lat,
                                     String gcj_lng,
                                     String hasLyLine,
                                     String navType) {

        StringBuffer stringBuffer  = new StringBuffer()
                .append("androidamap://navi?sourceApplication=")
                .append(goToAppName);

        if(!TextUtils.isEmpty(poiName)) {
            stringBuffer.append("&poiname=")
                    .append(poiName);
        }

        stringBuffer.append("&lat=")
                .append(gcj_lat)
                .append("&lon=")
                .append(gcj_lng)
                .append("&dev=")
                .append(hasLyLine) //传递0时，表示起终点将不偏转，根据传入的坐标系进行导航
                .append("&style=")
                .append(navType);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        // Setting the package sends the intent only to that app instead of letting the system
        // offer other handlers.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }





    public static void goToBaiduNavi(Context context,
                                     String goToAppName,
                                     String coordType,
                                     String bd_lat,
                                     String bd_lon) {

        StringBuffer stringBuffer  = new StringBuffer()
                .append("baidumap://map/navi?src=")
                .append(goToAppName);

        if(!TextUtils.isEmpty(coordType)) {
            stringBuffer.append("&coord_type=")
                    .append(coordType);
        }
        stringBuffer
                .append("&location=")
                .append(bd_lat)
                .append(",")
                .append(bd_lon);


        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));

        intent.setPackage("com.baidu.BaiduMap");
        context.startActivity(intent);
    }




    //百度转高德
    public static double[] bd09_To_Gcj02(double bd_lat,double bd_lon){
        // Removes the fixed offsets first, then subtracts small corrections from the polar radius
        // and angle before converting back to latitude and longitude.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[] { gg_lat, gg_lng };
    }






    /** 高德转百度
    */
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lng){
        double x = gg_lng, y = gg_lat;
        // Mirrors bd09_To_Gcj02 in reverse order: the corrections are added in polar form and the
        // offsets are added last. The corrections depend on the point they are computed at, so a
        // round trip lands close to the start, not exactly on it.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lat = z * Math.sin(theta) + 0.006;
        double bd_lng = z * Math.cos(theta) + 0.0065;
        return new double[] { bd_lat, bd_lng };
    }
}
