package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorteza.zyz.SocialTestSupport.row;
import static com.dorteza.zyz.SocialTestSupport.started;
import static com.dorteza.zyz.TestSupport.call;
import static com.dorteza.zyz.TestSupport.texts;
import static com.dorteza.zyz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** System messages: the newest of each kind, then all of one kind; feedback replies open the feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @Test
    public void newestOfEachKindThenDetailOfOneKind() {
        UserInfo me = TestSupport.loggedIn("小明");
        for (String name : new String[]{"小红", "小蓝"}) {
            UserInfo u = TestSupport.register(TestSupport.newPhone(), name, 2);
            call("addFriend", u, "friend_id", me.getUserId(), "status", "1", "check_message", "");
        }
        call("postUserFeedback", me, "text", "闪退了");

        Activity a = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        waitUntil("the messages", () -> texts(a).contains("小蓝添加你为好友"));
        assertTrue(texts(a).contains("互动消息") && texts(a).contains("反馈回复"));
        assertFalse(texts(a).contains("小红添加你为好友"));

        row(a.findViewById(R.id.public_recyclerview_rv), "我们已收到您的反馈：闪退了", R.id.item_message_rl).performClick();
        assertTrue(started(a, MyFeedBackActivity.class).hasExtra("message_id"));
        TestSupport.idle(600);
        row(a.findViewById(R.id.public_recyclerview_rv), "小蓝添加你为好友", R.id.item_message_rl).performClick();
        Intent detail = started(a, MessageDetailActivity.class);
        assertEquals(5, detail.getIntExtra("type", 0));
        Activity d = TestSupport.start(detail);
        waitUntil("both interaction messages", () -> texts(d).contains("小红添加你为好友") && texts(d).contains("小蓝添加你为好友"));
        assertFalse(texts(d).toString().contains("闪退了"));
    }
}
