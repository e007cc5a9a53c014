package com.dorteza.zyz.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.MineSupport;
import com.dorteza.zyz.ui.activity.MainActivity;
import com.dorteza.zyz.ui.activity.MyFeedBackActivity;
import com.dorteza.zyz.ui.activity.SettingActivity;
import com.dorteza.zyz.ui.activity.UserInviteActivity;
import com.dorteza.zyz.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainActivity main;

    private View openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        TestSupport.idle(500);
        shadowOf(main).clearNextStartedActivities();
        return main.getSupportFragmentManager().findFragmentByTag("main_mine").getView();
    }

    private String opened(View mine, int id) {
        mine.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void meTabShowsMeAndChangesTheHead() throws Exception {
        UserInfo me = MineSupport.me("小明");
        View mine = openMine();
        assertTrue(TestSupport.texts(mine).containsAll(java.util.Arrays.asList("小明", "0\n动态")));
        mine.findViewById(R.id.head_iv).performClick();
        MineSupport.pickPhoto(main);
        TestSupport.waitUntil("head stored", () -> !me.getHeadImg().equals(SPUtil.get("KEY_HEAD", me.getHeadImg())));
        String head = TestSupport.call("userDetails", me).path("data").path("headImg").asText();
        assertEquals(head, SPUtil.get("KEY_HEAD", ""));
        assertEquals(head, AMTApplication.getUserInfo().getHeadImg());
    }

    @Test
    public void linksOpenSettingsFeedbackAndInvite() {
        MineSupport.me("小红");
        View mine = openMine();
        assertEquals(SettingActivity.class.getName(), opened(mine, R.id.setting_rl));
        assertEquals(MyFeedBackActivity.class.getName(), opened(mine, R.id.feedback_rl));
        mine.findViewById(R.id.invite_rl).performClick();
        Intent[] invite = new Intent[1];
        TestSupport.waitUntil("invite opened", () -> (invite[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(UserInviteActivity.class.getName(), invite[0].getComponent().getClassName());
        Activity inviteScreen = TestSupport.start(invite[0]);
        assertTrue(TestSupport.texts(inviteScreen).contains("小红"));
    }
}
