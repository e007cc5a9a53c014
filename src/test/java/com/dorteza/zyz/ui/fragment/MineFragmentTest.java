package com.dorteza.zyz.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.activity.MainActivity;
import com.dorteza.zyz.ui.activity.MyFeedBackActivity;
import com.dorteza.zyz.ui.activity.SettingActivity;
import com.dorteza.zyz.ui.activity.UserInviteActivity;
import com.dorteza.zyz.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Answers the photo picker's intents (gallery, then crop) with a small picture, as the user picking one. */
    public static void pickPhoto(Activity host) throws Exception {
        File picture = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int step = 0; step < 6; step++) {
            TestSupport.idle(200);
            ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
            if (asked == null) {
                return;
            }
            if (asked.intent.getAction() != null && asked.intent.getAction().contains("REQUEST_PERMISSIONS")) {
                continue;
            }
            Intent answer = new Intent().setData(Uri.fromFile(picture));
            Uri output = asked.intent.getParcelableExtra("org.devio.takephoto.OutputUri");
            if (output != null) {
                java.nio.file.Files.copy(picture.toPath(), new File(output.getPath()).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        }
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        TestSupport.idle(300);
    }

    private MainActivity openMine(UserInfo me) {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        TestSupport.idle(500);
        return main;
    }

    @Test
    public void meTabShowsMeAndChangesTheHead() throws Exception {
        UserInfo me = TestSupport.loggedIn("小明");
        MainActivity main = openMine(me);
        View mine = main.getSupportFragmentManager().findFragmentByTag("main_mine").getView();
        assertTrue(TestSupport.texts(mine).contains("小明"));
        assertTrue(TestSupport.texts(mine).toString(), TestSupport.texts(mine).contains("0\n动态"));

        mine.findViewById(R.id.head_iv).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.dialog_upload_photo_picture);
        pickPhoto(main);
        TestSupport.waitUntil("head uploaded", () -> !TestSupport.call("userDetails", me)
                .path("data").path("headImg").asText().equals(me.getHeadImg()));
        String head = TestSupport.call("userDetails", me).path("data").path("headImg").asText();
        TestSupport.waitUntil("head stored", () -> head.equals(SPUtil.get("KEY_HEAD", "")));
        assertEquals(head, AMTApplication.getUserInfo().getHeadImg());
    }

    @Test
    public void linksOpenSettingsFeedbackAndInvite() {
        UserInfo me = TestSupport.loggedIn("小红");
        MainActivity main = openMine(me);
        View mine = main.getSupportFragmentManager().findFragmentByTag("main_mine").getView();
        shadowOf(main).clearNextStartedActivities();
        mine.findViewById(R.id.setting_rl).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.feedback_rl).performClick();
        assertEquals(MyFeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        mine.findViewById(R.id.invite_rl).performClick();
        Intent[] invite = new Intent[1];
        TestSupport.waitUntil("invite opened", () -> (invite[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(UserInviteActivity.class.getName(), invite[0].getComponent().getClassName());
        Activity inviteScreen = TestSupport.start(invite[0]);
        assertTrue(TestSupport.texts(inviteScreen).contains("小红"));
    }
}
