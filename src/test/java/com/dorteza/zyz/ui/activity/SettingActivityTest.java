package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.MineSupport;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.utils.SPUtil;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private UserInfo me;
    private SettingActivity setting;

    @Before
    public void setUp() {
        me = MineSupport.me("设置君");
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.idle(300);
        return shadowOf(a).getNextStartedActivity();
    }

    private String text(Activity a, int row, int id) {
        return ((TextView) a.findViewById(row).findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void hubClearsCacheAndOpensPages() throws Exception {
        java.io.File junk = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        assertTrue(junk.createNewFile());
        click(setting, R.id.activity_setting_cache);
        assertEquals(setting.getString(R.string.setting_cache_null), text(setting, R.id.activity_setting_cache, R.id.item_activity_setting_right));
        assertFalse(junk.exists());
        assertEquals(3, click(setting, R.id.activity_setting_about).getIntExtra("type", 0));
        assertEquals(5, click(setting, R.id.activity_setting_xieyi).getIntExtra("type", 0));
        String[] pages = {"detail?id=123", "detail?id=126", "detail?id=129", "detail?id=128", "ask.html"};
        for (int type = 1; type <= 5; type++) {
            Intent i = new Intent(setting, WebViewActivity.class).putExtra("type", type);
            Activity page = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith(pages[type - 1]));
        }
    }

    @Test
    public void setsThenChangesThePassword() {
        assertEquals("设置密码", text(setting, R.id.activity_setting_pwd, R.id.item_activity_setting_left));
        Intent set = click(setting, R.id.activity_setting_pwd);
        assertEquals(2, set.getIntExtra("type", 0));
        Activity pwd = TestSupport.start(set);
        type(pwd, R.id.activity_login_mobile_et, me.getMobile());
        pwd.findViewById(R.id.activity_login_getcode_tv).performClick();
        TestSupport.waitUntil("code sent", () -> TestSupport.server().state.lastCode(me.getMobile(), "2") != null);
        String code = TestSupport.server().state.lastCode(me.getMobile(), "2");
        type(pwd, R.id.activity_login_getcode_et, code.equals("000000") ? "111111" : "000000");
        type(pwd, R.id.activity_login_password_et, "abc123");
        type(pwd, R.id.activity_login_password_et2, "abc123");
        pwd.findViewById(R.id.login_tv).performClick();
        TestSupport.idle(1500);
        assertFalse("a wrong code is refused", pwd.isFinishing());

        type(pwd, R.id.activity_login_getcode_et, code);
        TestSupport.idle(600);
        pwd.findViewById(R.id.login_tv).performClick();
        TestSupport.waitUntil("password set", pwd::isFinishing);
        assertEquals("修改密码", text(setting, R.id.activity_setting_pwd, R.id.item_activity_setting_left));
        Intent change = click(setting, R.id.activity_setting_pwd);
        assertEquals(3, change.getIntExtra("type", 0));
        Activity pwd3 = TestSupport.start(change);
        type(pwd3, R.id.activity_login_mobile_et, me.getMobile());
        pwd3.findViewById(R.id.activity_login_getcode_tv).performClick();
        TestSupport.waitUntil("code sent again", () -> TestSupport.server().state.lastCode(me.getMobile(), "2") != null);
        type(pwd3, R.id.activity_login_getcode_et, TestSupport.server().state.lastCode(me.getMobile(), "2"));
        type(pwd3, R.id.activity_login_password_et, "xyz789");
        type(pwd3, R.id.activity_login_password_et2, "xyz789");
        TestSupport.idle(600);
        pwd3.findViewById(R.id.login_tv).performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("back to the start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(pwd3.isFinishing() && setting.isFinishing());
    }

    @Test
    public void thirdPartyBindAndFaceAreRefused() {
        Activity account = TestSupport.start(click(setting, R.id.activity_setting_account));
        account.findViewById(R.id.qq_status_tv).performClick();
        TestSupport.idle(1000);
        assertEquals("未绑定", ((TextView) account.findViewById(R.id.qq_status_tv)).getText().toString());
        assertEquals("", TestSupport.call("userDetails", me).path("data").path("qq_openid").asText());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertNull(click(setting, R.id.activity_setting_face));
        assertEquals("人脸识别引擎初始化失败,请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsOut() {
        TIMManager.getInstance().login(me.getUserId(), "sig", null);
        click(setting, R.id.activity_setting_login_out);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.public_recyclerview_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_dialog_recyclerview).performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("back to the start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(false, SPUtil.get("KEY_IS_LOGIN", true));
        assertNull(UserInfoCache.getInstance().query().getUserId());
        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertEquals("the old token no longer works", "-2", TestSupport.call("userDetails", me).path("code").asText());
    }

    @Test
    public void privacySwitchesReachTheBackend() {
        Activity privacy = TestSupport.start(click(setting, R.id.activity_setting_privacy));
        for (int id : new int[]{R.id.time_status_iv, R.id.friend_status_iv, R.id.phone_status_iv}) {
            privacy.findViewById(id).performClick();
        }
        UserInfo mine = AMTApplication.getUserInfo();
        TestSupport.waitUntil("switched", () -> mine.getCheck_message_staut() == 1 && mine.getOnline_status() == 0 && mine.getPhone_status() == 0);
        com.fasterxml.jackson.databind.JsonNode u = TestSupport.call("userDetails", me).path("data");
        assertEquals("0/1/0", u.path("online_status") + "/" + u.path("check_message_staut") + "/" + u.path("phone_status"));
        assertEquals(1, UserInfoCache.getInstance().query().getCheck_message_staut());
    }

    @Test
    public void messageSettingsAreKeptLocally() {
        Activity msg = TestSupport.start(click(setting, R.id.activity_setting_msg));
        msg.findViewById(R.id.voice_status).performClick();
        msg.findViewById(R.id.no_hint_status).performClick();
        assertEquals(false, SPUtil.get("KEY_VOICE_STATUS", true));
        assertTrue(msg.findViewById(R.id.time_ll).isShown());
        for (int id : new int[]{R.id.begin_time, R.id.end_time}) {
            msg.findViewById(id).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(22, 5);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle(300);
            assertEquals(id == R.id.begin_time ? "22:05:00" : "23:00:00", SPUtil.get("KEY_START_TIME", ""));
        }
        assertEquals("a window of no minutes is reset", "07:00:00", ((TextView) msg.findViewById(R.id.end_time)).getText().toString());
    }

    @Test
    public void blockListUnblocks() throws Exception {
        UserInfo other = TestSupport.register(TestSupport.newPhone(), "坏人", 2);
        TestSupport.call("userBlack", me, "user_id", other.getUserId());
        BlockListActivity block = (BlockListActivity) TestSupport.start(click(setting, R.id.activity_setting_black));
        TestSupport.waitUntil("list shown", () -> TestSupport.texts(block).contains("坏人"));
        block.publicTitle.getRightTv().performClick();
        TestSupport.idle(300);
        assertEquals(block.getString(R.string.block_remove_hint), ShadowToast.getTextOfLatestToast());

        RecyclerView rv = block.findViewById(R.id.public_recyclerview_rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_block_rl).performClick();
        Thread.sleep(1100);
        block.publicTitle.getRightTv().performClick();
        TestSupport.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_base_cancel).performClick();
        TestSupport.waitUntil("unblocked", () -> TestSupport.texts(block).contains("暂无黑名单～"));
        assertEquals(0, TestSupport.call("blackList", me).path("data").size());
    }
}
