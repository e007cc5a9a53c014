package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;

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
public class MyPurseActivityTest {

    /** J22: the old wallet shows the stored balances; gift income moves to the balance; the balance screen shows it. */
    @Test
    public void oldWalletShowsBalancesAndMovesIncome() {
        UserInfo me = loggedIn("老钱包");
        UserInfo fan = register(newPhone(), "大方", 2);
        buyCoins(fan, "68");
        gift(fan, me, "6");
        gift(fan, me, "4");
        gift(fan, me, "1");
        Activity purse = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        waitUntil("wallet", () -> texts(purse).contains("收益\n120.0"));
        assertTrue(texts(purse).containsAll(Arrays.asList("¥0.0", "图币\n0.0", "收到礼物", "+1.00")));

        // gift income → move out: the amount's bounds, then 100 yuan to the balance
        purse.findViewById(R.id.activity_admin_tab2).performClick();
        Activity giftIncome = start(next(purse));
        assertTrue(texts(giftIncome).toString().contains("120.0"));
        giftIncome.findViewById(R.id.next).performClick();
        Activity move = start(next(giftIncome));
        EditText amount = move.findViewById(R.id.money_et);
        amount.setText("99");
        move.findViewById(R.id.next).performClick();
        assertEquals("单笔最低转出100元", ShadowToast.getTextOfLatestToast());
        amount.setText(".");
        click(move, R.id.next);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        amount.setText("100");
        click(move, R.id.next);
        waitUntil("moved", () -> move.isFinishing() && giftIncome.isFinishing());
        waitUntil("wallet again", () -> texts(purse).containsAll(Arrays.asList("¥100.0", "收益\n20.0")));

        // the balance screen shows the stored balance
        purse.findViewById(R.id.money_tv).performClick();
        Activity balance = start(next(purse));
        assertTrue(texts(balance).contains("100.0"));
    }
}
