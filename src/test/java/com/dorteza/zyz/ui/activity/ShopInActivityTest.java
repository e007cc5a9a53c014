package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.fragment.MineFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two screens only the manifest starts: merchant check-in and the face-into-video merge. */
@RunWith(RobolectricTestRunner.class)
public class ShopInActivityTest {

    @Test
    public void checkInUpdatesTheBasicProfile() throws Exception {
        TestSupport.server();
        UserInfo me = TestSupport.loggedIn("店主");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity shop = Robolectric.buildActivity(ShopInActivity.class).setup().get();
        TestSupport.idle(500);
        assertTrue(TestSupport.texts(shop).containsAll(java.util.Arrays.asList("店主", "男", "1995-05-05(金牛座)")));
        ((EditText) shop.findViewById(R.id.name_tv)).setText("张老板");
        shop.findViewById(R.id.head_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upload_photo_picture).performClick();
        MineFragmentTest.pickPhoto(shop);
        assertTrue(shop.findViewById(R.id.next_tv).isEnabled());
        shop.findViewById(R.id.next_tv).performClick();

        TestSupport.waitUntil("face prompt", () -> ShadowDialog.getLatestDialog() != null
                && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("跳过"));
        assertEquals("张老板", TestSupport.call("userDetails", me).path("data").path("nickName").asText());
        Dialog prompt = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.dialog_base_sure, R.id.dialog_base_cancel}) {
            if ("跳过".contentEquals(((android.widget.TextView) prompt.findViewById(id)).getText())) {
                prompt.findViewById(id).performClick();
            }
        }
        TestSupport.idle(300);
        assertEquals(MainActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faceVideoMergeOfAMissingVideoLeavesNoImage() {
        TestSupport.server();
        TestSupport.loggedIn("视频君");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditFaceVideoActivity.class)
                .putExtra("vidseo_path", "/no/such/video.mp4");
        EditFaceVideoActivity a = Robolectric.buildActivity(EditFaceVideoActivity.class, intent).setup().get();
        TestSupport.idle(2000);
        assertFalse(a.isFinishing());
        assertFalse(new File(a.imagePath).exists());
    }
}
