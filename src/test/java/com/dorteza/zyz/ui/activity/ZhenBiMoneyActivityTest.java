package com.dorteza.zyz.ui.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.dorteza.zyz.CoinSupport.*;
import static com.dorteza.zyz.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ZhenBiMoneyActivityTest {

    /** J18: packages and balance load; WeChat and Alipay end unpaid (WeChat's answer comes through its pay entry); only a confirmed payment raises the balance. */
    @Test
    public void topUpEndsUnpaidUntilThePaymentIsConfirmed() {
        UserInfo me = loggedIn("充值者");
        ActivityController<ZhenBiMoneyActivity> c = Robolectric.buildActivity(ZhenBiMoneyActivity.class).setup();
        ZhenBiMoneyActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.activity_xiabi_topup_rv);
        TextView left = a.findViewById(R.id.activity_xiabi_left_tv);
        waitUntil("packages and balance", () -> rv.getChildCount() > 0 && left.getText().length() > 5);
        assertEquals("剩余图币：0", left.getText().toString());
        assertEquals("60图币", ((TextView) rv.getChildAt(0).findViewById(R.id.item_xiabi_topup_count)).getText().toString());

        // no payment app installed: a hint, and the dialog stays
        rv.getChildAt(0).findViewById(R.id.item_xiabi_topup_money).performClick();
        Dialog pay = latestDialog();
        pay.findViewById(R.id.dialog_pay_pay_tv).performClick();
        idle(100);
        assertEquals("请先安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());
        assertNull(server().state.lastOrder(me.getUserId()));

        // payment apps installed: Alipay makes an order and the stand-in answers cancelled
        installPayApps(a);
        idle(600);
        pay.findViewById(R.id.dialog_pay_pay_tv).performClick();
        waitUntil("Alipay answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        String aliOrder = server().state.lastOrder(me.getUserId());
        assertNotNull(aliOrder);

        // WeChat makes another order and never reports it paid
        rv.getChildAt(1).findViewById(R.id.item_xiabi_topup_money).performClick();
        latestDialog().findViewById(R.id.dialog_pay_wxpay).performClick();
        latestDialog().findViewById(R.id.dialog_pay_pay_tv).performClick();
        waitUntil("WeChat order", () -> !aliOrder.equals(server().state.lastOrder(me.getUserId())));
        // WeChat hands its answer (cancelled) to the pay entry: the screen says so
        ShadowToast.reset();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        waitUntil("WeChat answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(entry.isFinishing());
        idle(500);
        assertFalse(a.isFinishing());
        assertEquals(0, server().state.coins(me.getUserId()));

        // a confirmed payment (test only) credits the package; the screen shows it on return
        server().state.confirmPayment(server().state.lastOrder(me.getUserId()));
        c.pause().resume();
        waitUntil("new balance", () -> left.getText().toString().equals("剩余图币：300"));
    }
}
