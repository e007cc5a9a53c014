package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorteza.zyz.TestSupport.call;
import static com.dorteza.zyz.TestSupport.texts;
import static com.dorteza.zyz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Date messages: the received and sent lists, and the conversation with one user (reply, unread count). */
@RunWith(RobolectricTestRunner.class)
public class UserMsgDetailActivityTest {

    private static Activity list(int type) {
        return Robolectric.buildActivity(UserMsgListActivity.class, new Intent().putExtra("msg_type", type)).setup().get();
    }

    @Test
    public void receivedDateRepliedThenInSentListAndUnreadForHer() {
        UserInfo me = TestSupport.loggedIn("小明");
        UserInfo her = TestSupport.register(TestSupport.newPhone(), "小红", 2);
        call("addUserMessage", her, "reply_user_id", me.getUserId(), "reply_user_identity", "0", "u_content", "周六一起看电影吗");

        Activity received = list(0);
        waitUntil("the received date", () -> texts(received).contains("周六一起看电影吗"));
        assertTrue(texts(received).contains("收到的约会"));

        Activity talk = Robolectric.buildActivity(UserMsgDetailActivity.class, new Intent().putExtra("friendId", her.getUserId())
                .putExtra("Nickname", "小红").putExtra("reply_user_identity", 0)).setup().get();
        waitUntil("her message", () -> texts(talk).contains("周六一起看电影吗"));
        assertEquals("0", call("userMessageReplyMsg", me, "reply_user_id", her.getUserId()).get("data").get("reply_msg").asText());
        EditText input = talk.findViewById(R.id.msgInputEt);
        input.setText("好呀");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil("my reply", () -> texts(talk).contains("好呀") && input.getText().length() == 0);

        Activity sent = list(1);
        waitUntil("the sent date", () -> texts(sent).contains("好呀"));
        assertFalse(texts(sent).contains("周六一起看电影吗"));
        assertEquals("1", call("userMessageReplyMsg", her, "reply_user_id", me.getUserId()).get("data").get("reply_msg").asText());
        assertEquals("好呀", call("myUserReplyMessage", her, "page", "1").get("data").get(0).get("u_content").asText());
    }

    @Test
    public void scrollingDownAddsTheNextPageOfReceivedDates() {
        UserInfo me = TestSupport.loggedIn("小明");
        for (int i = 1; i <= 12; i++) {
            UserInfo sender = TestSupport.register(TestSupport.newPhone(), "她" + i, 2);
            call("addUserMessage", sender, "reply_user_id", me.getUserId(), "reply_user_identity", "0", "u_content", "约会" + i);
        }

        Activity received = list(0);
        RecyclerView rv = received.findViewById(R.id.public_recyclerview_rv);
        waitUntil("the first page", () -> rv.getAdapter().getItemCount() == 10);
        rv.smoothScrollToPosition(9);
        waitUntil("the second page", () -> rv.getAdapter().getItemCount() != 10);
        assertEquals(12, rv.getAdapter().getItemCount());
    }
}
