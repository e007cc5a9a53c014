package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.widget.xtablayout.XTabLayout;
import com.dorteza.zyz.utils.SPUtil;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's home tab: map, nearby users, filter, notice bar, update prompt (jobs-home J1–J8). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    UserInfo me;
    MainActivity main;

    @Before
    public void setUp() {
        me = TestSupport.loggedIn("我");
    }

    static UserInfo located(String nickname, int sex, String lat, String lon) {
        UserInfo u = TestSupport.register(TestSupport.newPhone(), nickname, sex);
        TestSupport.call("subLocation", u, "lat", lat, "lon", lon, "city_name", "北京市");
        return u;
    }

    void open(boolean locationAllowed) {
        if (locationAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    List<String> markerUsers() {
        List<String> ids = new ArrayList<>();
        TextureMapView map = main.findViewById(R.id.activity_main_mapview);
        for (Marker m : map.getMap().getMapScreenMarkers()) {
            if (m.getObject() instanceof String) {
                ids.add((String) m.getObject());
            }
        }
        return ids;
    }

    /** The view with this id inside the list row (root id rl) that shows the text. */
    static View inRow(View root, String text, int id) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = inRow(((ViewGroup) root).getChildAt(i), text, id);
                if (v != null) {
                    return v;
                }
            }
        }
        return root.getId() == R.id.rl && TestSupport.texts(root).contains(text) ? root.findViewById(id) : null;
    }

    /** Like inRow, scrolling the list until the row is laid out (earlier users may fill the screen). */
    static View inList(View root, String text, int id) {
        RecyclerView rv = root.findViewById(R.id.public_recyclerview_rv);
        for (int i = 0; inRow(root, text, id) == null && rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            TestSupport.idle(50);
        }
        return inRow(root, text, id);
    }

    /** The nearby-users page's list. */
    View nearList() {
        return ((View) main.findViewById(R.id.add_search).getParent().getParent()).findViewById(R.id.public_swipe_recyclerview);
    }

    Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void mapLocatesStoresAddressShowsNearbyUsersAndOpensOne() {
        UserInfo her = located("地图上的她", 2, "39.91", "116.40");
        open(true);
        TestSupport.waitUntil("her marker", () -> markerUsers().contains(her.getUserId()));
        assertEquals("北京市东城区天安门", SPUtil.get("KEY_LACTION_ADDRESS", ""));
        assertTrue(TestSupport.texts(main).containsAll(java.util.Arrays.asList("天安门", "首页", "广场", "圈子", "我的")));
        // The location window's marquee scrolls one entry per top line (three in the seed).
        TestSupport.waitUntil("top lines", () -> main.findViewById(R.id.marqueeView) != null
                && ((ViewGroup) main.findViewById(R.id.marqueeView)).getChildCount() == 3);
        assertEquals("发布动态分享你的生活", ((TextView) ((ViewGroup) main.findViewById(R.id.marqueeView)).getChildAt(2)).getText().toString());
        // No newer release: a new user gets the welcome image at once.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_activity_viewpager));
        // subLocation stored my point: she now finds me nearby.
        JsonNode near = TestSupport.call("getNearUsers", her, "lat", "39.91", "lon", "116.40", "type", "1", "limit", "300", "page", "1");
        assertTrue(near.get("data").toString().contains(me.getUserId()));

        TextureMapView map = main.findViewById(R.id.activity_main_mapview);
        for (Marker m : map.getMap().getMapScreenMarkers()) {
            if (her.getUserId().equals(m.getObject())) {
                m.getView().performClick();
            }
        }
        TestSupport.idle(200);
        Intent detail = next();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(her.getUserId(), detail.getStringExtra("user_id"));
    }

    @Test
    public void poiSearchMovesThePointAndRefreshReturnsToTheFix() {
        located("远处的他", 1, "39.99", "116.3965");
        open(true);
        TestSupport.waitUntil("located", () -> main.findViewById(R.id.rl) != null && !markerUsers().isEmpty());
        String fixLat = (String) SPUtil.get("KEY_LAT", "");
        main.findViewById(R.id.rl).performClick();
        Dialog poi = ShadowDialog.getLatestDialog();
        // The stand-in's one known place is now the Bird's Nest, north of the fix.
        System.setProperty("amap.lat", "39.9929");
        System.setProperty("amap.lng", "116.3965");
        System.setProperty("amap.poi", "鸟巢");
        try {
            ((EditText) poi.findViewById(R.id.dialog_city_address_address_et)).setText("鸟巢");
            TestSupport.waitUntil("poi row", () -> poi.findViewById(R.id.item_appointment_address) != null);
            poi.findViewById(R.id.item_appointment_address).performClick();
            assertFalse(poi.isShowing());
            // The stored address follows only the first camera change (MapViewUtil posts 66 empty after that).
            TestSupport.waitUntil("moved", () -> "39.9929".equals(SPUtil.get("KEY_LAT", "")));
            View list = nearList();
            TestSupport.waitUntil("list from the new point", () -> inList(list, "远处的他", R.id.content_tv) != null
                    && ((TextView) inList(list, "远处的他", R.id.content_tv)).getText().toString().endsWith(" 0.32km"));

            main.findViewById(R.id.activity_main_refresh).performClick();
            TestSupport.waitUntil("back at the fix", () -> fixLat.equals(SPUtil.get("KEY_LAT", "")));
        } finally {
            System.clearProperty("amap.lat");
            System.clearProperty("amap.lng");
            System.clearProperty("amap.poi");
        }
    }

    @Test
    public void filterDialogLimitsNearbyUsersAndTheConditionBarResetsIt() {
        UserInfo him = located("筛选他", 1, "39.909", "116.398");
        UserInfo her = located("筛选她", 2, "39.909", "116.398");
        UserInfo earlier = located("三小时前的她", 2, "39.909", "116.398");
        TestSupport.server().state.locatedAgo(earlier.getUserId(), 3 * 3600_000L);
        open(true);
        TestSupport.waitUntil("all", () -> markerUsers().containsAll(java.util.Arrays.asList(him.getUserId(), her.getUserId(), earlier.getUserId())));

        main.findViewById(R.id.public_main_head_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.woman_sex).performClick();
        filter.findViewById(R.id.one_hour).performClick();
        filter.findViewById(R.id.filter_tv).performClick();
        TestSupport.waitUntil("only her", () -> markerUsers().contains(her.getUserId())
                && !markerUsers().contains(him.getUserId()) && !markerUsers().contains(earlier.getUserId()));
        assertEquals(2, SPUtil.get("KEY_FILTER_SEX", 0));
        TextView condition = main.findViewById(R.id.filter_condition_tv);
        assertEquals("已筛选: 女 一小时内出现 ", condition.getText().toString());

        main.findViewById(R.id.filter_condition_iv).performClick();
        TestSupport.waitUntil("both again", () -> markerUsers().contains(him.getUserId()));
        assertEquals(View.GONE, main.findViewById(R.id.filter_condition_rl).getVisibility());
    }

    @Test
    public void nearbyListAddsFriendSearchesAndInvites() {
        UserInfo her = located("列表里的她", 2, "39.909", "116.398");
        open(true);
        XTabLayout tabs = main.findViewById(R.id.public_main_head_tab);
        tabs.getTabAt(1).select();
        View root = nearList();
        TestSupport.waitUntil("her row", () -> inList(root, "列表里的她", R.id.status_tv) != null);
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_refresh).getVisibility());

        inRow(root, "列表里的她", R.id.status_tv).performClick();
        Intent add = next();
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(her.getUserId(), add.getStringExtra("friendId"));
        inRow(root, "列表里的她", R.id.rl).performClick();
        assertEquals(her.getUserId(), next().getStringExtra("user_id"));

        main.findViewById(R.id.add_wx).performClick();
        TestSupport.waitUntil("share answer", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        tabs.getTabAt(2).select();
        TestSupport.idle(200);
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.activity_main_vp)).getCurrentItem());
        main.findViewById(R.id.add_search).performClick();
        SearchFriendActivity search = (SearchFriendActivity) TestSupport.start(next());
        ((EditText) search.findViewById(R.id.et_shop__search)).setText("列表里的她");
        search.findViewById(R.id.search_tv).performClick();
        SearchResultActivity result = (SearchResultActivity) TestSupport.start(shadowOf(search).getNextStartedActivity());
        View list = result.getWindow().getDecorView();
        TestSupport.waitUntil("found", () -> inList(list, "列表里的她", R.id.rl) != null);
        inRow(list, "列表里的她", R.id.rl).performClick();
        assertEquals(her.getUserId(), shadowOf(result).getNextStartedActivity().getStringExtra("user_id"));
    }

    @Test
    public void noticeBarAsksForLocationUntilItIsAllowed() {
        open(false);
        TestSupport.idle(500);
        Fragment asker = main.getSupportFragmentManager().findFragmentByTag("RxPermissionsUtil");
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{-1});
        TestSupport.idle(200);
        View notice = main.findViewById(R.id.activity_main_notice_msg);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(TestSupport.texts(notice).contains("定位服务未开启，无法查看附近的人"));
        assertFalse((Boolean) SPUtil.get("KEY_LACTION", true));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main.findViewById(R.id.main_notice_msg_btn).performClick();
        TestSupport.waitUntil("located", () -> (Boolean) SPUtil.get("KEY_LACTION", false));
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void newerReleaseIsDownloadedThenTheNewUserPopupShows() {
        TestSupport.server().state.publishRelease("1.6.0", "1", "http://127.0.0.1:18080/files/zyz-1.6.0.apk", "修复了一些问题");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            open(true);
            TestSupport.waitUntil("update prompt", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_now) != null);
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(TestSupport.texts(update.getWindow().getDecorView()).contains("发现新版本 V1.6.0"));
            assertEquals(1, TestSupport.call("userDetails", me).get("data").get("mark").asInt());

            update.findViewById(R.id.dialog_update_now).performClick();
            TestSupport.idle(300);
            assertFalse(update.isShowing());
            DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = ((Number) SPUtil.get("KEY_DOWNLOAD", -1L)).longValue();
            assertEquals("http://127.0.0.1:18080/files/zyz-1.6.0.apk", shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
            // Then the new user's welcome image, after which the server no longer counts them as new.
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_activity_viewpager));
            TestSupport.waitUntil("no longer new", () -> TestSupport.call("userDetails", me).get("data").get("mark").asInt() == 0);
        } finally {
            TestSupport.server().state.publishRelease("1.5.3", "0", "", "");
        }
    }

    @Test
    public void releaseWithFewerVersionPartsIsStillNewer() {
        TestSupport.server().state.publishRelease("1.6", "1", "http://127.0.0.1:18080/files/zyz-1.6.apk", "");
        try {
            open(true);
            TestSupport.waitUntil("update prompt", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_now) != null);
            assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本 V1.6"));
        } finally {
            TestSupport.server().state.publishRelease("1.5.3", "0", "", "");
        }
    }

    @Test
    public void releaseWithoutVersionNumberEndsTheCheckQuietly() {
        TestSupport.server().state.publishRelease(null, "1", "http://127.0.0.1:18080/files/zyz.apk", "");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler phone = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            open(true);
            TestSupport.idle(1500);
            assertEquals("[]", crashes.toString());
            assertEquals(null, ShadowDialog.getLatestDialog());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(phone);
            TestSupport.server().state.publishRelease("1.5.3", "0", "", "");
        }
    }
}
