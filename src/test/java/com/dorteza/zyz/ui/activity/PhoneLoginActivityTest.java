package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorteza.zyz.ui.activity.AccountScreens.askCode;
import static com.dorteza.zyz.ui.activity.AccountScreens.assertNext;
import static com.dorteza.zyz.ui.activity.AccountScreens.fillProfile;
import static com.dorteza.zyz.ui.activity.AccountScreens.next;
import static com.dorteza.zyz.ui.activity.AccountScreens.open;
import static com.dorteza.zyz.ui.activity.AccountScreens.tap;
import static com.dorteza.zyz.ui.activity.AccountScreens.tapInDialog;
import static com.dorteza.zyz.ui.activity.AccountScreens.type;
import static com.dorteza.zyz.ui.activity.AccountScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @After
    public void closeScreens() {
        AccountScreens.closeAll();
    }

    /** Job: a new phone gets a code, the login answers 3000, the four profile screens register it. */
    @Test
    public void registersWithPhoneAndCode() throws Exception {
        String phone = TestSupport.newPhone();
        EntryActivity entry = open(EntryActivity.class, new Intent());
        tap(entry, R.id.phone_login);
        Activity login = open(next(entry));
        type(login, R.id.activity_login_mobile_et, phone);
        String code = askCode(login, phone, "6");
        type(login, R.id.activity_login_getcode_et, code);
        tap(login, R.id.public_btn_tv);
        Intent head = next(login);
        assertEquals(EditUserHeadActivity.class.getName(), head.getComponent().getClassName());
        assertTrue(head.getBooleanExtra("isRegister", false));

        Activity birthday = fillProfile(open(head), "小雨");
        tapInDialog("跳过");
        assertNext(birthday, MainActivity.class);
        assertEquals("小雨", AMTApplication.getUserInfo().getNickName());
        assertEquals(2, AMTApplication.getUserInfo().getSex());
        assertFalse(AMTApplication.getUserInfo().getHeadImg().isEmpty());
        // the new account's token is what the next requests carry
        assertEquals(AMTApplication.getUserInfo().getToken(), SPUtil.get("KEY_TOKEN", ""));
        assertTrue((Boolean) SPUtil.get("KEY_IS_LOGIN", false));
    }

    /** Job: a registered phone logs in with its SMS code; a wrong code is refused. */
    @Test
    public void logsInWithCode() {
        String phone = TestSupport.newPhone();
        TestSupport.register(phone, "阿明", 1);
        Activity login = open(PhoneLoginActivity.class, new Intent());
        type(login, R.id.activity_login_mobile_et, phone);
        String code = askCode(login, phone, "6");
        waitToast(login.getString(R.string.login_getcode_suc));

        type(login, R.id.activity_login_getcode_et, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.public_btn_tv);
        TestSupport.idle(1500);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse((Boolean) SPUtil.get("KEY_IS_LOGIN", true));

        type(login, R.id.activity_login_getcode_et, code);
        tap(login, R.id.public_btn_tv);
        tapInDialog("跳过");
        assertNext(login, MainActivity.class);
        assertEquals("阿明", AMTApplication.getUserInfo().getNickName());
        assertEquals(AMTApplication.getUserInfo().getToken(), SPUtil.get("KEY_TOKEN", ""));
    }

    /** Job: the WeChat, QQ and Weibo buttons; here the sign-in is refused and the screen says so. */
    @Test
    public void thirdPartySignInRefused() {
        EntryActivity entry = open(EntryActivity.class, new Intent());
        tap(entry, R.id.wx_ll);
        waitToast(entry.getString(R.string.install_wx_hint));
        for (Class<? extends Activity> screen : java.util.Arrays.asList(PhoneLoginActivity.class, LoginActivity.class)) {
            Activity a = open(screen, new Intent());
            for (int button : new int[]{R.id.qq_login, R.id.sina_login}) {
                ShadowToast.reset();
                tap(a, button);
                waitToast("授权失败");
                assertNull(shadowOf(a).getNextStartedActivity());
            }
        }
    }
}
