// Stand-in for AMap's com.amap.api.location.AMapLocationClient. The host has no location device and no AMap
// server: each startLocation() reports ONE fix, taken from the AMapStandIn setting (system properties, default
// point Tiananmen, Beijing), to the listener on the main thread after startLocation() returns. Without a
// location permission, or with amap.errorcode set, it reports that error (code 12 = no permission) instead.
// stopLocation()/onDestroy() cancel a fix not yet delivered.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private Runnable pending;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                AMapLocationListener l = listener;
                if (l != null) {
                    l.onLocationChanged(takeFix());
                }
            }
        };
        handler.post(pending);
    }

    public void stopLocation() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public void onDestroy() {
        stopLocation();
    }

    private boolean hasLocationPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private AMapLocation takeFix() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        int error = AMapStandIn.errorCode();
        if (error == 0 && !hasLocationPermission()) {
            error = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
        }
        if (error != 0) {
            location.setErrorCode(error);
            location.setErrorInfo(error == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION
                    ? "缺少定位权限，请打开定位服务并授予定位权限" : "定位失败");
            return location;
        }
        location.setLatitude(AMapStandIn.lat());
        location.setLongitude(AMapStandIn.lng());
        location.setAccuracy(30f);
        if (option.isNeedAddress()) {
            location.setAddressFields(AMapStandIn.province(), AMapStandIn.city(), AMapStandIn.district(),
                    AMapStandIn.address(), AMapStandIn.cityCode(), AMapStandIn.adCode());
        }
        return location;
    }
}
