package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private UserInfo me;
    private SettingActivity setting;

    @Before
    public void setUp() {
        TestSupport.server();
        me = TestSupport.loggedIn("设置君");
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.idle(300);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String row(Activity a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.item_activity_setting_left)).getText().toString();
    }

    private static String web(int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type", type);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void hubClearsCacheAndOpensPages() throws Exception {
        new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "junk").createNewFile();
        click(setting, R.id.activity_setting_cache);
        assertEquals(setting.getString(R.string.setting_cache_null),
                ((TextView) setting.findViewById(R.id.activity_setting_cache).findViewById(R.id.item_activity_setting_right)).getText());
        assertFalse(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "junk").exists());

        assertEquals(3, click(setting, R.id.activity_setting_about).getIntExtra("type", 0));
        assertEquals(5, click(setting, R.id.activity_setting_xieyi).getIntExtra("type", 0));
        assertTrue(web(1).endsWith("detail?id=123"));
        assertTrue(web(2).endsWith("detail?id=126"));
        assertTrue(web(3).endsWith("detail?id=129"));
        assertTrue(web(4).endsWith("detail?id=128"));
        assertTrue(web(5).endsWith("ask.html"));
    }

    @Test
    public void setsThenChangesThePassword() {
        assertEquals("设置密码", row(setting, R.id.activity_setting_pwd));
        Intent set = click(setting, R.id.activity_setting_pwd);
        assertEquals(2, set.getIntExtra("type", 0));
        Activity pwd = TestSupport.start(set);
        ((EditText) pwd.findViewById(R.id.activity_login_mobile_et)).setText(me.getMobile());
        pwd.findViewById(R.id.activity_login_getcode_tv).performClick();
        TestSupport.waitUntil("code sent", () -> TestSupport.server().state.lastCode(me.getMobile(), "2") != null);
        String code = TestSupport.server().state.lastCode(me.getMobile(), "2");
        ((EditText) pwd.findViewById(R.id.activity_login_getcode_et)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) pwd.findViewById(R.id.activity_login_password_et)).setText("abc123");
        ((EditText) pwd.findViewById(R.id.activity_login_password_et2)).setText("abc123");
        pwd.findViewById(R.id.login_tv).performClick();
        TestSupport.idle(1500);
        assertFalse("a wrong code is refused", pwd.isFinishing());

        ((EditText) pwd.findViewById(R.id.activity_login_getcode_et)).setText(code);
        TestSupport.idle(600);
        pwd.findViewById(R.id.login_tv).performClick();
        TestSupport.waitUntil("password set", pwd::isFinishing);
        assertEquals("修改密码", row(setting, R.id.activity_setting_pwd));
        assertFalse(AMTApplication.getUserInfo().getPassword().isEmpty());

        Activity change = TestSupport.start(click(setting, R.id.activity_setting_pwd));
        assertTrue(TestSupport.texts(change).contains("修改密码"));
    }

    @Test
    public void thirdPartyBindAndFaceAreRefused() {
        Activity account = TestSupport.start(click(setting, R.id.activity_setting_account));
        account.findViewById(R.id.qq_status_tv).performClick();
        TestSupport.idle(1000);
        assertEquals("未绑定", ((TextView) account.findViewById(R.id.qq_status_tv)).getText().toString());
        assertEquals("", TestSupport.call("userDetails", me).path("data").path("qq_openid").asText(""));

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
        TestSupport.idle(2000);
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("back to the start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(false, SPUtil.get("KEY_IS_LOGIN", true));
        assertTrue(android.text.TextUtils.isEmpty(AMTApplication.getUserInfo().getUserId()));
        assertTrue(TIMManager.getInstance().getLoginUser() == null || TIMManager.getInstance().getLoginUser().isEmpty());
        assertFalse("the old token no longer works", "0000".equals(TestSupport.call("userDetails", me).path("code").asText()));
    }

    @Test
    public void privacySwitchesReachTheBackend() {
        Activity privacy = TestSupport.start(click(setting, R.id.activity_setting_privacy));
        for (int id : new int[]{R.id.time_status_iv, R.id.friend_status_iv, R.id.phone_status_iv}) {
            privacy.findViewById(id).performClick();
        }
        TestSupport.waitUntil("switched", () -> AMTApplication.getUserInfo().getCheck_message_staut() == 1
                && AMTApplication.getUserInfo().getOnline_status() == 0 && AMTApplication.getUserInfo().getPhone_status() == 0);
        com.fasterxml.jackson.databind.JsonNode u = TestSupport.call("userDetails", me).path("data");
        assertEquals("0/1/0", u.path("online_status").asInt() + "/" + u.path("check_message_staut").asInt() + "/" + u.path("phone_status").asInt());
        assertEquals(1, UserInfoCache.getInstance().query().getCheck_message_staut());
    }

    @Test
    public void messageSettingsAreKeptLocally() {
        Activity msg = TestSupport.start(click(setting, R.id.activity_setting_msg));
        msg.findViewById(R.id.voice_status).performClick();
        msg.findViewById(R.id.no_hint_status).performClick();
        assertEquals(false, SPUtil.get("KEY_VOICE_STATUS", true));
        assertEquals(View.VISIBLE, msg.findViewById(R.id.time_ll).getVisibility());

        msg.findViewById(R.id.begin_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(22, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(300);
        assertEquals("22:05:00", SPUtil.get("KEY_START_TIME", ""));

        msg.findViewById(R.id.end_time).performClick();
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(22, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(300);
        assertEquals("a window of no minutes is reset", "23:00:00", SPUtil.get("KEY_START_TIME", ""));
        assertEquals("07:00:00", ((TextView) msg.findViewById(R.id.end_time)).getText().toString());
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
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_base_cancel).performClick();
        TestSupport.waitUntil("unblocked", () -> TestSupport.texts(block).contains("暂无黑名单～"));
        assertEquals(0, TestSupport.call("blackList", me).path("data").size());
    }
}
