package com.dorteza.zyz.ui.receiver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.ui.activity.MainActivity;
import com.dorteza.zyz.ui.activity.SplashActivity;
import com.dorteza.zyz.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static com.dorteza.zyz.SocialTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** JPush: the registration id is kept; a pushed ban logs the user out of the main screen; a reconnect relocates. */
@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {

    @Test
    public void registrationKeptAndBanLogsOut() {
        TestSupport.loggedIn("小明");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(300);
        assertEquals(JPushInterface.getRegistrationID(main), SPUtil.get("KEY_JPUSH_ID", ""));

        main.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(main.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"disable_user\",\"message\":\"账号已被封禁\"}"));
        started(main, SplashActivity.class);
        assertEquals("账号已被封禁", ShadowToast.getTextOfLatestToast());
        assertFalse((Boolean) SPUtil.get("KEY_IS_LOGIN", true));
    }

    /** JPush's connection event: back online after a failed geocode, the map looks up its address again. */
    @Test
    public void reconnectRelocatesTheMap() {
        TestSupport.loggedIn("小明");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil("located", () -> (Boolean) SPUtil.get("KEY_LOCATION_SUC", false));
        SPUtil.put("KEY_LOCATION_SUC", false);
        SPUtil.put("KEY_LOCATION_ADDRESS", "");

        main.sendBroadcast(new Intent("cn.jpush.android.intent.CONNECTION").setPackage(main.getPackageName())
                .putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
        TestSupport.waitUntil("address again", () -> ((String) SPUtil.get("KEY_LOCATION_ADDRESS", "")).startsWith("北京市东城区"));
    }
}
