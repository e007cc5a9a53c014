package com.dorteza.zyz.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.activity.GiftListActivity;
import com.dorteza.zyz.ui.activity.ReceiveGiftActivity;
import com.dorteza.zyz.ui.activity.SendGiftActivity;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dorteza.zyz.CoinSupport.*;
import static com.dorteza.zyz.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    /** Opens the profile's gift dialog and taps a gift; answers the gift dialog. */
    private static Dialog pickGift(Activity profile, int index) {
        click(profile, R.id.send_gift);
        Dialog gifts = latestDialog();
        RecyclerView grid = gifts.findViewById(R.id.rv_fragment_home_type);
        waitUntil("gift grid", () -> grid.getChildCount() > index);
        grid.getChildAt(index).findViewById(R.id.ll_tab_custom).performClick();
        return gifts;
    }

    /** J26: without coins the recharge dialog opens; with coins the gift is sent, after the pay hint only once. */
    @Test
    public void sendAGiftFromAProfile() {
        UserInfo me = loggedIn("送礼人");
        UserInfo her = register(newPhone(), "收礼人", 2);
        Activity profile = start(intent(UserDetailActivity.class).putExtra("user_id", her.getUserId()));
        waitUntil("profile", () -> texts(profile).contains("收礼人"));

        Dialog gifts = pickGift(profile, 0);
        assertTrue(texts(gifts.getWindow().getDecorView()).contains("1图币"));
        assertFalse(gifts.isShowing());
        latestDialog().findViewById(R.id.hint).performClick();
        rechargeRoute(profile);
        assertEquals(0, server().state.coins(me.getUserId()));

        buyCoins(me, "6");
        pickGift(profile, 1);
        latestDialog().findViewById(R.id.no_hint).performClick();
        waitUntil("sent", () -> server().state.coins(me.getUserId()) == 55);
        assertEquals(true, SPUtil.get("KEY_HINT_PAY", false));

        // no hint any more: the gift goes straight away
        assertSame(pickGift(profile, 0), latestDialog());
        waitUntil("sent directly", () -> server().state.coins(me.getUserId()) == 54);
        SPUtil.put("KEY_HINT_PAY", false);
    }

    /** J25, J27: received and sent gift lists (empty first), and the gifts of a trend. */
    @Test
    public void giftLists() {
        UserInfo me = loggedIn("礼物账本");
        Activity sentNone = start(intent(SendGiftActivity.class));
        waitUntil("empty", () -> texts(sentNone).contains("还没有礼物送出记录哦~"));

        UserInfo fan = register(newPhone(), "粉丝甲", 2);
        buyCoins(fan, "6");
        buyCoins(me, "6");
        call("release", fan, "title", "今天的花", "type", "1");
        String trendId = call("userDynamic", fan).get("data").get(0).get("id").asText();
        gift(fan, me, "1");
        gift(me, fan, "2");
        call("zzMoneyPay", me, "user_id", fan.getUserId(), "gift_id", "3", "dynamic_id", trendId);

        Activity received = start(intent(ReceiveGiftActivity.class));
        waitUntil("received", () -> texts(received).contains("粉丝甲送了你玫瑰"));
        received.findViewById(R.id.iv).performClick();
        assertEquals(fan.getUserId(), next(received).getStringExtra("user_id"));

        Activity sent = start(intent(SendGiftActivity.class));
        waitUntil("sent", () -> texts(sent).containsAll(Arrays.asList("我送给粉丝甲棒棒糖", "我送给粉丝甲咖啡")));

        Activity ofTrend = start(intent(GiftListActivity.class).putExtra("trendId", trendId));
        waitUntil("trend gifts", () -> texts(ofTrend).contains("礼物账本赠送了咖啡"));
        assertEquals(1, ((RecyclerView) ofTrend.findViewById(R.id.public_recyclerview_rv)).getAdapter().getItemCount());
    }
}
