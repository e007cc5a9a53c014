/*
 * Wraps a Gaode (AMap) location client that sends each location fix it receives to RxBus under the
 * event code given to the constructor. The constructor builds the client with the default options
 * and the listener. startLocation applies the options stored in locationOption and starts updates,
 * stopLocation pauses them, and destroyLocation releases the client.
 */
package com.dorteza.zyz.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.rxbus.RxBus;

/**
 * 高德定位封装
 */
public class GaoDeLocationUtil {
    private AMapLocationClient locationClient = null;
    /**
     * Field initializers run before the constructor body, so this option set and the listener
     * below already exist when the constructor calls initLocation.
     */
    private AMapLocationClientOption locationOption = getDefaultOption();

    //rxBus的事件码
    private int rxBusCode;

    public GaoDeLocationUtil(int rxBusCode){
        this.rxBusCode=rxBusCode;
        initLocation();
    }

    /**
     * 初始化定位
     */
    public void initLocation() {
        //默认配置
        if (locationClient == null) {
            locationClient = new AMapLocationClient(AMTApplication.getInstance().getApplicationContext());
            // This is a separate option object with the same settings; startLocation replaces it
            // with locationOption.
            locationClient.setLocationOption(getDefaultOption());
            locationClient.setLocationListener(listener);
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式
        mOption.setGpsFirst(true);//设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间（毫秒）
        // With single-shot mode off, fixes arrive about every 800 ms until stopLocation is called.
        mOption.setInterval(800);//设置定位间隔（毫秒）
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(false);//不使用单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // setLocationProtocol is static, so this choice applies to every client in the process,
        // not only this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(false); //不使用缓存定位
        return mOption;
    }

    /**
     * 定位监听，结果通过RxBus发出
     */
     AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            // Every fix is posted as it arrives, including ones that carry an error code, so
            // subscribers must check the result themselves.
            RxBus.getDefault().post(rxBusCode,location);
        }
        };

    /**
     * 开始定位
     */
    public void startLocation(){
        // Creates the client again only if it is still null.
        if (null == locationClient) {
            initLocation();
        }
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    //停止定位
    public void stopLocation(){
        // 停止定位
        if(locationClient!=null) locationClient.stopLocation();
    }
    /**
     * 销毁定位
     */
    public void destroyLocation(){
        // The client field keeps its reference after onDestroy, so the null check in startLocation
        // will not rebuild it.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

}
