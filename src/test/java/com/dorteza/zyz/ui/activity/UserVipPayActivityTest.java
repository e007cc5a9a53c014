package com.dorteza.zyz.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.dorteza.zyz.CoinSupport.*;
import static com.dorteza.zyz.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UserVipPayActivityTest {

    /** J28: plans load, a plan is picked, WeChat and Alipay orders are made and both end unpaid. */
    @Test
    public void buyingVipEndsUnpaid() {
        UserInfo me = loggedIn("想当会员");
        UserVipPayActivity a = Robolectric.buildActivity(UserVipPayActivity.class).setup().get();
        installPayApps(a);
        TextView price = a.findViewById(R.id.vipOffMoneyTv);
        waitUntil("plans", () -> "25".equals(price.getText().toString()));
        assertTrue(texts(a).containsAll(Arrays.asList("包月会员", "/月", "季度68元，原价：90元")));
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        assertEquals("68", price.getText().toString());

        a.findViewById(R.id.submitBtn).performClick();
        waitUntil("WeChat order", () -> server().state.lastOrder(me.getUserId()) != null);
        String wxOrder = server().state.lastOrder(me.getUserId());
        idle(500);
        a.findViewById(R.id.aliPay).performClick();
        click(a, R.id.submitBtn);
        waitUntil("Alipay answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(wxOrder, server().state.lastOrder(me.getUserId()));
        assertFalse(a.isFinishing());
        assertEquals(false, SPUtil.get("KEY_IS_MEMBER", false));
        assertEquals(0, call("userDetails", me).get("data").get("is_member").asInt());
    }
}
