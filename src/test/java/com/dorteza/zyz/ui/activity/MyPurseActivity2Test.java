package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dorteza.zyz.CoinSupport.*;
import static com.dorteza.zyz.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyPurseActivity2Test {

    /** J19–J21: agreement the first time, then wallet totals, the paged bill, coin detail and income. */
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
        click(main, R.id.main_tab_mine);
        idle(300);
        while (next(main) != null) {
            idle(10);
        }
        main.findViewById(R.id.money_rl).performClick();
        Dialog agreement = latestDialog();
        assertTrue(agreement.isShowing());
        assertNull(next(main));
        ((CheckBox) agreement.findViewById(R.id.dialog_topup_agreement_cb)).setChecked(true);
        agreement.findViewById(R.id.dialog_topup_agreement_tv).performClick();
        assertEquals(MyPurseActivity2.class.getName(), nextName(main));
        click(main, R.id.money_rl);
        assertSame(agreement, latestDialog());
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
        waitUntil("coin lines", () -> texts(detail).containsAll(Arrays.asList("送礼支出", "-5", "图币充值", "+60")));

        purse.findViewById(R.id.sub_fz).performClick();
        Activity income = start(next(purse));
        waitUntil("income", () -> texts(income).contains("可提现(元)\n11.0"));
    }
}
