package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dorteza.zyz.CoinSupport.buyCoins;
import static com.dorteza.zyz.CoinSupport.gift;
import static com.dorteza.zyz.CoinSupport.installPayApps;
import static com.dorteza.zyz.TestSupport.idle;
import static com.dorteza.zyz.TestSupport.loggedIn;
import static com.dorteza.zyz.TestSupport.newPhone;
import static com.dorteza.zyz.TestSupport.register;
import static com.dorteza.zyz.TestSupport.server;
import static com.dorteza.zyz.TestSupport.start;
import static com.dorteza.zyz.TestSupport.texts;
import static com.dorteza.zyz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPurseActivityTest {

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** J22: the old wallet shows the stored balances; gift income moves to the balance; a balance top-up ends unpaid. */
    @Test
    public void oldWalletShowsBalancesMovesIncomeAndTopUpEndsUnpaid() {
        UserInfo me = loggedIn("老钱包");
        UserInfo fan = register(newPhone(), "大方", 2);
        buyCoins(fan, "68");
        gift(fan, me, "6");
        gift(fan, me, "4");
        gift(fan, me, "1");
        Activity purse = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        waitUntil("wallet", () -> texts(purse).contains("收益\n120.0"));
        assertTrue(texts(purse).containsAll(java.util.Arrays.asList("¥0.0", "图币\n0.0", "收到礼物", "+1.00")));

        // gift income → move out: the amount's bounds, then 100 yuan to the balance
        purse.findViewById(R.id.activity_admin_tab2).performClick();
        Activity giftIncome = start(next(purse));
        assertTrue(texts(giftIncome).toString().contains("120.0"));
        giftIncome.findViewById(R.id.next).performClick();
        Intent turnOut = next(giftIncome);
        assertEquals(1, turnOut.getIntExtra("type", 0));
        Activity move = start(turnOut);
        EditText amount = move.findViewById(R.id.money_et);
        amount.setText("99");
        move.findViewById(R.id.next).performClick();
        assertEquals("单笔最低转出100元", ShadowToast.getTextOfLatestToast());
        amount.setText("100");
        idle(600);
        move.findViewById(R.id.next).performClick();
        waitUntil("moved", () -> move.isFinishing() && giftIncome.isFinishing());
        waitUntil("wallet again", () -> texts(purse).containsAll(java.util.Arrays.asList("¥100.0", "收益\n20.0")));

        // balance → top up: the order ends unpaid and the balance stays
        purse.findViewById(R.id.money_tv).performClick();
        Activity balance = start(next(purse));
        assertTrue(texts(balance).contains("100.0"));
        balance.findViewById(R.id.add).performClick();
        Activity topUp = start(next(balance));
        installPayApps(topUp);
        ((EditText) topUp.findViewById(R.id.money_et)).setText("50");
        topUp.findViewById(R.id.next).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.dialog_pay_pay_tv).performClick();
        waitUntil("Alipay answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, topUp.isFinishing());
        assertEquals(100.0, server().state.balance(me.getUserId()), 0.001);
    }
}
