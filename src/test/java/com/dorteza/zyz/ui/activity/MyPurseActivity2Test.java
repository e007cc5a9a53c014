package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dorteza.zyz.CoinSupport.buyCoins;
import static com.dorteza.zyz.CoinSupport.gift;
import static com.dorteza.zyz.TestSupport.idle;
import static com.dorteza.zyz.TestSupport.loggedIn;
import static com.dorteza.zyz.TestSupport.newPhone;
import static com.dorteza.zyz.TestSupport.register;
import static com.dorteza.zyz.TestSupport.start;
import static com.dorteza.zyz.TestSupport.texts;
import static com.dorteza.zyz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPurseActivity2Test {

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** J19–J21, J23 start: agreement the first time, then wallet totals, the paged bill, coin detail and income. */
    @Test
    public void walletShowsCoinsIncomeBillDetailAndIncome() {
        UserInfo me = loggedIn("钱包主");
        UserInfo fan = register(newPhone(), "粉丝", 2);
        buyCoins(fan, "30");
        for (int i = 0; i < 11; i++) {
            gift(fan, me, "1");
        }
        buyCoins(me, "6");
        gift(me, fan, "2");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        idle(300);
        while (next(main) != null) {
            idle(10);
        }
        main.findViewById(R.id.money_rl).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertEquals(null, next(main));
        ((CheckBox) agreement.findViewById(R.id.dialog_topup_agreement_cb)).setChecked(true);
        agreement.findViewById(R.id.dialog_topup_agreement_tv).performClick();
        assertEquals(MyPurseActivity2.class.getName(), next(main).getComponent().getClassName());
        idle(600);
        main.findViewById(R.id.money_rl).performClick();
        assertSame(agreement, ShadowDialog.getLatestDialog());
        Activity purse = start(next(main));

        TextView coins = purse.findViewById(R.id.tubi_num);
        waitUntil("wallet", () -> "55".equals(coins.getText().toString()));
        assertEquals("11.0", ((TextView) purse.findViewById(R.id.fz_num)).getText().toString());

        // the bill: 10 income lines, the 11th and the end footer after scrolling down
        purse.findViewById(R.id.money_rl).performClick();
        Activity bill = start(next(purse));
        RecyclerView rv = bill.findViewById(R.id.public_recyclerview_rv);
        waitUntil("first page", () -> rv.getAdapter().getItemCount() == 10);
        assertTrue(texts(bill).contains("收到礼物"));
        rv.smoothScrollToPosition(9);
        waitUntil("second page and end footer", () -> rv.getAdapter().getItemCount() == 12);

        // coin detail, from the top-up screen's title
        purse.findViewById(R.id.add_tubi).performClick();
        Activity topUp = start(next(purse));
        topUp.findViewById(R.id.public_title_right).performClick();
        Activity detail = start(next(topUp));
        waitUntil("coin lines", () -> texts(detail).contains("送礼支出"));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("图币充值", "-5", "+60")));

        // income
        purse.findViewById(R.id.sub_fz).performClick();
        Activity income = start(next(purse));
        waitUntil("income", () -> texts(income).contains("可提现(元)\n11.0"));
    }
}
