/*
 * Drives the main map screen. initView registers the fragment with RxBus, binds the views and
 * builds MapViewUtil, which from then on receives the map lifecycle calls. initData starts the
 * top-line, push-binding, version-update and map-index requests and asks for coarse location. A
 * granted permission starts GaoDeLocationUtil, and its fix comes back through RxBus code 37 to
 * locationResult, which stores the coordinates in SPUtil and sets isLocation. Presenter results
 * return through onSuccess, onFailure, showLoading and hideLoading, told apart by tag, and most
 * refresh paths post code 74, which reloads nearby users once isLocation is true.
 */
package com.dorteza.zyz.ui.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.TextureMapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ActivityBean;
import com.dorteza.zyz.bean.BlockUserId;
import com.dorteza.zyz.bean.MarkerItem;
import com.dorteza.zyz.bean.TopLine;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.bean.VersionInfo;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.presenter.ActivityListPresenter;
import com.dorteza.zyz.presenter.BindJpushPresenter;
import com.dorteza.zyz.presenter.BlockUserIdPresenter;
import com.dorteza.zyz.presenter.HintNewPresenter;
import com.dorteza.zyz.presenter.LocationPresenter;
import com.dorteza.zyz.presenter.MapIndexTopPresenter;
import com.dorteza.zyz.presenter.NearUsersPresenter;
import com.dorteza.zyz.presenter.TopLinePresenter;
import com.dorteza.zyz.presenter.UserDetailPresenter;
import com.dorteza.zyz.presenter.VersionUpdatePresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.ui.adapter.MarqueeAdapter;
import com.dorteza.zyz.ui.adapter.MarqueeViewAdapter;
import com.dorteza.zyz.ui.base.LazyFragment;
import com.dorteza.zyz.ui.dialog.ActivityDialog;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.CityAddressDialog;
import com.dorteza.zyz.ui.dialog.UpdateDialog;
import com.dorteza.zyz.ui.rxlifecycle2.RxAppCompatActivity;
import com.dorteza.zyz.ui.view.MapViewUtil;
import com.dorteza.zyz.ui.view.NoticeMsg;
import com.dorteza.zyz.ui.widget.marqueeview.MarqueeView;
import com.dorteza.zyz.update.ApkUpdateUtils;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GaoDeLocationUtil;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.NotificationsUtils;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Each presenter is built with this fragment as its view and reports back through the tag-keyed
 * callbacks below; permission answers for request code 43 arrive in permissionsBack.
 */
public class MapFragment extends LazyFragment implements  RxPermissionsCallBack {

    VersionUpdatePresenter versionUpdatePresenter;
    /**
     * Each tag string is handed to one presenter, and the callbacks compare incoming tags against
     * these fields, so every tag must stay distinct or responses would be routed to the wrong
     * branch.
     */
    String nearUserTag = "nearUsers";
    String versionUpdateTag = "versionUpdate";
    GaoDeLocationUtil mGaoDeLocationUtil;
    /**
     * Becomes true only in locationResult after an accepted fix, and false when the permission is
     * refused. It gates getNearUser, subLoaction, setNoticeMsg and the notification check in
     * onResume.
     */
    boolean isLocation = false;//定位是否成功
    /**
     * Set when the user asks to relocate from the notice bar (noticeStatus state 8), so that a
     * refusal with result 3 shows the go-to-settings dialog; permissionsBack clears it after every
     * answer for code 43.
     */
    boolean clickStartLocation = false;
    LocationPresenter locationPresenter;
    String locationTag = "location";
    /**
     * Set by locationFaile just before it opens system settings. If a fix then arrives while
     * isLocation is still false, locationResult calls mapViewUtil.onResume again.
     */
    boolean isGotoSetting = false;
    BindJpushPresenter bindJpushPresenter;
    UserDetailPresenter userDetailPresenter;
    String bindJpushTag = "bindJpush";
    String userDetailTag = "userDetail";
    NearUsersPresenter nearUsersPresenter;
    boolean isFrist = true;
    /**
     * Index into mTopLines for the alternating two-row display driven by intRandom.
     */
    int position = 0;

