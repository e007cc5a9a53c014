package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.dorteza.zyz.SocialTestSupport.started;
import static com.dorteza.zyz.SocialTestSupport.row;
import static com.dorteza.zyz.TestSupport.call;
import static com.dorteza.zyz.TestSupport.texts;
import static com.dorteza.zyz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Contacts: grouped by pinyin with the side letter bar, the new-friend badge, and search among my friends. */
@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {

    /** Touches the side letter bar on one of its 27 letters (A..Z, #). */
    private static void touchLetter(View bar, int index) {
        float y = bar.getHeight() * (index + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        TestSupport.idle(200);
    }

    @Test
    public void contactsGroupedByPinyinWithLetterBarBadgeAndSearch() {
        UserInfo me = TestSupport.loggedIn("小明");
        String[] names = {"张三", "阿里", "白云", "陈晨", "邓丁", "Eve", "方芳", "高歌", "何禾", "李四", ""};
        for (String name : names) {
            UserInfo f = TestSupport.register(TestSupport.newPhone(), name, 2);
            call("addFriend", me, "friend_id", f.getUserId(), "status", "1", "check_message", "");
        }
        call("settingAddFriendCheck", me, "status", "1");
        UserInfo asking = TestSupport.register(TestSupport.newPhone(), "赵六", 1);
        call("addFriend", asking, "friend_id", me.getUserId(), "status", "1", "check_message", "我是赵六");

        Activity a = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        waitUntil("my friends", () -> texts(a).contains("阿里"));
        List<String> shown = texts(a);
        assertEquals(shown.indexOf("A") + 1, shown.indexOf("阿里"));
        assertEquals(shown.indexOf("B") + 1, shown.indexOf("白云"));
        assertEquals("1", ((TextView) a.findViewById(R.id.new_friend_num)).getText().toString());
        assertFalse(shown.contains("张三"));

        View bar = a.findViewById(R.id.dialog_friend_letterbar);
        touchLetter(bar, 25);
        assertTrue(texts(a).contains("张三"));
        touchLetter(bar, 26);
        assertTrue(texts(a).contains("#"));

        row(a.findViewById(R.id.public_recyclerview_rv), "张三", R.id.rl).performClick();
        assertEquals(UserDetailActivity.class.getName(), started(a, UserDetailActivity.class).getComponent().getClassName());
        a.findViewById(R.id.new_rl).performClick();
        started(a, NewFriendActivity.class);
        a.findViewById(R.id.ll_search).performClick();
        started(a, SearchMyFriendActivity.class);

        Activity search = Robolectric.buildActivity(SearchMyFriendActivity.class).setup().get();
        waitUntil("the friends to search", () -> texts(search).contains("阿里"));
        ((EditText) search.findViewById(R.id.et_shop__search)).setText("李");
        TestSupport.idle(200);
        assertTrue(texts(search).contains("李四"));
        assertFalse(texts(search).contains("张三"));
        ((EditText) search.findViewById(R.id.et_shop__search)).setText("王");
        TestSupport.idle(200);
        assertTrue(texts(search).contains("没有搜索结果哦～"));
    }
}
