package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorteza.zyz.ui.TrendSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyTrendActivityTest {

    private static Activity open(Class<? extends Activity> screen) {
        return TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Job 6: my trends, my collections (trends and videos), my comments, my likes, comments received with a reply. */
    @Test
    public void myLists() {
        UserInfo other = TestSupport.register(TestSupport.newPhone(), "别人", 2);
        buyCoins(other);
        String theirs = post(other, "别人的动态", 1);
        String video = post(other, "别人的视频", 3);
        UserInfo me = TestSupport.loggedIn("我自己");
        buyCoins(me);
        String mine = post(me, "我的一条", 1);
        TestSupport.call("dynamicLike", me, "dynamic_id", theirs);
        TestSupport.call("dynamicCollection", me, "dynamic_id", theirs, "dynamic_user_id", other.getUserId());
        TestSupport.call("dynamicCollection", me, "dynamic_id", video, "dynamic_user_id", other.getUserId());
        TestSupport.call("sendDynamicComment", me, "dynamic_id", theirs, "content", "我评论别人");
        TestSupport.call("sendDynamicComment", other, "dynamic_id", mine, "content", "别人评论我");
        SPUtil.put("KEY_OPEN_VIDEO", 1);

        view(open(MyTrendActivity.class).getWindow().getDecorView(), R.id.item_fragment_my_trend_content, "我的一条");
        Activity collect = open(MyCollectActivity.class);
        view(collect.getWindow().getDecorView(), R.id.rl, "别人的动态");
        TestSupport.waitUntil("the collected video", () -> count(collect.getWindow().getDecorView(), R.id.rl) == 2);
        assertFalse("the bus holds no screen it has nothing to deliver to (S10)", RxBus.getDefault().isRegistered(collect));
        view(open(MyCommentActivity.class).getWindow().getDecorView(), R.id.rl, "我评论别人");
        view(open(MyPraiseActivity.class).getWindow().getDecorView(), R.id.rl, "别人的动态");

        Activity received = open(ReceiveCommentActivity.class);
        click(view(view(received.getWindow().getDecorView(), R.id.rl, "别人评论我"), R.id.reply_tv, null));
        ((EditText) dialogView(R.id.bottom_edit)).setText("谢谢");
        click(dialogView(R.id.bottom_comment));
        TestSupport.waitUntil("replied", () -> "已回复".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("谢谢", TestSupport.call("getDynamicComment", me, "dynamic_id", mine, "page", "1")
                .get("data").get(0).get("reply").get(0).get("content").asText());
    }
}
