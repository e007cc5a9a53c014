package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.utils.SPUtil;
import com.fasterxml.jackson.databind.JsonNode;

import org.devio.takephoto.model.TImage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.dorteza.zyz.ui.TrendSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReleaseTrendActivityTest {

    /** Job 2: a photo trend with a topic and an @friend; no coins → recharge dialog; once paid it posts and shows. */
    @Test
    public void postPhotoTrend() {
        UserInfo me = TestSupport.loggedIn("发布者");
        UserInfo friend = TestSupport.register(TestSupport.newPhone(), "被at的人", 2);
        TestSupport.call("addFriend", me, "friend_id", friend.getUserId(), "check_message", "hi");

        MainActivity main = main();
        main.findViewById(R.id.main_tab_circle).performClick();
        click(main.getSupportFragmentManager().findFragmentByTag("main_circle").getView().findViewById(R.id.add_iv));
        click(dialogView(R.id.buy_tv));
        TestSupport.idle(300);
        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("10", select.getStringExtra("beh_price"));

        ArrayList<TImage> picked = new ArrayList<>();
        picked.add(TImage.of(png("picked").getPath(), TImage.FromType.OTHER));
        Intent intent = new Intent(main, ReleaseTrendActivity.class).putExtra("list", picked)
                .putExtra("beh_price", select.getStringExtra("beh_price"));
        ReleaseTrendActivity release = Robolectric.buildActivity(ReleaseTrendActivity.class, intent).setup().get();
        EditText et = release.findViewById(R.id.activity_release_trend_et);
        et.setText("今天天气好");
        et.setSelection(5);
        click(release.findViewById(R.id.bottom_topic));
        Activity topics = TestSupport.start(shadowOf(release).getNextStartedActivity());
        click(view(topics.getWindow().getDecorView(), R.id.rl, "#周末去哪儿"));
        click(release.findViewById(R.id.bottom_at));
        Activity friends = TestSupport.start(shadowOf(release).getNextStartedActivity());
        click(view(friends.getWindow().getDecorView(), R.id.rl, "被at的人"));
        TestSupport.idle(300);
        String title = et.getText().toString();
        assertEquals("今天天气好#周末去哪儿@被at的人", title);

        click(release.findViewById(R.id.public_title_right));
        click(dialogView(R.id.dialog_base_cancel));
        TestSupport.idle(300);
        assertEquals(ZhenBiMoneyActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());

        buyCoins(me);
        click(release.findViewById(R.id.public_title_right));
        TestSupport.waitUntil("posted", release::isFinishing);
        assertEquals("动态发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(290, TestSupport.server().state.coins(me.getUserId()));
        JsonNode t = TestSupport.call("userDynamic", me, "user_id", me.getUserId()).get("data").get(0);
        assertEquals("周末去哪儿", t.get("topic_title").asText());
        assertEquals("被at的人", t.get("friend_nickname").asText());
        assertTrue(t.get("photo").asText().startsWith("http://127.0.0.1"));
        view(main.getSupportFragmentManager().findFragmentByTag("main_circle").getView(), R.id.item_my_trend_rl, title);
    }

    /** Job 3: the square's video button leads through the price dialog to the record tab; recording and importing
     *  need the video SDK's native code, so the stand-ins say so and no video reaches UploadVideoZZActivity. */
    @Test
    public void recordOrImportVideo() {
        TestSupport.loggedIn("拍视频的人");
        SPUtil.put("KEY_OPEN_VIDEO", 1);
        MainActivity main = main();
        main.findViewById(R.id.main_tab_ground).performClick();
        View square = main.getSupportFragmentManager().findFragmentByTag("main_ground").getView();
        click(square.findViewById(R.id.public_main_title_right));
        click(dialogView(R.id.buy_tv));
        TestSupport.idle(300);
        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(1, select.getIntExtra("curItem", 0));
        assertEquals("10", select.getStringExtra("beh_price"));
        Activity a = TestSupport.start(select);
        TestSupport.waitUntil("record and import tabs",
                () -> TestSupport.texts(a).containsAll(Arrays.asList("本机无法录制视频", "本机无法导入视频")));
    }
}
