package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorteza.zyz.ui.TrendSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivity2Test {

    /** Job 4: the video square's tabs list videos; the swipe feed likes, collects, comments, shares and reports. */
    @Test
    public void squareAndVideoFeed() {
        UserInfo author = TestSupport.register(TestSupport.newPhone(), "视频作者", 2);
        buyCoins(author);
        String id = post(author, "广场视频", 3);
        UserInfo me = TestSupport.loggedIn("看视频的人");
        TestSupport.call("userClickFollow", me, "user_id", me.getUserId(), "uid_to_id", author.getUserId());
        SPUtil.put("KEY_OPEN_VIDEO", 1);
        SPUtil.put("KEY_OPEN_CITY", 1);

        MainActivity main = main();
        main.findViewById(R.id.main_tab_ground).performClick();
        View square = main.getSupportFragmentManager().findFragmentByTag("main_ground").getView();
        TestSupport.waitUntil("tabs", () -> TestSupport.texts(square).containsAll(java.util.Arrays.asList("关注", "推荐", "同城")));
        android.support.v4.view.ViewPager pages = square.findViewById(R.id.activity_main_vp);
        assertEquals(1, pages.getCurrentItem());
        click((View) view(square, R.id.tv_tab2, "同城").getParent().getParent());
        TestSupport.waitUntil("same-city page", () -> pages.getCurrentItem() == 2);
        click((View) view(square, R.id.tv_tab2, "推荐").getParent().getParent());
        TestSupport.waitUntil("recommended page", () -> pages.getCurrentItem() == 1);
        click(view(square, R.id.rl, "视频作者"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity2.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("trendId"));

        VideoDetailActivity2 a = (VideoDetailActivity2) TestSupport.start(open);
        View root = a.getWindow().getDecorView();
        view(root, R.id.name_tv, "视频作者");
        click(a.findViewById(R.id.heart_button));
        TestSupport.waitUntil("liked", () -> "1".equals(text(root, R.id.like_tv)));
        click(a.findViewById(R.id.star_button));
        TestSupport.waitUntil("collected", () -> "1".equals(text(root, R.id.collect_tv)));
        assertEquals(1, TestSupport.call("myCollection", me, "type", "2", "page", "1").get("data").size());

        click(a.findViewById(R.id.comment_tv));
        ((EditText) dialogView(R.id.bottom_edit)).setText("好看");
        click(dialogView(R.id.bottom_comment));
        TestSupport.waitUntil("commented", () -> "1".equals(text(root, R.id.comment_tv)));
        view(dialogView(R.id.public_swipe_recyclerview), R.id.item_comment_content, "好看");
        dialogView(R.id.iv_close).performClick();

        click(a.findViewById(R.id.share_Iv));
        click(dialogView(R.id.rl_share_qq));
        TestSupport.waitUntil("share answer", () -> "分享失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        click(a.findViewById(R.id.more_iv));
        click(dialogView(R.id.item_dialog_recyclerview));
        TestSupport.idle(200);
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(author.getUserId(), report.getStringExtra("user_id"));
    }
}
