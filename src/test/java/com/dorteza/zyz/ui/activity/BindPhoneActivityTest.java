package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.utils.SPUtil;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorteza.zyz.ui.activity.AccountScreens.askCode;
import static com.dorteza.zyz.ui.activity.AccountScreens.assertNext;
import static com.dorteza.zyz.ui.activity.AccountScreens.fillProfile;
import static com.dorteza.zyz.ui.activity.AccountScreens.next;
import static com.dorteza.zyz.ui.activity.AccountScreens.open;
import static com.dorteza.zyz.ui.activity.AccountScreens.tap;
import static com.dorteza.zyz.ui.activity.AccountScreens.tapInDialog;
import static com.dorteza.zyz.ui.activity.AccountScreens.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @After
    public void closeScreens() {
        AccountScreens.closeAll();
    }

    /** Types the phone, asks its code of this type and taps the button. */
    private static Activity submit(Intent intent, String phone, String codeType) {
        Activity bind = open(BindPhoneActivity.class, intent);
        type(bind, R.id.activity_login_mobile_et, phone);
        type(bind, R.id.activity_login_getcode_et, askCode(bind, phone, codeType));
        tap(bind, R.id.login_tv);
        return bind;
    }

    /** Job: a QQ openid not yet bound (login 4001) is bound to a phone through bindPhone and logs in. */
    @Test
    public void bindsPhoneToOpenid() {
        String phone = TestSupport.newPhone();
        TestSupport.register(phone, "阿杰", 1);
        String openid = "qq-" + phone;
        Intent intent = new Intent()
                .putExtra("openId", openid).putExtra("headImg", "http://q.example/1.png")
                .putExtra("nickName", "QQ阿杰").putExtra("sex", "1").putExtra("type", "3");
        assertEquals("4001", TestSupport.call("login", null, "type", "3", "openid", openid).get("code").asText());
        Activity bind = submit(intent, phone, "3");
        tapInDialog("跳过");
        assertNext(bind, MainActivity.class);
        assertEquals("阿杰", AMTApplication.getUserInfo().getNickName());
        assertEquals(AMTApplication.getUserInfo().getToken(), SPUtil.get("KEY_TOKEN", ""));
        String userId = AMTApplication.getUserInfo().getUserId();

        // a phone nobody has yet becomes a new account that still needs its first profile
        String fresh = TestSupport.newPhone();
        assertNext(submit(intent.putExtra("openId", "qq-" + fresh), fresh, "3"), EditUserHeadActivity.class);
        assertEquals(fresh, AMTApplication.getUserInfo().getMobile());
        assertEquals(AMTApplication.getUserInfo().getToken(), SPUtil.get("KEY_TOKEN", ""));
        // the openid now logs in to the account it was bound to
        JsonNode again = TestSupport.call("login", null, "type", "3", "openid", openid);
        assertEquals(userId, again.get("data").get("userId").asText());
    }

    /** Job: register from the "account does not exist" dialog, then complete the first profile (modifInfoOne). */
    @Test
    public void registersThenCompletesProfile() throws Exception {
        String phone = TestSupport.newPhone();
        Intent intent = new Intent().putExtra("isRegister", true);
        Activity head = open(next(submit(intent, phone, "6")));
        assertEquals(EditUserHeadActivity.class, head.getClass());
        Activity birthday = fillProfile(head, "新人");
        tapInDialog("跳过");
        assertNext(birthday, MainActivity.class);
        assertEquals("新人", AMTApplication.getUserInfo().getNickName());
        assertEquals(1, AMTApplication.getUserInfo().getIs_perfect());

        // registering the same phone again (0006) logs it in with that code instead
        Activity again = submit(intent, phone, "6");
        tapInDialog("跳过");
        assertNext(again, MainActivity.class);
        assertEquals("新人", AMTApplication.getUserInfo().getNickName());
    }
}
