package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.MineSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The two screens only the manifest starts: merchant check-in and the face-into-video merge. */
@RunWith(RobolectricTestRunner.class)
public class ShopInActivityTest {

    @Test
    public void checkInUpdatesTheBasicProfile() throws Exception {
        UserInfo me = MineSupport.me("店主");
        Activity shop = Robolectric.buildActivity(ShopInActivity.class).setup().get();
        TestSupport.idle(500);
        assertTrue(TestSupport.texts(shop).containsAll(java.util.Arrays.asList("店主", "男", "1995-05-05(金牛座)")));
        ((EditText) shop.findViewById(R.id.name_tv)).setText("张老板");
        shop.findViewById(R.id.head_iv).performClick();
        MineSupport.pickPhoto(shop);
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
        MineSupport.me("视频君");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditFaceVideoActivity.class)
                .putExtra("vidseo_path", "/no/such/video.mp4");
        EditFaceVideoActivity a = Robolectric.buildActivity(EditFaceVideoActivity.class, intent).setup().get();
        TestSupport.idle(2000);
        assertFalse(a.isFinishing());
        assertFalse(new File(a.imagePath).exists());
    }
}
