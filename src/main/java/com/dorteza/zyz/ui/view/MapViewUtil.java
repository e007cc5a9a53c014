/*
 * Wraps an AMap TextureMapView for a home screen: it forwards lifecycle calls, draws a start
 * marker whose info window shows status text, reverse-geocodes where the map settles, and places
 * avatar markers for nearby users. onCreat must run before the other calls because it creates aMap
 * and geocoderSearch, and initLocation then registers the camera and marker listeners. When the
 * camera settles, the target or marker position is sent to getAddress. onRegeocodeSearched then
 * stores the address in SPUtil, may rebuild the marker through initStartLat and
 * changeMapWindowInfo, and posts numbered RxBus events. State shared across these callbacks
 * includes mStartLatLonPoint, startName, mLocationMarker, disposable and three boolean flags.
 */
package com.dorteza.zyz.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.IndexTopBean;
import com.dorteza.zyz.bean.MapBean;
import com.dorteza.zyz.bean.MarkerItem;
import com.dorteza.zyz.bean.UserMarker;
import com.dorteza.zyz.http.RxObservableSchedulers;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapter.MainMapInfoAdapter;
import com.dorteza.zyz.utils.AMapUtil;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ImageViewUtil;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.SPUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own listener: onCreat registers the geocode callbacks and initLocation registers
 * the marker, camera and location callbacks.
 */
