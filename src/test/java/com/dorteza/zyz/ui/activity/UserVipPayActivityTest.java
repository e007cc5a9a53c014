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

import static com.dorteza.zyz.CoinSupport.installPayApps;
import static com.dorteza.zyz.TestSupport.call;
import static com.dorteza.zyz.TestSupport.idle;
import static com.dorteza.zyz.TestSupport.loggedIn;
import static com.dorteza.zyz.TestSupport.server;
import static com.dorteza.zyz.TestSupport.texts;
import static com.dorteza.zyz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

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
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("包月会员", "/月", "季度68元，原价：90元")));
        RecyclerView plans = a.findViewById(R.id.recyclerView);
        plans.getChildAt(1).findViewById(R.id.userMemberLay).performClick();
        assertEquals("68", price.getText().toString());

        a.findViewById(R.id.submitBtn).performClick();
        waitUntil("WeChat order", () -> server().state.lastOrder(me.getUserId()) != null);
        String wxOrder = server().state.lastOrder(me.getUserId());
        idle(500);

        a.findViewById(R.id.aliPay).performClick();
        a.findViewById(R.id.submitBtn).performClick();
        waitUntil("Alipay answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(wxOrder, server().state.lastOrder(me.getUserId()));
        assertEquals(false, a.isFinishing());
        assertEquals(false, SPUtil.get("KEY_IS_MEMBER", false));
        assertEquals(0, call("userDetails", me, "user_id", me.getUserId()).get("data").get("is_member").asInt());
    }
}
