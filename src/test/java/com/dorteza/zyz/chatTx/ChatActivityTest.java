package com.dorteza.zyz.chatTx;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.TIMUserInfo;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.base.ChatInfo;
import com.dorteza.zyz.ui.activity.MainActivity;
import com.dorteza.zyz.ui.widget.xtablayout.XTabLayout;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static com.dorteza.zyz.SocialTestSupport.withText;
import static com.dorteza.zyz.TestSupport.texts;
import static com.dorteza.zyz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A C2C chat: text and dating-tag messages, received tags, and IM's forced offline. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private UserInfo her;
    private Activity chat;

    @Before
    public void setUp() {
        TIMManager.getInstance().reset();
        TestSupport.loggedIn("小明");
        her = TestSupport.register(TestSupport.newPhone(), "小红", 2);
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(her.getUserId());
        info.setNickName("小红");
        chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatInfo", info)).setup().get();
        waitUntil("the dating tags", () -> texts(chat).contains("拥抱"));
    }

    @Test
    public void sendTextAndTagShowInChatAndConversationList() {
        ((EditText) chat.findViewById(R.id.tuikit_chat_message_input)).setText("明天见");
        chat.findViewById(R.id.tuikit_send_btn).performClick();
        waitUntil("the text message", () -> texts(chat).contains("明天见"));

        withText(chat.findViewById(R.id.recyclerView), "拥抱").performClick();
        waitUntil("the tag message", () -> texts(chat).contains("我 送给小红一个拥抱"));

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((XTabLayout) main.findViewById(R.id.public_main_head_tab)).getTabAt(2).select();
        waitUntil("the conversation", () -> texts(main).contains("[自定义消息]"));
    }

    private static TIMMessage tag(String json) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        msg.addElement(elem);
        return msg;
    }

    @Test
    public void receivedTagIsDrawnOnlyInVersionOneAndForcedOfflineLogsOut() {
        String json = "{\"call_id\":\"" + her.getUserId() + "\",\"callNickName\":\"小红\",\"toNickName\":\"小明\","
                + "\"text\":\"$nikename 送给TA一个%s\",\"fromOs\":\"android\",\"version\":%d}";
        TIMManager.getInstance().receiveMessage(her.getUserId(), tag(String.format(json, "飞吻", 2)));
        TIMManager.getInstance().receiveMessage(her.getUserId(), tag(String.format(json, "拥抱", 1)));
        waitUntil("the received tag", () -> texts(chat).contains("小红 送给我一个拥抱"));
        assertFalse(texts(chat).toString().contains("飞吻"));

        TIMManager.getInstance().forceOffline();
        TestSupport.idle(200);
        assertEquals("您的帐号已在其它终端登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertEquals("", TIMUserInfo.getInstance().getToken());
        assertFalse(TIMUserInfo.getInstance().isAutoLogin());
    }
}
