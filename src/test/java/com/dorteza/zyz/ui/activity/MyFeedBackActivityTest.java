package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.MineSupport;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Feedback and real-name verification, both reached from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = MineSupport.AndroidBitmapFactory.class)
public class MyFeedBackActivityTest {

    private UserInfo me;

    @Before
    public void setUp() {
        me = MineSupport.me("反馈君");
    }

    @Test
    public void submitsFeedbackWithAPhotoAndListsIt() throws Exception {
        Activity list = Robolectric.buildActivity(MyFeedBackActivity.class).setup().get();
        TestSupport.waitUntil("empty list", () -> TestSupport.texts(list).contains(list.getString(R.string.no_data)));
        list.findViewById(R.id.public_btn_tv_feedback).performClick();
        Activity feedback = TestSupport.start(shadowOf(list).getNextStartedActivity());

        feedback.findViewById(R.id.public_btn_tv).performClick();
        assertEquals(feedback.getString(R.string.feedback_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.activity_feedback_et)).setText("地图打不开");
        RecyclerView photos = feedback.findViewById(R.id.activity_feedback_photo);
        photos.measure(0, 0);
        photos.layout(0, 0, 1000, 1000);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.public_image_view).performClick();
        MineSupport.pickPhoto(feedback);
        Activity gift = Robolectric.buildActivity(GiftActivity.class, new Intent().putExtra("money", "0")).setup().get();
        feedback.findViewById(R.id.public_btn_tv).performClick();
        TestSupport.waitUntil("sent", feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_suc), ShadowToast.getTextOfLatestToast());

        TestSupport.waitUntil("listed", () -> TestSupport.texts(list).contains("地图打不开"));
        assertFalse("the gift screen stays open", gift.isFinishing());
        JsonNode mine = TestSupport.call("getUserFeedbackList", me, "p", "1", "s", "10").path("data").path("list");
        assertFalse(mine.get(0).path("photo").asText().isEmpty());
    }

    @Test
    public void realNameVerification() throws Exception {
        org.robolectric.android.controller.ActivityController<CertificationCenterActivity> screen =
                Robolectric.buildActivity(CertificationCenterActivity.class).setup();
        Activity center = screen.get();
        assertTrue(center.findViewById(R.id.activity_certification_center_btn).isEnabled());
        center.findViewById(R.id.activity_certification_center_btn).performClick();
        Activity auth = TestSupport.start(shadowOf(center).getNextStartedActivity());
        ((EditText) auth.findViewById(R.id.fragment_realname_auth_name_et)).setText("张三");
        ((EditText) auth.findViewById(R.id.fragment_realname_auth_identy_et)).setText("11010119900307123X");
        auth.findViewById(R.id.public_btn_tv).performClick();
        assertEquals(auth.getString(R.string.edit_userinfo_identy_positive), ShadowToast.getTextOfLatestToast());

        for (int side : new int[]{R.id.fragment_realname_auth_positive, R.id.fragment_realname_auth_opposite}) {
            auth.findViewById(side).performClick();
            TestSupport.idle(300);
            MineSupport.pickPhoto(auth);
        }
        auth.findViewById(R.id.public_btn_tv).performClick();
        TestSupport.waitUntil("submitted", auth::isFinishing);
        assertEquals(0, TestSupport.call("userDetails", me).path("data").path("auth").asInt());

        screen.pause().resume();
        assertFalse(center.findViewById(R.id.activity_certification_center_btn).isEnabled());
    }
}
