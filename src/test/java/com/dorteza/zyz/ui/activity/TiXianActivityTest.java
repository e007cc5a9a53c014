package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.dorteza.zyz.CoinSupport.*;
import static com.dorteza.zyz.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TiXianActivityTest {

    /** The withdraw screen of a user with 52 yuan of gift income, opened from the income screen. */
    private static ActivityController<TiXianActivity> withdrawScreen(UserInfo me) {
        UserInfo fan = register(newPhone(), "送礼者", 2);
        buyCoins(fan, "6");
        gift(fan, me, "5");
        Activity income = start(intent(MyShouYiActivity.class));
        waitUntil("income", () -> texts(income).contains("可提现(元)\n52.0"));
        income.findViewById(R.id.tixian).performClick();
        Intent i = next(income);
        assertEquals("52.0", i.getStringExtra("tixian"));
        return Robolectric.buildActivity(TiXianActivity.class, i).setup();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** J23: authorisation refused by the stand-in; the binding form binds with the SMS code; then withdraw. */
    @Test
    public void withdrawToAlipayAfterBindingWithAnSmsCode() {
        UserInfo me = loggedIn("提现者");
        TiXianActivity tx = withdrawScreen(me).get();
        click(tx, R.id.bind_wx);
        waitUntil("refusal", () -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));

        // Alipay sign-in is refused here, so the binding form is started with the extra it would get, as the host could.
        WithdrawalActivity bind = (WithdrawalActivity) start(intent(WithdrawalActivity.class).putExtra("zfbId", "2088OPEN"));
        ((EditText) bind.findViewById(R.id.activity_withdrawal_account).findViewById(R.id.public_title_edit_et))
                .setText("me@alipay.example");
        ((EditText) bind.findViewById(R.id.activity_withdrawal_money_realname).findViewById(R.id.public_title_edit_et))
                .setText("张三");
        bind.findViewById(R.id.activity_withdrawal_getcode).performClick();
        waitUntil("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = server().state.lastCode(me.getMobile(), "5");
        type(bind, R.id.activity_withdrawal_getcode_et, "000000".equals(code) ? "111111" : "000000");
        click(bind, R.id.public_btn_tv);
        waitUntil("wrong code told", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        type(bind, R.id.activity_withdrawal_getcode_et, code);
        click(bind, R.id.public_btn_tv);
        waitUntil("bound", bind::isFinishing);
        idle(100);
        assertTrue(texts(tx).contains("提现到支付宝:me@alipay.example"));

        type(tx, R.id.money_et, "60");
        click(tx, R.id.tixian);
        assertEquals("提现金额不能超过可提现余额52.00元", ShadowToast.getTextOfLatestToast());
        type(tx, R.id.money_et, "50");
        click(tx, R.id.tixian);
        waitUntil("result", tx::isFinishing);
        assertEquals(WithdrawalResultActivity.class.getName(), nextName(tx));
        assertEquals("2.0", call("myIncome", me).get("data").get("income").asText());
    }

    /** J24: without a bound WeChat the page offers binding; with one, the whole income is withdrawn. */
    @Test
    public void withdrawToWeChat() {
        UserInfo me = loggedIn("微信提现");
        ActivityController<TiXianActivity> c = withdrawScreen(me);
        TiXianActivity tx = c.get();
        click(tx, R.id.wx_bind_tv);
        assertEquals(AccountSettingActivity.class.getName(), nextName(tx));

        call("bindThirdPartyLogin", me, "type", "1", "openid", "wxOPEN1");
        AMTApplication.getUserInfo().setWx_openid("wxOPEN1");
        c.pause().resume();
        assertTrue(texts(tx).contains("可提现金额¥52.0,"));
        click(tx, R.id.wx_all_num);
        click(tx, R.id.wx_tixian);
        waitUntil("result", tx::isFinishing);
        assertEquals("0.0", call("myIncome", me).get("data").get("income").asText());
    }
}