    BlockUserIdPresenter blockUserIdPresenter;
    String blockUserIdTag = "blockUserId";

    ActivityListPresenter mActivityListPresenter;
    String activityListTag = "activityListTag";

    TopLinePresenter topLinePresenter;
    String topLineTag = "topLine";

    //消息轮询
    private List<TopLine> mTopLines = new ArrayList<>();
    /**
     * Flips on every intRandom tick and decides which row gets the pink background and the current
     * entry.
     */
    private boolean isShow = false;
    String HintNewTag = "HintNewPresenter";
    HintNewPresenter mHintNewPresenter;
    String MapIndexTopTag = "MapIndexTopPresenter";
    MapIndexTopPresenter mMapIndexTopPresenter;

    LinearLayout topLineLL,topLineLL2;
    TextView topLineTv,topLineTv2;
    MarqueeView mMarqueeView1,mMarqueeView2;
    MarqueeViewAdapter mMarqueeViewAdapter;
    private RelativeLayout mMarqueeViewLayout1,mMarqueeViewLayout2;
    private MarqueeAdapter mMarqueeAdapter;
    private MarqueeAdapter mMarqueeAdapter1;

    /**
     * 地图相关界面的数据和地图的绘层
     */
    MapViewUtil mapViewUtil;
    TextureMapView mapView;
    NoticeMsg noticeMsg;
    private String mLocationCity;
    private UpdateDialog mUpdateDialog;//版本更新
    List<MarkerItem> userList;
    private Disposable mDisposable;
    private int mType;//类型
    /**
     * Kept from the version-update response because writeExternalStorage reads it later, after the
     * storage permission answer arrives.
     */
    VersionInfo versionInfo;
    Random random = new Random();
    /**
     * The pending top-line rotation timer; it is replaced on every tick and released by
     * unDisposableTopLine.
     */
    Disposable disposable;
    /**
     * Stays null until a code-75 event triggers BlockUserIdPresenter and the request succeeds; it
     * is passed with every addUserMarker call.
     */
    String blockUserIds;