public class MapViewUtil implements AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    TextureMapView textureMapView;
    /**
     * Null until onCreat, so every method that touches it requires onCreat to have run.
     */
    AMap aMap;
    Context context;
    private GeocodeSearch geocoderSearch;
    /**
     * Stays true until the first onCameraChangeFinish; later settles take the reSetStart path
     * instead.
     */
    private boolean firstLocation = true;//是否第一次点击移动地图跟
    /**
     * reStartLaction sets this back to true; the next geocoded name that differs from startName
     * clears it and rebuilds the start marker.
     */
    private boolean firstCameraChange = true;//是否第一次启动地图  是需要做转地址跟设置地图点更改主页信息的
    private LatLonPoint mStartLatLonPoint;//起点，缓存对其的更改控制刷新时机（减少刷新频次）
    private LatLng mStartLatLng;//起点
    private LatLng mLocationLatlng;//起点，用来修改定位点
    private String mCityName;//当前城市
    /**
     * Created once and then updated in place by getAddress.
     */
    private RegeocodeQuery query;
    /**
     * Set by user camera moves and by the three relocation setters; cleared when the first changed
     * address arrives; reStartLaction checks it.
     */
    private boolean isCameraChange;//地图是否已被移动或修改过定位点
    private Marker mLocationMarker;//移动过程中对其进行移动
    private String mTitle;
    /**
     * The last geocoded address name; new results equal to it are skipped, and onMarkerClick
     * compares the marker content against it.
     */
    private String startName;//保存起点，，，，用来其他地点修改此
    /**
     * userId to item for the latest non-empty addUserMarker list, used only to find stale avatar
     * markers.
     */
    Map<String, MarkerItem> mapList = new HashMap<>();
    /**
     * userId to avatar marker currently on the map; each marker's object is that userId string.
     */
    Map<String, Marker> curMarker = new HashMap<>();
    /**
     * Scratch map, so stale markers are collected first and removed from curMarker after the loop
     * over its values.
     */
    Map<String, Marker> clearMarker = new HashMap<>();
    /**
     * The running avatar pipeline; clearDisposable nulls it, and the image callback reads that
     * null as a stop signal.
     */
    Disposable disposable;
    /**
     * The last status passed to initStartLat, exposed through getStatus.
     */
    int status;
    private MapBean mMapBean;
    private MainMapInfoAdapter mAdapter;
    private MyOnClickListenerWithView mMyOnClickListener;
    private String mProvinceName;
    private String mArea;//当前区域
    private int locationCode;
    /**
     * Set by setMapIndexTopData; changeMapWindowInfo joins it into the title for status 2.
     */
    private List<IndexTopBean> mIndexTopBeans;

    public MapViewUtil(Context context, TextureMapView textureMapView, MyOnClickListenerWithView mMyOnClickListener) {
        this.context = context;
        this.mMyOnClickListener = mMyOnClickListener;
        this.textureMapView = textureMapView;
    }

    //加载地图
    public void onCreat(Bundle savedInstanceState) {
        // The view must receive onCreate before getMap is called on the next line.
        textureMapView.onCreate(savedInstanceState);
        aMap = textureMapView.getMap();
        initMapUi();
        // getAddress uses this object, so geocoding before onCreat would hit a null field.
        geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);

    }

    //保存地图状态
    public void onSaveInstanceState(Bundle outState) {
        textureMapView.onSaveInstanceState(outState);
    }

    //启动地图
    public void onResume() {
        if (textureMapView != null) {
            textureMapView.onResume();
        }
    }

    //生命周期管理，暂停地图
    public void onPause() {
        if (textureMapView != null) {
            textureMapView.onPause();
        }
    }

    public void clear() {
        if (aMap != null) {
            aMap.clear();
        }
    }

    //移除管理
    public void onDestroy() {
        // Disposes first, so image loads that finish later skip adding markers to a map that is
        // being destroyed.
        clearDisposable();
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
    }

    //地图ui
    private void initMapUi() {
        // Info-window clicks are relayed to the listener given to the constructor.
        mAdapter = new MainMapInfoAdapter(context, new MyOnClickListenerWithView() {
            @Override
            public void onClick(View view, Object o) {
                mMyOnClickListener.onClick(view, o);
            }
        });
        aMap.setInfoWindowAdapter(mAdapter);
        // Turns off the built-in location button, tilt, rotation and zoom controls.
        UiSettings ui = aMap.getUiSettings();
        // 自定义定位按钮
        ui.setMyLocationButtonEnabled(false);
        //地图不可以俯视  。  。 可以控制是否可以俯视
        ui.setTiltGesturesEnabled(false);
        ui.setRotateGesturesEnabled(false);
        //放大缩小按钮
        ui.setZoomControlsEnabled(false);
        //水印
        ui.setLogoBottomMargin(-300);
        context.getExternalFilesDir(null);
    }

    //定位
    public void initLocation() {
        // Turns on location with a hidden dot (zero fill and stroke colours, showMyLocation
        // false); onMyLocationChange ignores fixes, so camera settles drive the geocoding.
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(4000);// 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(5);
        myLocationStyle.radiusFillColor(0);//定位精度
        myLocationStyle.strokeColor(0);
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
    }


    /**
     * Recreates the start marker on every call and positions it on screen 40 dp above the camera
     * target's pixel point. For example, a target at pixel (540, 960) puts the marker at y = 960 −
     * DeviceUtils.dip2px(40).
     */
    public void initStartLat(int status) {
        this.status = status;
        // Stops any pending avatar placement before the marker is rebuilt.
        clearDisposable();
        if (mLocationMarker != null) {
            mLocationMarker.remove();
            mLocationMarker = null;
        }
        // After the removal above, this branch always runs.
        if (mLocationMarker == null) {
            LatLng cartLatlng = aMap.getCameraPosition().target;
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.title("qidian").icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_icon)).setFlat(false).draggable(false);
            mLocationMarker = aMap.addMarker(markerOption);
            Point centrePoint = aMap.getProjection().toScreenLocation(cartLatlng);
            // If the projection returns no point, the marker keeps whatever position addMarker
            // gave it.
            if (centrePoint != null)
                mLocationMarker.setPositionByPixels(centrePoint.x, centrePoint.y - DeviceUtils.dip2px(40));
        }
        // Picks up the new marker's object; if that is null, changeMapWindowInfo creates a fresh
        // MapBean.
        mMapBean = (MapBean) mLocationMarker.getObject();
        changeMapWindowInfo(status);

    }

    /**
     * Status codes: 0 is no network (also sets startName), 1 is not ready, 2 is ready, 3 is no
     * service. Any other value keeps the previous title. For status 2, contents "A", "B" and "C"
     * give "A，B，C" (full-width commas, which the info window splits into marquee entries).
     */
    private void changeMapWindowInfo(int status) {
        if (status == 0) {
            mTitle = context.getResources().getString(R.string.map_window_no_network);
            startName = "定位失败";
        } else if (status == 1) {
            mTitle = context.getResources().getString(R.string.map_window_no_ready);
        } else if (status == 2) {
            // A null or empty list falls back to the fixed "ready" string.
            if (mIndexTopBeans == null || mIndexTopBeans.isEmpty()) {
                mTitle = context.getResources().getString(R.string.map_window_ready);
            } else {
                StringBuilder titleStr = new StringBuilder();
                for (int i = 0; i < mIndexTopBeans.size(); i++) {
                    titleStr.append(mIndexTopBeans.get(i).getContent());
                    if (i != mIndexTopBeans.size() - 1)
                        titleStr.append("，");
                }
                mTitle = titleStr.toString();
            }
        } else if (status == 3) {
            mTitle = context.getResources().getString(R.string.map_window_no_service);
        }
        // The bean is reused, so its content always tracks startName; status 0 sets startName just
        // above, so the bean carries the failure text.
        if (mMapBean == null) {
            mMapBean = new MapBean(mTitle, startName, status);
        } else {
            mMapBean.setContent(startName);
            mMapBean.setTitle(mTitle);
            mMapBean.setStatus(status);
        }
        // The object is attached before showInfoWindow so the adapter renders the updated bean.
        mLocationMarker.setObject(mMapBean);
        mLocationMarker.showInfoWindow();
    }

    //强制更换需要重新定位  （主要是定位修改地址携带原来的）
    public void reStartLaction() {
        // Only after a move or a relocation setter: saves mLocationLatlng under the MODIF keys and
        // resets firstCameraChange, so the next new address rebuilds the marker and posts 66 with
        // the name. Otherwise it posts 63.
        if (isCameraChange && mLocationLatlng != null) {
            SPUtil.put("MODIF_KEY_LAT", Double.toString(mLocationLatlng.latitude));
            SPUtil.put("MODIF_KEY_LON", Double.toString(mLocationLatlng.longitude));
            /**
             * 直接赋值经纬度
             */
            this.firstCameraChange = true;
            // Zoom 10 with no tilt or bearing; once the camera settles, onCameraChangeFinish
            // geocodes the new spot.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mLocationLatlng, 10f, 0, 0)));
        } else {
            RxBus.getDefault().post(63, "");
        }

    }


    //修改当前地图
    private void reSetStart() {
        if (mLocationMarker != null) {
            // Overwrites the camera target that onCameraChangeFinish stored, so the point geocoded
            // is the marker's position.
            mStartLatLng = mLocationMarker.getPosition();
            // Reuses a single LatLonPoint instead of allocating one per camera settle.
            if (mStartLatLonPoint == null) {
                mStartLatLonPoint = new LatLonPoint(mStartLatLng.latitude, mStartLatLng.longitude);
            } else {
                mStartLatLonPoint.setLatitude(mStartLatLng.latitude);
                mStartLatLonPoint.setLongitude(mStartLatLng.longitude);
            }
            getAddress(mStartLatLonPoint);
        }

    }


    /**
     * 显示附近的人的头像
     *
     * @param markers
     * @param blockUserIds
     */
    public void addUserMarker(List<MarkerItem> markers, String blockUserIds) {
        // An empty or null list clears the whole map and rebuilds the start marker with status 2.
        if (markers == null || markers.isEmpty()) {
            //没有附近的人
            curMarker.clear();
            // clear also removes the start marker, which is why the field is nulled and
            // initStartLat rebuilds it.
            aMap.clear();
            mLocationMarker = null;
            initStartLat(2);
        } else {
            if (!mapList.isEmpty())
                mapList.clear();
            // When a userId appears twice, the later item wins.
            for (MarkerItem m : markers) {
                mapList.put(m.getUserId(), m);
            }
            //清除
            if (!curMarker.isEmpty()) {
                if (!clearMarker.isEmpty())
                    clearMarker.clear();
                for (Marker m : curMarker.values()) {
                    String key = (String) m.getObject();
                    if (!mapList.containsKey(key))
                        clearMarker.put(key, m);
                }
                if (!clearMarker.isEmpty()) {
                    for (Marker m : clearMarker.values()) {
                        curMarker.remove(m.getObject());
                        m.remove();
                    }
                    clearMarker.clear();
                }
            }
            //增加新的
            disposable = Observable.fromIterable(markers).compose(new RxObservableSchedulers<>()).map(new Function<MarkerItem, UserMarker>() {
                @Override
                public UserMarker apply(MarkerItem markerItem) {
                    UserMarker um = new UserMarker();
                    // Users already shown get an empty UserMarker, so their existing marker is not
                    // duplicated.
                    if (curMarker.containsKey(markerItem.getUserId()))
                        return um;
                    // Matches whole comma-separated ids: with "12,34", id "34" is blocked but "3"
                    // is not.
                    if (!TextUtils.isEmpty(blockUserIds) && Arrays.asList(blockUserIds.split(",")).contains(markerItem.getUserId()))
                        return um;

                    View view = LayoutInflater.from(context).inflate(R.layout.map_maker_head, null);
                    ImageView mUseHeadImg = ((ImageView) view.findViewById(R.id.public_image_view));
                    ImageView mUseHeadsexImg = ((ImageView) view.findViewById(R.id.public_image_sex_view));
                    // Sex 1 gets the male badge; every other value gets the female one.
                    if (markerItem.getSex() == 1)
                        mUseHeadsexImg.setImageResource(R.mipmap.man_user_s);
                    else
                        mUseHeadsexImg.setImageResource(R.mipmap.woman_user_s);
                    um.setMarkerItem(markerItem);
                    um.setView(view);
                    um.setImageView(mUseHeadImg);
                    return um;
                }
            }).subscribe(new Consumer<UserMarker>() {
                @Override
                public void accept(UserMarker userMarker) {
                    final MarkerItem userInfo = userMarker.getMarkerItem();
                    if (userInfo != null) {
                        int padding = HelpUtil.getColor(R.color.color_ffffff);
                        // The marker bitmap is made from the inflated view only after the avatar
                        // has loaded into it.
                        GlideImageLoader.getInstance().loadCircleImageWithBorder(userMarker.getImageView(), 55, userInfo.getHeadImg(), R.mipmap.headimg, padding, 0, new GlideImageLoader.LoadImgFinish() {
                            @Override
                            public void loadImgFinish(Object obj) {
                                // A marker is added only while disposable is non-null.
                                // clearDisposable nulls it, so a camera move, initStartLat or
                                // onDestroy stops late image loads from placing markers.
                                if (disposable != null && !TextUtils.isEmpty(userInfo.getLat()) && !TextUtils.isEmpty(userInfo.getLon())) {
                                    // Coordinates are parsed from strings, and a non-numeric value
                                    // throws here inside the callback.
                                    LatLng latLng = new LatLng(Double.parseDouble(userInfo.getLat()), Double.parseDouble(userInfo.getLon()));
                                    MarkerOptions myMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(ImageViewUtil.convertViewToBitmap(userMarker.getView()))).position(latLng).setFlat(false).draggable(false);
                                    Marker marker = aMap.addMarker(myMarkerOption);
                                    // The userId stored on the marker lets onMarkerClick and the
                                    // stale-marker pass identify it.
                                    marker.setObject(userInfo.getUserId());
                                    curMarker.put(userInfo.getUserId(), marker);

                                }

                            }
                        });
                    }
                }
            });
        }
    }

    private void clearDisposable() {
        // Nulling after disposing is what turns off the disposable check inside the image
        // callback.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }


    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        if (null == query) {
            // Search radius is 100 metres in AMap coordinates.
            query = new RegeocodeQuery(latLonPoint, 100f, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        } else {
            query.setPoint(latLonPoint);
            query.setRadius(100f);
            query.setLatLonType(GeocodeSearch.AMAP);
        }
        // The call is asynchronous; the answer arrives in onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 设置当前地图
     *
     * @param sPoint
     */
    public void setPoint(LatLonPoint sPoint, LatLonPoint ePoint) {
        // Fits both points with padding as screen fractions in the order left, right, top, bottom.
        // On a 1080×1920 display that is 216, 216, 384, 960, which leaves the lower half clear.
        // context must be an Activity, or the cast fails.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(AMapUtil.convertToLatLng(sPoint))
                .include(AMapUtil.convertToLatLng(ePoint)).build();
        Point point = new Point();
        ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getSize(point);
        LogUtil.d("point============" + point.x + ":::" + point.y);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, point.x / 5, point.y / 5, point.x / 5, point.y / 2));
    }

    /**
     * With a fix, it stores the fix under both the KEY and MODIF pairs, centres at zoom 18 and
     * geocodes. Without one, it reuses the cached start point.
     */
    private void initFirstLocation(Location aLocation) {
        if (aLocation != null) {
            double lat = aLocation.getLatitude();
            double lon = aLocation.getLongitude();
            LogUtil.d("LOCATION_KEY_LAT===========" + lat + ":::" + lon);
            SPUtil.put("KEY_LAT", Double.toString(lat));
            SPUtil.put("KEY_LON", Double.toString(lon));

            SPUtil.put("MODIF_KEY_LAT", Double.toString(lat));
            SPUtil.put("MODIF_KEY_LON", Double.toString(lon));
            mLocationLatlng = mStartLatLng = new LatLng(lat, lon);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mStartLatLng, 18f, 0, 0)));
            mStartLatLonPoint = new LatLonPoint(lat, lon);
            getAddress(mStartLatLonPoint);
        } else {
            getAddress(mStartLatLonPoint);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mStartLatLng, 18f, 0, 0)));
        }
    }


    @Override
    public void onMyLocationChange(Location location) {
        //直接启动不获取   自己按照中心点刷新比较好
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Each camera move cancels pending avatar markers and posts 64.
        clearDisposable();
        RxBus.getDefault().post(64, "");

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Every settle refreshes KEY_LAT and KEY_LON, which onMarkerClick and netChangeRelocation
        // read later.
        LatLng lat = cameraPosition.target;
        SPUtil.put("KEY_LAT", Double.toString(lat.latitude));
        SPUtil.put("KEY_LON", Double.toString(lat.longitude));
        // The first settle geocodes the camera target directly; later settles flag a user move and
        // geocode the marker position.
        if (!firstLocation) {//很久才会点击移动地图，，必须用户操作，多次处理
            isCameraChange = true;

            mStartLatLng = cameraPosition.target;
            reSetStart();
        } else {
            if (mStartLatLonPoint == null)
                mStartLatLonPoint = new LatLonPoint(lat.latitude, lat.longitude);
            else {
                mStartLatLonPoint.setLatitude(lat.latitude);
                mStartLatLonPoint.setLongitude(lat.longitude);
            }
            getAddress(mStartLatLonPoint);
        }
        firstLocation = false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The start marker acts only while its content still equals startName; it then copies the
        // KEY coordinates into MODIF and posts 66 with the name.
        if (marker.equals(mLocationMarker)) {
            if(TextUtils.equals(((MapBean) marker.getObject()).getContent(),startName)){
                SPUtil.put("MODIF_KEY_LAT", SPUtil.get("KEY_LAT", "0"));
                SPUtil.put("MODIF_KEY_LON",SPUtil.get("KEY_LON", "0"));
                RxBus.getDefault().post(66, startName);
            }

        } else {
            // Avatar markers carry their userId, which is posted with event 65.
            String obj = (String) marker.getObject();
            if (!TextUtils.isEmpty(obj)) {
                RxBus.getDefault().post(65, obj);
            }
        }
        // Returns true for every marker, so the SDK does not apply its default click handling.
        return true;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        LogUtil.d("rCode================" + rCode);
        // 1000 is the AMap services success code; any other code takes the failure branch.
        if (rCode == 1000) {//搜索结果
            String addressName = null;//已读出的数据
            //如果搜索到新名称了
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                mCityName = address.getCity();
                mArea = address.getDistrict();
                mProvinceName = address.getProvince();
                SPUtil.put("KEY_CITY_NAME", mCityName);
                addressName = AMapUtil.getAddressName(address, context);
            } else {
                addressName = context.getString(R.string.amap_current_position);
            }
            SPUtil.put("KEY_LOCATION_ADDRESS", mCityName + mArea + addressName);
            LogUtil.d("addressName==============" + addressName + "::::" + startName + "::::" + firstCameraChange);
            // A repeated name posts 63 and returns early, so KEY_LOCATION_SUC is left unchanged.
            if (TextUtils.equals(addressName, startName)) {
                RxBus.getDefault().post(63, "");
                return;
            } else {
                startName = addressName;
                // The first new name after startup or reStartLaction rebuilds the marker and posts
                // the name; later names post 66 with an empty payload.
                if (firstCameraChange) {
                    firstCameraChange = false;
                    isCameraChange = false;
                    //第一次更新  就做了
                    initStartLat(2);
                    RxBus.getDefault().post(66, startName);


                } else {
                    RxBus.getDefault().post(66, "");//跟新定位赋值
                }

            }
            LogUtil.d("startName==============" + startName + ":::" + mCityName + ":::" + mProvinceName);
            SPUtil.put("KEY_LOCATION_SUC", true);
        } else {
            // Records the failure so netChangeRelocation retries, and shows the no-network status
            // on a rebuilt marker.
            SPUtil.put("KEY_LOCATION_SUC", false);
            initStartLat(0);
        }

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                    && geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first match is used.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                mProvinceName = address.getProvince();
                mCityName = address.getCity();
                mArea = address.getDistrict();
                SPUtil.put("KEY_CITY_NAME", mCityName);
            }

        }
    }


    //设置定位点并刷新地图
    public void setLocationLatlng(double lat, double lon) {
        mLocationLatlng = new LatLng(lat, lon);
        // Forces reStartLaction into its branch that moves the camera and saves the point.
        isCameraChange = true;
        mStartLatLng = mLocationLatlng;
        reStartLaction();//更新地图点
        // Replaced after the move, so it is not the object reSetStart updated earlier.
        mStartLatLonPoint = new LatLonPoint(lat, lon);

    }

    //修改地址过后那地址属性做地址变更
    public void setChangeLocationLatlng(double lat, double lon) {
        // Geocodes and centres at zoom 18 right away; firstCameraChange is unchanged, so a new
        // name posts 66 with an empty payload.
        isCameraChange = true;
        mStartLatLng = new LatLng(lat, lon);
        mStartLatLonPoint = new LatLonPoint(lat, lon);
        getAddress(mStartLatLonPoint);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mStartLatLng, 18f, 0, 0)));
    }

    /**
     * 地段有网，定位没有成功
     */
    public void netChangeRelocation() {

        // Acts only when the last reverse geocode failed; it retries from the last saved camera
        // coordinates.
        boolean result = (boolean) SPUtil.get("KEY_LOCATION_SUC", true);
        if (!result) {
            double lat = Double.parseDouble((String) SPUtil.get("KEY_LAT", "0"));
            double lon = Double.parseDouble((String) SPUtil.get("KEY_LON", "0"));
            isCameraChange = true;
            mStartLatLng = new LatLng(lat, lon);
            mStartLatLonPoint = new LatLonPoint(lat, lon);
            getAddress(mStartLatLonPoint);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mStartLatLng, 18f, 0, 0)));
        }

    }


    public String getCityName() {
        return mCityName;
    }

    public String getmArea() {
        return mArea;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Takes effect the next time changeMapWindowInfo runs with status 2.
     */
    public void setMapIndexTopData(List<IndexTopBean> mapIndexTopData) {
        this.mIndexTopBeans = mapIndexTopData;
    }
}
