package com.dorteza.zyz.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.chatTx.ChatActivity;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.base.ChatInfo;
import com.dorteza.zyz.ui.activity.MainActivity;
import com.dorteza.zyz.ui.activity.MyCollectActivity;
import com.dorteza.zyz.ui.activity.StarActivity;
import com.dorteza.zyz.ui.activity.SystemMessageActivity;
import com.dorteza.zyz.ui.activity.UserDatingOpenActivity;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.ui.activity.ZhenBiMoneyActivity;
import com.dorteza.zyz.ui.widget.xtablayout.XTabLayout;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.dorteza.zyz.SocialTestSupport.dialog;
import static com.dorteza.zyz.SocialTestSupport.started;
import static com.dorteza.zyz.TestSupport.texts;
import static com.dorteza.zyz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab1's conversations page: the list, its shortcut rows and the pay-to-message gate. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTxFragmentTest {

    private UserInfo me;
    private UserInfo her;

    @Before
    public void setUp() {
        TIMManager.getInstance().reset();
        me = TestSupport.loggedIn("小明");
        her = TestSupport.register(TestSupport.newPhone(), "小红", 2);
    }

    /** Opens Main, taps the header's messages tab, and lets her message arrive. */
    private Activity conversations(String text) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((XTabLayout) main.findViewById(R.id.public_main_head_tab)).getTabAt(2).select();
        TestSupport.idle(300);
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        assertTrue(TIMManager.getInstance().receiveMessage(her.getUserId(), msg));
        waitUntil("the conversation", () -> texts(main).contains(text));
        return main;
    }

    /** Every screen started until one of this class and a moment after it (Robolectric keeps one list for all screens). */
    private static List<Intent> openedWith(Activity any, Class<?> cls) {
        List<Intent> opened = new ArrayList<>();
        waitUntil(cls.getSimpleName(), () -> {
            takeStarted(any, opened);
            return opened.stream().anyMatch(i -> cls.getName().equals(i.getComponent().getClassName()));
        });
        TestSupport.idle(300);
        takeStarted(any, opened);
        return opened;
    }

    private static void takeStarted(Activity any, List<Intent> into) {
        for (Intent i = shadowOf(any).getNextStartedActivity(); i != null; i = shadowOf(any).getNextStartedActivity()) {
            into.add(i);
        }
    }

    @Test
    public void listShowsLastMessageDeletesAndOpensShortcuts() {
        Activity main = conversations("你好呀");
        main.findViewById(R.id.tuikit_conversation_delete).performClick();
        TestSupport.idle(200);
        assertTrue(TIMManager.getInstance().getConversationList().isEmpty());
        assertFalse(texts(main).contains("你好呀"));

        main.findViewById(R.id.star_msg_rl).performClick();
        started(main, StarActivity.class);
        main.findViewById(R.id.collect_msg_rl).performClick();
        started(main, MyCollectActivity.class);
        main.findViewById(R.id.system_msg_rl).performClick();
        started(main, SystemMessageActivity.class);
    }

    @Test
    public void unpaidChatGoesToRechargeThenBuysAndOpensChat() {
        Activity main = conversations("在吗");
        main.findViewById(R.id.tuikit_conversation_content).performClick();
        waitUntil("the buy dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(dialog().getWindow().getDecorView()).contains("开启私聊30图币"));
        Dialog buy = dialog();
        buy.findViewById(R.id.buy_tv).performClick();
        waitUntil("the recharge dialog", () -> dialog() != buy);
        dialog().findViewById(R.id.dialog_base_cancel).performClick();
        started(main, ZhenBiMoneyActivity.class);

        // Paid coins buy the chat: the dialog closes and the chat opens.
        TestSupport.call("recharge", me, "user_id", me.getUserId(), "type", "1", "money", "6", "pay_type", "1", "is_vip", "0");
        TestSupport.server().state.confirmPayment(TestSupport.server().state.lastOrder(me.getUserId()));

        // A chat bought meanwhile on another's profile opens only that profile's chat.
        UserInfo other = TestSupport.register(TestSupport.newPhone(), "小芳", 2);
        Activity profile = TestSupport.start(new Intent(main, UserDetailActivity.class).putExtra("user_id", other.getUserId()));
        TestSupport.waitUntil("the profile", () -> texts(profile).contains("小芳"));
        TestSupport.idle(600);
        profile.findViewById(R.id.add_friend).performClick();
        waitUntil("her buy dialog", () -> ShadowDialog.getLatestDialog() != buy && ShadowDialog.getLatestDialog().findViewById(R.id.buy_tv) != null);
        TestSupport.idle(600);
        dialog().findViewById(R.id.buy_tv).performClick();
        List<Intent> opened = openedWith(main, UserDatingOpenActivity.class);
        assertEquals(1, opened.size());
        assertEquals(other.getUserId(), opened.get(0).getStringExtra("friendId"));

        TestSupport.idle(600);
        buy.findViewById(R.id.buy_tv).performClick();
        opened = openedWith(main, ChatActivity.class);
        assertEquals(1, opened.size());
        assertEquals(her.getUserId(), ((ChatInfo) opened.get(0).getSerializableExtra("chatInfo")).getId());
        assertEquals(0, TestSupport.server().state.coins(me.getUserId()));
        assertFalse(buy.isShowing());

        // Bought once: the next tap opens the chat at once.
        TestSupport.idle(600);
        main.findViewById(R.id.tuikit_conversation_content).performClick();
        started(main, ChatActivity.class);
    }
}
