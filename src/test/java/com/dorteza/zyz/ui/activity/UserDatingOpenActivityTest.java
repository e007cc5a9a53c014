package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.chatTx.ChatActivity;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorteza.zyz.SocialTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A chat opened from a profile: the IM account check (or import) before ChatActivity. */
@RunWith(RobolectricTestRunner.class)
public class UserDatingOpenActivityTest {

    private static ChatInfo open(String friendId, String nick) {
        Intent intent = new Intent().putExtra("friendId", friendId).putExtra("NickName", nick)
                .putExtra("HeadImg", "http://127.0.0.1/head.png");
        Activity a = Robolectric.buildActivity(UserDatingOpenActivity.class, intent).setup().get();
        ChatInfo info = (ChatInfo) started(a, ChatActivity.class).getSerializableExtra("chatInfo");
        assertTrue(a.isFinishing());
        return info;
    }

    @Test
    public void profileOfFriendOpensChatThroughAccountCheck() {
        UserInfo me = TestSupport.loggedIn("小明");
        UserInfo her = TestSupport.register(TestSupport.newPhone(), "小红", 2);
        TestSupport.call("addFriend", me, "friend_id", her.getUserId(), "status", "1", "check_message", "");
        Activity profile = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("user_id", her.getUserId())).setup().get();
        TestSupport.waitUntil("the profile", () -> TestSupport.texts(profile).contains("小红"));
        profile.findViewById(R.id.add_friend).performClick();
        Intent dating = started(profile, UserDatingOpenActivity.class);
        assertEquals("小红", dating.getStringExtra("NickName"));

        ChatInfo info = open(dating.getStringExtra("friendId"), "小红");
        assertEquals(her.getUserId(), info.getId());
        assertEquals("小红", info.getNickName());
    }

    @Test
    public void accountNotInImIsImportedFirst() {
        UserInfo me = TestSupport.loggedIn("小明");
        String id = "im" + TestSupport.newPhone();
        assertEquals("NotImported", TestSupport.call("checkAcount", me, "UserID", id).get("data").get(0).get("AccountStatus").asText());
        assertEquals(id, open(id, "小蓝").getId());
        assertEquals("Imported", TestSupport.call("checkAcount", me, "UserID", id).get("data").get(0).get("AccountStatus").asText());
    }
}
