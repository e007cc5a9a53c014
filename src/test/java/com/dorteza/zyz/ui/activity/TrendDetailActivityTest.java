package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorteza.zyz.ui.TrendSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TrendDetailActivityTest {

    /** Job 5: a trend's detail with comments, a reply, a comment like, a trend like and the counts. */
    @Test
    public void commentReplyLike() {
        UserInfo author = TestSupport.register(TestSupport.newPhone(), "作者", 2);
        buyCoins(author);
        String id = post(author, "详情动态", 1);
        TestSupport.call("sendDynamicComment", author, "dynamic_id", id, "content", "沙发");
        UserInfo me = TestSupport.loggedIn("评论者");

        TrendDetailActivity a = Robolectric.buildActivity(TrendDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrendDetailActivity.class).putExtra("trendId", id)).setup().get();
        View root = a.getWindow().getDecorView();
        view(root, R.id.item_fragment_my_trend_content, "详情动态");
        view(root, R.id.item_comment_content, "沙发");
        assertTrue(TestSupport.texts(a).contains("全部评论（1）"));
        assertEquals("1", text(root, R.id.item_fragment_my_trend_comment));

        EditText input = a.findViewById(R.id.bottom_edit);
        click(a.findViewById(R.id.bottom_comment));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        input.setText("写得好");
        click(a.findViewById(R.id.bottom_comment));
        view(root, R.id.item_comment_content, "写得好");
        assertEquals("2", text(root, R.id.item_fragment_my_trend_comment));

        click(view(root, R.id.item_comment_content, "沙发"));
        input.setText("同意");
        click(a.findViewById(R.id.bottom_comment));
        view(root, R.id.item_comment_content, "回复作者：同意");
        TestSupport.waitUntil("count", () -> TestSupport.texts(a).contains("全部评论（3）"));

        click(view(root, R.id.item_comment_rl, "沙发").findViewById(R.id.item_comment_praise));
        TestSupport.waitUntil("comment liked", () -> "1".equals(text(view(root, R.id.item_comment_rl, "沙发"), R.id.item_comment_praise)));
        click(a.findViewById(R.id.item_fragment_my_trend_praise));
        TestSupport.waitUntil("trend liked", () -> "1".equals(text(root, R.id.item_fragment_my_trend_praise)));

        JsonNode comments = TestSupport.call("getDynamicComment", me, "dynamic_id", id, "page", "1", "size", "10");
        assertEquals(3, comments.get("count").asInt());
        assertEquals("1", comments.get("data").get(1).get("comment_like_count").asText());
        assertEquals("同意", comments.get("data").get(1).get("reply").get(0).get("content").asText());
    }
}