    public MapFragment() {
    }

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_main;
    }




    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration must come first so the @RxSubscribe methods receive events; onDestroy
        // unregisters.
        RxBus.getDefault().register(this);

        // Created here because activityShow calls hintNew on it and can run from the
        // version-update flow.
        mHintNewPresenter = new HintNewPresenter(HintNewTag, this);
        mapView = view.findViewById(R.id.activity_main_mapview);
        noticeMsg = view.findViewById(R.id.activity_main_notice_msg);
        topLineLL = view.findViewById(R.id.activity_main_topline);
        topLineTv = view.findViewById(R.id.activity_main_topline_content);
        mMarqueeView1 = view.findViewById(R.id.marqueeView1);
        mMarqueeView2 = view.findViewById(R.id.marqueeView2);

        mMarqueeViewLayout1 = view.findViewById(R.id.marqueeView1Lay);
        mMarqueeViewLayout2 = view.findViewById(R.id.marqueeView2Lay);
        // Both marquee containers get the same background call with different colour resources, so
        // the two rows can be told apart.
        ViewGradientDrawable.setViewGradientDrawable(mMarqueeViewLayout1, 0.0f,0,23, R.color.color_50f19ec2);
        ViewGradientDrawable.setViewGradientDrawable(mMarqueeViewLayout2, 0.0f,0,23, R.color.color_50add9ff);

        topLineLL2 = view.findViewById(R.id.activity_main_topline2);
        topLineTv2 = view.findViewById(R.id.activity_main_topline_content2);
        // Clicks from the map overlay come back here; rl opens the city picker with 67, the same
        // code setMapModifAddress subscribes to.
        mapViewUtil = new MapViewUtil(getActivity(), mapView, new MyOnClickListenerWithView() {
            @Override
            public void onClick(View v, Object o) {
                switch (v.getId()) {
                    case R.id.rl:
                        new CityAddressDialog(getActivity(), (String) SPUtil.get("KEY_CITY_NAME", ""), 67,false).showDialog();
                        break;
                    case R.id.marqueeView:
                        // The wireless settings screen is opened only while mapViewUtil reports
                        // status 0.
                        if (mapViewUtil.getStatus() == 0) {
                            setNetwork(getActivity());
                        }
                        break;
                }
            }
        });
        // MapViewUtil receives savedInstanceState here; onResume, onPause, onSaveInstanceState and
        // onDestroy forward to it afterwards.
        mapViewUtil.onCreat(savedInstanceState);
    }

    /**
     * The presenter is created once and reused. Its list arrives in onSuccess under topLineTag,
     * which lays out the marquee rows.
     */
    private void getTopLine() {
        /**
         * 获取首页广播
         */
        if (topLinePresenter == null) {
            topLinePresenter = new TopLinePresenter(topLineTag, this);
        }
        topLinePresenter.getTopLineList();
    }

    /**
     * Schedules one tick after mRandom seconds on the main thread, and each tick reschedules
     * itself with a fresh 0–4 second delay, so the rotation runs until disposed.
     * unDisposableTopLine first drops any pending tick so that only one chain exists. Each tick
     * writes mTopLines[position] and mTopLines[position+1] into the two rows and advances position
     * by one, so at least two entries are needed. With three lines the ticks show 0/1, then 1/2,
     * then position 2 is the last index, so it resets and 0/1 shows again.
     */
    private void intRandom(int mRandom) {
        unDisposableTopLine();
        disposable = Observable.timer(mRandom, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        isShow = !isShow;
                        if (position == mTopLines.size() - 1) {
                            position = 0;
                        }
                        if (isShow) {
                            ViewGradientDrawable.setViewGradientDrawable(topLineLL2, 0.0f,0,23, R.color.color_f19ec2);
                            ViewGradientDrawable.setViewGradientDrawable( topLineLL, 0.0f,0,23, R.color.color_add9ff);
                            topLineTv2.setText(mTopLines.get(position).getContent());
                            position+=1;
                            topLineTv.setText(mTopLines.get(position).getContent());
                        } else {
                            ViewGradientDrawable.setViewGradientDrawable(topLineLL, 0.0f,0,23, R.color.color_f19ec2);
                            ViewGradientDrawable.setViewGradientDrawable(topLineLL2, 0.0f,0,23, R.color.color_add9ff);
                            topLineTv.setText(mTopLines.get(position).getContent());
                            position+=1;
                            topLineTv2.setText(mTopLines.get(position).getContent());
                        }
                        // nextInt(5) returns 0 to 4, and a 0 makes the next tick fire without a
                        // delay.
                        int time = random.nextInt(5);
                        intRandom(time);
                    }
                });
    }


    /**
     * 让网络支持设置的方法
     *
     * @param context 上下文对象。
     */
    private void setNetwork(Context context) {
        // 判断 手机系统的版本 即API大于10 就是3.0或以上版本
        Intent intent;
        // Above API 10 the standard wireless-settings action is used; older releases address the
        // settings component directly by class name.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName comp = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.VIEW");
        }
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void initData() {
        getTopLine();
        // Clears the located flag before any fix; locationResult sets it back to true once a city
        // is known.
        SPUtil.put("KEY_LACTION", false);
        // Request code 43 routes the answer to the location branch of permissionsBack.
        RxPermissionsUtil.requestEach((RxAppCompatActivity) getActivity(), this, 43, Manifest.permission.ACCESS_COARSE_LOCATION);
        bindJpushPresenter = new BindJpushPresenter(bindJpushTag, this);
        bindJpushPresenter.bindJpush();
        // onResume's getUserDetail dereferences this presenter, so it has to exist before onResume
        // runs.
        userDetailPresenter = new UserDetailPresenter(userDetailTag, this);
        versionUpdatePresenter = new VersionUpdatePresenter(versionUpdateTag, this);
        // The answer is handled in onSuccess under versionUpdateTag, and every path there except
        // an empty version ends in the update dialog or activityShow.
        versionUpdatePresenter.versionUpdate();
        mActivityListPresenter = new ActivityListPresenter(activityListTag, this);
        mMapIndexTopPresenter = new MapIndexTopPresenter(MapIndexTopTag, this);
        mMapIndexTopPresenter.getMapIndexTop();
    }


    @Override
    protected void onFirstUserVisible() {
        isVisibleToUser = true;
    }

    @Override
    protected void onUserVisible() {
        isVisibleToUser = true;

        // isRefresh is set by filterMap while the page is hidden. The deferred refresh is replayed
        // here by posting 74, which reaches getNearUsers.
        if (isRefresh) {
            isRefresh = false;
            RxBus.getDefault().post(74, "");
        }
    }

    @Override
    protected void onUserInvisible() {
        isVisibleToUser = false;
    }


    @Override
    public void onResume() {
        mapViewUtil.onResume();
        // The notification hint is updated only after a location has succeeded; noticeMsg is told
        // whether system notifications are currently off.
        if (isLocation) {
            boolean openPush = NotificationsUtils.isNotificationEnabled(getActivity());
            if (!openPush) {
                noticeMsg.setNotifications(true);
            } else {
                noticeMsg.setNotifications(false);
            }
        }
        // Runs on every resume. Its success posts 74 when located, so returning to the screen also
        // reloads nearby users.
        getUserDetail();
        super.onResume();
    }

    @Override
    public void onClick(View v, Object o) {
        v.getId();
    }

    /**
     * 可见时重新定位地图
     *
     * @param userInfo
     */
    @RxSubscribe(code = 71, observeOnThread = EventThread.MAIN)
    public void refreshMap(String userInfo) {
        // Relocation happens only while the page is visible; hidden pages ignore the event.
        if (isVisibleToUser) {
            mapViewUtil.reStartLaction();
        }
    }

    @RxSubscribe(code = 77, observeOnThread = EventThread.MAIN)
    public void openSwitch(String string) {
        RxBus.getDefault().post(74, "");
    }

    @RxSubscribe(code = 76, observeOnThread = EventThread.MAIN)
    public void closeSwitch(String string) {
        // A null list is passed so the markers are drawn with no users, then the map status is set
        // with initStartLat(5).
        mapViewUtil.addUserMarker(null, blockUserIds);
        mapViewUtil.initStartLat(5);
    }

    /**
     * 在首页刷新首页数据
     *
     * @param userInfo
     */
    @RxSubscribe(code = 72, observeOnThread = EventThread.MAIN)
    public void filterMap(String userInfo) {
        // When hidden, the reload is only flagged, and onUserVisible replays it.
        if (isVisibleToUser) {
            RxBus.getDefault().post(74, "");
        } else {
            isRefresh = true;
        }

    }

    /**
     * 设置信息提示是否显示
     */
    private void setNoticeMsg(UserInfo userInfo) {
        if (isLocation) {
            noticeMsg.setNoticeMsg(userInfo);
        }
    }

    @RxSubscribe(code = 62, observeOnThread = EventThread.MAIN)
    public void noticeStatus(int state) {
        // State 0 does nothing. State 8 asks for the location permission again with
        // clickStartLocation set, so a refusal can show the settings dialog. State 9 posts code 50
        // with "2", which locationFaile turns into opening the app's settings.
        switch (state) {
            case 0:
                return;
            case 8://重新定位
                clickStartLocation = true;
                RxPermissionsUtil.requestEach((RxAppCompatActivity) getActivity(), this, 43, Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case 9://打开通知
                RxBus.getDefault().post(50, "2");
                break;
        }
    }

    @RxSubscribe(code = 65, observeOnThread = EventThread.MAIN)
    public void gotoNearUserDetail(String userId) {
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    @RxSubscribe(code = 74, observeOnThread = EventThread.MAIN)
    public void getNearUsers(String userId) {
        getNearUser();
    }

    private void getNearUser() {
        // Runs only after a fix. cancelDisposable is called on the presenter and the map status is
        // reset with initStartLat(2) before each new request, so repeated code-74 events do not
        // stack requests.
        if (isLocation) {
            if (nearUsersPresenter == null) {
                nearUsersPresenter = new NearUsersPresenter(nearUserTag, this);
            }
            if (nearUsersPresenter != null) {
                nearUsersPresenter.cancelDisposable();
                mapViewUtil.initStartLat(2);
            }
            // The coordinates are the strings stored by locationResult, or empty strings if
            // nothing was stored yet.
            nearUsersPresenter.getNearUsers((String) SPUtil.get("KEY_LAT", ""), (String) SPUtil.get("KEY_LON", ""), 0);
        }
    }

    @RxSubscribe(code = 75, observeOnThread = EventThread.MAIN)
    public void blockUserId(String userId) {
        if (blockUserIdPresenter == null) {
            blockUserIdPresenter = new BlockUserIdPresenter(blockUserIdTag, this);
        }
        // The result lands in blockUserIds via onSuccess and filters the next marker redraw.
        blockUserIdPresenter.getBlockUserId(false);
    }

    /**
     * 中断附近用户的请求
     *
     * @param content
     */
    @RxSubscribe(code = 64, observeOnThread = EventThread.MAIN)
    public void cancelNearUsers(String content) {
        //定位已经成功则中断网络请求
        if (nearUsersPresenter != null && (Boolean) SPUtil.get("KEY_LOCATION_SUC", true)) {
            nearUsersPresenter.cancelDisposable();
            mapViewUtil.initStartLat(2);
        }
    }

    @RxSubscribe(code = 66, observeOnThread = EventThread.MAIN)
    public void setAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            // The stored address is city + area + the given text. An empty address skips storing
            // but still triggers the nearby-user reload.
            SPUtil.put("KEY_LACTION_ADDRESS", mapViewUtil.getCityName() + mapViewUtil.getmArea() + address);
        }
        RxBus.getDefault().post(74, "");
    }

    @RxSubscribe(code = 1, observeOnThread = EventThread.MAIN)
    public void netChange(String address) {
        mapViewUtil.netChangeRelocation();
    }



    /**
     * 修改地图定位位置
     *
     * @param poiItem
     */
    @RxSubscribe(code = 67, observeOnThread = EventThread.MAIN)
    public void setMapModifAddress(PoiItem poiItem) {
        // The map is moved to the picked point without updating the stored coordinates.
        LatLonPoint point = poiItem.getLatLonPoint();
        mapViewUtil.setChangeLocationLatlng(point.getLatitude(), point.getLongitude());
    }

    @RxSubscribe(code = 78, observeOnThread = EventThread.MAIN)
    public void setModifAddress(PoiItem poiItem) {
        LatLonPoint point = poiItem.getLatLonPoint();
        // Only the modified position is stored; the map is not moved.
        SPUtil.put("MODIF_KEY_LAT", point.getLatitude());
        SPUtil.put("MODIF_KEY_LON", point.getLongitude());
    }

    private void subLoaction(String city) {
        // A request is made only when located and SEL_KEY_LAT holds a value other than empty or
        // "0".
        if (isLocation && !TextUtils.isEmpty((String) SPUtil.get("SEL_KEY_LAT", "")) && !TextUtils.equals((String) SPUtil.get("SEL_KEY_LAT", ""), "0")) {
            if (locationPresenter == null) {
                locationPresenter = new LocationPresenter(locationTag, this);
            }
            locationPresenter.subLocation(false, (String) SPUtil.get("SEL_KEY_LAT", ""), (String) SPUtil.get("SEL_KEY_LON", ""), city);
        }
    }

    @RxSubscribe(code = 49, observeOnThread = EventThread.MAIN)
    public void writeExternalStorage(String result) {
        // "1" means the storage permission was granted. A forced update (updtype "2") keeps the
        // dialog open during the download; other types close it and continue to activityShow. Any
        // other result offers the settings dialog with key 50 and object "2".
        if ("1".equals(result)) {
            startUpdate(versionInfo);
            //强制更新下载时，更新框不隐藏
            if (!TextUtils.equals("2", versionInfo.getUpdtype())) {
                mUpdateDialog.dismissDialog();
                activityShow();
            }
        } else {
            //选择提示去设置权限
            showHintDialog(50, getString(R.string.main_write_fail), getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2");

        }
    }

    private void startUpdate(VersionInfo info) {
        // Update type "2" goes through ApkUpdateUtils.startUpdate; any other type uses download.
        if (TextUtils.equals("2", info.getUpdtype())) {
            ApkUpdateUtils.startUpdate(getActivity(), info.getUpdurl());
        } else {
            ApkUpdateUtils.download(getActivity(), info.getUpdurl());
        }
    }
    @Override
    public void permissionsBack(int requestCode, int result) {
        LogUtil.d("result==================" + result);
        // Result 1 creates the location helper once, with 37, the code locationResult subscribes
        // to, and starts it. Any other result marks the location as failed, updates the notice
        // bar, and shows the settings dialog only for result 3 after a user-requested relocation.
        if (requestCode == 43) {
            //选择提示去设置权限
            if (result == 1) {//成功
                if (mGaoDeLocationUtil == null) {
                    mGaoDeLocationUtil = new GaoDeLocationUtil(37);
                }
                mGaoDeLocationUtil.startLocation();
            } else {
                isLocation = false;
                noticeMsg.setLocation(true);
                noticeMsg.setNoticeMsg(AMTApplication.getUserInfo());
                if (clickStartLocation && result == 3) {
                    showHintDialog(50, getString(R.string.main_loaction_fail), getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2");
                }
            }
            clickStartLocation = false;
            isGotoSetting = false;
        }
    }

    @RxSubscribe(code = 37, observeOnThread = EventThread.MAIN)
    public void locationResult(AMapLocation mLocation) {
        // A fix is accepted only when errorInfo is "success", both coordinates are non-zero and
        // the city is non-empty. Error code 12 shows the location-service hint, and other failures
        // are ignored.
        if (mLocation != null && "success".equals(mLocation.getErrorInfo())
                && mLocation.getLatitude() != 0 && mLocation.getLongitude() != 0
                && !TextUtils.isEmpty(mLocation.getCity())) {

            LogUtil.d("location===============" + mLocation.toString());
            //成功
            String lat = Double.toString(mLocation.getLatitude());
            String lon = Double.toString(mLocation.getLongitude());

            // The same value goes under three prefixes: SEL_ feeds subLoaction, KEY_ feeds the
            // nearby-user query, and MODIF_ resets any modified position to the real fix.
            if (!TextUtils.isEmpty(lat) && !TextUtils.equals(lat, "0")) {
                SPUtil.put("SEL_KEY_LAT", lat);
                SPUtil.put("KEY_LAT", lat);
                SPUtil.put("MODIF_KEY_LAT", lat);
            }

            if (!TextUtils.isEmpty(lon) && !TextUtils.equals(lon, "0")) {
                SPUtil.put("SEL_KEY_LON", lon);
                SPUtil.put("KEY_LON", lon);
                SPUtil.put("MODIF_KEY_LON", lon);
            }
            mLocationCity = mLocation.getCity();
            SPUtil.put("KEY_LOCATION_CITY_NAME", mLocation.getCity());
            SPUtil.put("KEY_CITY_NAME", mLocation.getCity());
            mapViewUtil.initLocation();
            // This runs before isLocation is set so that it sees the previous state: only the
            // first fix after a trip to settings re-resumes the map.
            if (!isLocation && isGotoSetting) {
                mapViewUtil.onResume();
            }
            // Must be set before subLoaction, which returns early unless isLocation is true.
            isLocation = true;
            if (!TextUtils.isEmpty(mLocation.getCity())) {
                subLoaction(mLocation.getCity());
                SPUtil.put("KEY_LACTION", true);
                RxBus.getDefault().post(16, "");
            }
            noticeMsg.setLocation(false);
            noticeMsg.setNoticeMsg(AMTApplication.getUserInfo());
            mapViewUtil.setLocationLatlng(mLocation.getLatitude(), mLocation.getLongitude());
            // The client is torn down after each accepted fix. A later relocation goes through
            // permissionsBack, which calls startLocation on the same helper.
            mGaoDeLocationUtil.destroyLocation();
        } else if (mLocation != null && mLocation.getErrorCode() == 12) {
            showToast(R.string.location_service_hint);
        }

    }



    @RxSubscribe(code = 50, observeOnThread = EventThread.MAIN)
    public void locationFaile(String type) {
        // Type "2" marks the settings trip so that locationResult can re-resume the map when the
        // next fix arrives.
        clickStartLocation = false;
        if (TextUtils.equals("2", type)) {
            isGotoSetting = true;
            HelpUtil.gotoSettingActivity(getActivity());
        }

    }

    /************************************** 一些弹窗**********************************************/
    public void showHintDialog(int key, String center, String btn_left, String btn_right, Object object) {
        // key and object are handed to the dialog unchanged; callers here pass 50 and "2",
        // matching what locationFaile expects.
        BaseDialog dialog = new BaseDialog(getActivity(), key, 0,
                center, btn_left, btn_right, false);
        dialog.setDepositDialog(true);
        dialog.setObject(object);
        dialog.showDialog();
    }
    /********************************* presenter*****************************************/

    private void getUserDetail() {
        //查询个人信息
        userDetailPresenter.getUserDetail(false, AMTApplication.getUserInfo().getUserId());
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map state is saved before super so that it is stored in the same bundle.
        mapViewUtil.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        mapViewUtil.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The helper exists only after a granted permission, hence the null check; the location
        // client is stopped before the map and the RxBus registration are released.
        if (mGaoDeLocationUtil != null) {
            mGaoDeLocationUtil.destroyLocation();
        }
        mapViewUtil.onDestroy();
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showLoading(String tag) {
        if (TextUtils.equals(nearUserTag, tag)) {
            // Only nearby-user requests drive the map's loading status; other tags are ignored
            // here and in hideLoading.
            mapViewUtil.initStartLat(1);
        }
    }

    @Override
    public void hideLoading(String tag) {
        if (TextUtils.equals(nearUserTag, tag)) {
            RxBus.getDefault().post(63, "");
        }
    }

    @Override
    public void onFailure(String tag, String code, String error) {
        // Responses arriving after the fragment is detached are dropped. Only a nearby-user
        // failure changes the map, setting status 3.
        if (!isAdded()) return;
        if (!TextUtils.equals(versionUpdateTag, tag)) {
            if (TextUtils.equals(nearUserTag, tag)) {
                mapViewUtil.initStartLat(3);
            }
        } else {
            if (TextUtils.equals(nearUserTag, tag)) {
                mapViewUtil.initStartLat(3);
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        // Results are dispatched by the tag each presenter was built with, and are dropped once
        // the fragment is detached.
        if (!isAdded()) return;
        if (TextUtils.equals(nearUserTag, tag)) {
            // The status is reset before the markers are drawn, and the current block list filters
            // them.
            userList = (List<MarkerItem>) object;
            mapViewUtil.initStartLat(2);
            mapViewUtil.addUserMarker(userList, blockUserIds);

        } else if (TextUtils.equals(tag, MapIndexTopTag)) {

            List mIndexTops = (List) object;
            if (mapViewUtil != null){
                mapViewUtil.setMapIndexTopData(mIndexTops);
            }

        } else if (TextUtils.equals(tag, topLineTag)) {


            mTopLines = (List<TopLine>) object;
            // With four or more lines, even indices go to the first marquee and odd indices to the
            // second; five lines give 0,2,4 and 1,3.
            if (mTopLines != null && !mTopLines.isEmpty() && mTopLines.size() >= 4) {

                List<TopLine> list1 = new ArrayList<>();
                List<TopLine> list2 = new ArrayList<>();

                for (int i = 0; i < mTopLines.size(); i++) {
                    if (i%2 == 0){
                        list1.add(mTopLines.get(i));
                    }else {
                        list2.add(mTopLines.get(i));
                    }

                }
                mMarqueeView1.startWithList(list1);
                mMarqueeView2.startWithList(list2);
                mMarqueeViewLayout1.setVisibility(View.VISIBLE);
                mMarqueeViewLayout2.setVisibility(View.VISIBLE);
            }else if (mTopLines != null && !mTopLines.isEmpty() && mTopLines.size() >= 2) {

                List<TopLine> list1 = new ArrayList<>();
                List<TopLine> list2 = new ArrayList<>();

                for (int i = 0; i < mTopLines.size(); i++) {
                    if (i%2 == 0){
                        list1.add(mTopLines.get(i));
                    }else {
                        list2.add(mTopLines.get(i));
                    }

                }
                if (list1.size() == 1){
                    list1.add(list1.get(0));
                }
                if (list2.size() == 1){
                    list2.add(list2.get(0));
                }
                mMarqueeView1.startWithList(list1);
                mMarqueeView2.startWithList(list2);
                mMarqueeViewLayout1.setVisibility(View.VISIBLE);
                mMarqueeViewLayout2.setVisibility(View.VISIBLE);
            }else if (mTopLines != null && mTopLines.size() > 0){
                mMarqueeView2.startWithList(mTopLines);
                mMarqueeViewLayout2.setVisibility(View.VISIBLE);
                mMarqueeViewLayout1.setVisibility(View.GONE);
            }else{
                mMarqueeViewLayout1.setVisibility(View.GONE);
                mMarqueeViewLayout2.setVisibility(View.GONE);
            }



        }else if (TextUtils.equals(versionUpdateTag, tag)) {
            versionInfo = (VersionInfo) object;
            //升级判断
            String versionName = DeviceUtils.getAppVersionName(getActivity());

            String newversion = versionInfo.getNewversion();

            // An empty or missing server version ends the check here, with no update dialog and
            // no activityShow().
            if (TextUtils.isEmpty(newversion)) {
                return;
            }
            //判断版本是否需要更新
            if (compareVersion(versionName, newversion) < 0) {
                if (versionInfo != null && !"0".equals(versionInfo.getUpdtype())
                        && versionInfo.getUpdurl().endsWith(".apk")) {
                    mUpdateDialog = new UpdateDialog(getActivity(),versionInfo.getNewversion(),versionInfo.getUpdinfo(),versionInfo.getUpdtype());
                    mUpdateDialog.setOnClickBtn(new MyOnClickListenerWithView() {
                        @Override
                        public void onClick(View v, Object o) {
                            int id = v.getId();
                            if (id == R.id.dialog_update_now) {                //更新
                                // Request code 49 matches writeExternalStorage, which receives the
                                // answer and starts the download.
                                RxPermissionsUtil.requestEach(getActivity(), 49, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                            } else if (id == R.id.dialog_update_no) {             //取消
                                activityShow();
                            }

                        }
                    });
                    mUpdateDialog.setBackInvalid();
                    mUpdateDialog.showDialog();
                } else {
                    activityShow();
                }
            } else {
                activityShow();
            }

        } else if (TextUtils.equals(userDetailTag, tag)) {
            UserInfo user = (UserInfo) object;
            // Refreshing the user posts 74 when located, and the user is cached in the application
            // and in UserInfoCache.
            if (isLocation) {
                RxBus.getDefault().post(74, "");
            }
            setNoticeMsg(user);
            AMTApplication.setUserInfo(user);
            UserInfoCache.getInstance().update(user);
        } else if (TextUtils.equals(tag, blockUserIdTag)) {
            BlockUserId mUserId = (BlockUserId) object;
            blockUserIds = mUserId.getUserId();
        } else if (TextUtils.equals(activityListTag, tag)) {
            List<ActivityBean> list = (List<ActivityBean>) object;
            // A dialog is shown only for a non-empty list.
            if (list.size() > 0) {
                new ActivityDialog(getActivity(), list).showDialog();
            }
        }
    }

    private void activityShow() {
        // Only users whose mark is 1 see the dialog, which is built locally from the new_user
        // image and followed by a hintNew request.
        if (AMTApplication.getUserInfo().getMark() == 1) {
            List<ActivityBean> list = new ArrayList<>();
            ActivityBean activityBean = new ActivityBean();
            activityBean.setImg_id(R.mipmap.new_user);
            list.add(activityBean);
            new ActivityDialog(getActivity(), list).showDialog();
            mHintNewPresenter.hintNew();
        }
    }
    /**
     * Splits both strings on dots and compares the segments as integers from left to right,
     * treating missing segments as 0. "1.2" against "1.2.0" gives 0, and "1.10" against "1.9"
     * gives 1 because 10 > 9. A segment that is not a plain integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Disposes and nulls the field, so a second call does nothing.
     */
    private void unDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Called at the start of every intRandom run so that a new timer replaces, rather than joins,
     * the pending one.
     */
    private void unDisposableTopLine() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }


}
