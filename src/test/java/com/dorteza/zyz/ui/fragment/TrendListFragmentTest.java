package com.dorteza.zyz.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.activity.MainActivity;
import com.dorteza.zyz.ui.activity.TouchImageViewActivity;
import com.dorteza.zyz.ui.activity.UserReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorteza.zyz.ui.TrendSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrendListFragmentTest {

    private static View circle(MainActivity main) {
        main.findViewById(R.id.main_tab_circle).performClick();
        return main.getSupportFragmentManager().findFragmentByTag("main_circle").getView();
    }

    private static View row(RecyclerView list, String title) {
        TestSupport.waitUntil(title, () -> TestSupport.texts(list).contains(title));
        for (int i = 0; ; i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
    }

    /** Job 1: my friends' and my photo trends, paged; like/unlike, collect, share, report, delete mine, photo viewer. */
    @Test
    public void circleFeed() {
        UserInfo me = TestSupport.loggedIn("圈主");
        UserInfo friend = TestSupport.register(TestSupport.newPhone(), "圈友", 2);
        TestSupport.call("addFriend", me, "friend_id", friend.getUserId(), "check_message", "hi");
        buyCoins(friend);
        buyCoins(me);
        for (int i = 1; i <= 10; i++) {
            post(friend, "好友动态" + i, 1);
        }
        String mine = post(me, "我的动态", 1);

        MainActivity main = main();
        View page = circle(main);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        assertTrue(TestSupport.texts(row(list, "我的动态")).contains("圈主"));
        TestSupport.waitUntil("first page", () -> list.getAdapter().getItemCount() == 10);
        NestedScrollView scroll = page.findViewById(R.id.nestedscrollview1);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        row(list, "好友动态1");

        String t = "好友动态10";
        click(row(list, t).findViewById(R.id.item_fragment_my_trend_praise));
        TestSupport.waitUntil("liked", () -> "1".equals(text(row(list, t), R.id.item_fragment_my_trend_praise)));
        click(row(list, t).findViewById(R.id.item_fragment_my_trend_praise));
        TestSupport.waitUntil("unliked", () -> "0".equals(text(row(list, t), R.id.item_fragment_my_trend_praise)));
        click(row(list, t).findViewById(R.id.item_fragment_my_trend_collect));
        TestSupport.waitUntil("collected", () -> "1".equals(text(row(list, t), R.id.item_fragment_my_trend_collect)));
        assertEquals(1, TestSupport.call("myCollection", me, "type", "1").get("data").size());

        click(row(list, t).findViewById(R.id.item_fragment_my_trend_share));
        click(dialogView(R.id.rl_share_qq));
        TestSupport.waitUntil("share answer", () -> "分享失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        click(row(list, t).findViewById(R.id.item_my_trend_more));
        click(dialogView(R.id.item_dialog_recyclerview));
        TestSupport.idle(200);
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(friend.getUserId(), report.getStringExtra("user_id"));

        click(row(list, "我的动态").findViewById(R.id.item_my_trend_more));
        click(dialogView(R.id.item_dialog_recyclerview));
        click(dialogView(R.id.dialog_base_cancel));
        TestSupport.waitUntil("deleted", () -> !TestSupport.texts(list).contains("我的动态"));
        assertEquals("0019", TestSupport.call("dynamicDetails", me, "dynamic_id", mine).get("code").asText());
        assertEquals("动态删除成功", ShadowToast.getTextOfLatestToast());

        // Last: the shared-element exit leaves this screen's layout waiting for the viewer's return.
        click(row(list, t).findViewById(R.id.public_image_view));
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(TouchImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("images").startsWith("http://127.0.0.1"));
    }

    /** A stranger's trend is not in my circle: with none of mine or my friends' it shows its empty view. */
    @Test
    public void emptyFeed() {
        UserInfo stranger = TestSupport.register(TestSupport.newPhone(), "路人", 2);
        buyCoins(stranger);
        post(stranger, "路人的动态", 1);
        TestSupport.loggedIn("新人");
        MainActivity main = main();
        View page = circle(main);
        TestSupport.waitUntil("empty view", () -> page.findViewById(R.id.nestedscrollview2).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_circle), text(page, R.id.public_empty_view));
    }
}
