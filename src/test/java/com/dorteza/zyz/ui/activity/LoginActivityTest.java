package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.utils.MD5Util;
import com.dorteza.zyz.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorteza.zyz.ui.activity.AccountScreens.askCode;
import static com.dorteza.zyz.ui.activity.AccountScreens.assertNext;
import static com.dorteza.zyz.ui.activity.AccountScreens.next;
import static com.dorteza.zyz.ui.activity.AccountScreens.open;
import static com.dorteza.zyz.ui.activity.AccountScreens.tap;
import static com.dorteza.zyz.ui.activity.AccountScreens.tapInDialog;
import static com.dorteza.zyz.ui.activity.AccountScreens.type;
import static com.dorteza.zyz.ui.activity.AccountScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void closeScreens() {
        AccountScreens.closeAll();
    }

    private static Activity login(String phone, String password) {
        Activity login = open(LoginActivity.class, new Intent());
        type(login, R.id.activity_login_mobile_et, phone);
        type(login, R.id.activity_login_password_et, password);
        tap(login, R.id.public_btn_tv);
        return login;
    }

    /** Sets a password on the backend the way the forgot-password screen does. */
    private static void setPassword(String phone, String password) {
        TestSupport.call("getCode", null, "phone", phone, "type", "2");
        TestSupport.call("changePassword", null, "phone", phone, "code", TestSupport.server().state.lastCode(phone, "2"),
                "password", MD5Util.md5(password), "repeat_password", MD5Util.md5(password));
    }

    /** Job: phone + password (sent as MD5) logs in; an account without a first profile goes to its screens. */
    @Test
    public void logsInWithPassword() {
        String phone = TestSupport.newPhone();
        TestSupport.register(phone, "老周", 1);
        setPassword(phone, "abc123");
        assertNext(login(phone, "abc123"), MainActivity.class);
        assertEquals("老周", AMTApplication.getUserInfo().getNickName());
        assertEquals(AMTApplication.getUserInfo().getToken(), SPUtil.get("KEY_TOKEN", ""));
        // The caches keep only that a password is set, not the digest that logs in.
        assertNotEquals(MD5Util.md5("abc123"), UserInfoCache.getInstance().query().getPassword());
        assertNotEquals(MD5Util.md5("abc123"), LoginInfoCache.getInstance().queryByPhone(phone).getPassword());
        assertFalse(TextUtils.isEmpty(UserInfoCache.getInstance().query().getPassword()));

        String bare = TestSupport.newPhone();
        TestSupport.call("getCode", null, "phone", bare, "type", "6");
        TestSupport.call("multipart:register", null, "phone", bare, "code", TestSupport.server().state.lastCode(bare, "6"),
                "type", "6", "channel_name", "test");
        setPassword(bare, "abc123");
        assertNext(login(bare, "abc123"), EditUserHeadActivity.class);
    }

    /** A wrong password is refused; an unknown phone offers to register it (BindPhoneActivity). */
    @Test
    public void wrongPasswordAndUnknownPhone() {
        String phone = TestSupport.newPhone();
        TestSupport.register(phone, "老周", 1);
        setPassword(phone, "abc123");
        Activity login = login(phone, "abc124");
        TestSupport.idle(1500);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse((Boolean) SPUtil.get("KEY_IS_LOGIN", true));

        type(login, R.id.activity_login_mobile_et, TestSupport.newPhone());
        tap(login, R.id.public_btn_tv);
        tapInDialog("注册账号");
        Intent bind = next(login);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isRegister", false));
    }

    /** Job: forgot password (PasswordActivity type 1 → changePassword); the backend then takes the new one. */
    @Test
    public void forgotPasswordThenLogIn() {
        String phone = TestSupport.newPhone();
        TestSupport.register(phone, "小林", 2);
        setPassword(phone, "old123");
        Activity login = open(LoginActivity.class, new Intent());
        tap(login, R.id.activity_login_forgot_password_tv);
        Intent forgot = next(login);
        assertEquals(1, forgot.getIntExtra("type", 0));
        Activity password = open(forgot);
        type(password, R.id.activity_login_mobile_et, phone);
        String code = askCode(password, phone, "2");
        type(password, R.id.activity_login_getcode_et, code);
        type(password, R.id.activity_login_password_et, "new456");
        type(password, R.id.activity_login_password_et2, "new457");
        tap(password, R.id.login_tv);
        waitToast(password.getString(R.string.forgot_three_password_not_consistent));
        type(password, R.id.activity_login_password_et2, "new456");
        tap(password, R.id.login_tv);
        waitToast("找回密码成功,请重新登录");
        assertEquals("1", TestSupport.call("login", null, "type", "1", "phone", phone, "password", MD5Util.md5("new456"))
                .get("code").asText());
    }
}
