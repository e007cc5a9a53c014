package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile (jobs-home J15–J17): info, photos, gifts, follow, report; my own profile and its info tab. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    static Activity profile(String userId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra("user_id", userId).putExtra("type", type);
        Activity a = TestSupport.start(intent);
        TestSupport.waitUntil("profile", () -> a.findViewById(R.id.viewpager) != null
                && ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount() == 1);
        return a;
    }

    static boolean follows(UserInfo me, UserInfo her) {
        return TestSupport.call("userDetails", me, "user_id", her.getUserId()).get("data").get("is_collect").asInt() == 1;
    }

    @Test
    public void otherUserShowsInfoLockedPhotosGiftsFollowsAndReports() {
        UserInfo her = TestSupport.register(TestSupport.newPhone(), "资料里的她", 2);
        TestSupport.call("modifyData", her, "sign", "喜欢旅行");
        TestSupport.call("multipart:uploadFireEyeJingjingImg", her);
        UserInfo me = TestSupport.loggedIn("看资料的我");
        Activity a = profile(her.getUserId(), 0);
        List<String> texts = TestSupport.texts(a);
        assertTrue(texts.toString(), texts.contains("资料里的她") && texts.contains("个性签名: 喜欢旅行") && texts.contains("31岁"));

        // Private photos are locked: a tap offers them at the fire-eye price; without coins the app sends to recharge.
        android.support.v7.widget.RecyclerView photos = a.findViewById(R.id.user_photo_rv);
        photos.getChildAt(0).findViewById(R.id.public_image_view).performClick();
        TestSupport.waitUntil("price", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.buy_tv) != null);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(buy.getWindow().getDecorView()).toString(), TestSupport.texts(buy.getWindow().getDecorView()).toString().contains("20"));
        buy.dismiss();

        a.findViewById(R.id.send_gift).performClick();
        TestSupport.waitUntil("gift catalogue", () -> ShadowDialog.getLatestDialog() != buy
                && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("玫瑰"));
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.start_friend).performClick();
        TestSupport.waitUntil("followed", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(follows(me, her));
        TestSupport.idle(600);
        a.findViewById(R.id.start_friend).performClick();
        TestSupport.waitUntil("unfollowed", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!follows(me, her));

        a.findViewById(R.id.more_iv).performClick();
        TestSupport.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_dialog_recyclerview).performClick();
        TestSupport.idle(200);
        Activity report = TestSupport.start(shadowOf(a).getNextStartedActivity());
        report.findViewById(R.id.activity_user_report_title1).performClick();
        Activity reason = TestSupport.start(shadowOf(report).getNextStartedActivity());
        reason.findViewById(R.id.public_btn_tv).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.report_sel_hint), ShadowToast.getTextOfLatestToast());
        reason.findViewById(R.id.item_report).performClick();
        TestSupport.idle(600);
        reason.findViewById(R.id.public_btn_tv).performClick();
        TestSupport.waitUntil("reported", () -> reason.isFinishing());
        assertEquals(WithdrawalResultActivity.class.getName(), shadowOf(reason).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myOwnProfileShowsTheInfoTabAndOpensEditing() {
        UserInfo me = TestSupport.loggedIn("自己");
        TestSupport.call("modifyData", me, "height", "175", "career", "设计师", "native_place", "杭州");
        Activity a = profile(me.getUserId(), 1);
        TestSupport.waitUntil("info tab", () -> TestSupport.texts(a).contains("设计师"));
        List<String> texts = TestSupport.texts(a);
        assertTrue(texts.toString(), texts.contains("杭州") && texts.contains("自己"));
        assertEquals(android.view.View.GONE, a.findViewById(R.id.send_gift).getVisibility());
        a.findViewById(R.id.public_tv).performClick();
        assertEquals(PerfectUserInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshReloadsTheTrendList() {
        UserInfo me = TestSupport.loggedIn("发动态的我");
        TestSupport.call("recharge", me, "money", "6", "type", "1", "pay_type", "1");
        TestSupport.server().state.confirmPayment(TestSupport.server().state.lastOrder(me.getUserId()));
        UserDetailActivity a = (UserDetailActivity) profile(me.getUserId(), 0);
        TestSupport.idle(1000);
        TestSupport.call("multipart:release", me, "title", "刚发的动态", "type", "1", "city_name", "北京市");
        a.onRefresh();
        TestSupport.waitUntil("new trend", () -> TestSupport.texts(a).contains("刚发的动态"));
    }
}
