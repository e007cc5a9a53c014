package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;

import org.devio.takephoto.uitl.TConstant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static com.dorteza.zyz.ui.TrendSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /** Job 7: my album uploads a photo picked and cropped through the photo picker, shows it, and deletes it. */
    @Test
    public void uploadAndDelete() throws Exception {
        UserInfo me = TestSupport.loggedIn("相册主人");
        grant();
        PhotoActivity a = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        click(a.findViewById(R.id.public_title_right));
        pickAndCrop(a);

        TestSupport.waitUntil("uploaded", () -> TestSupport.call("getFacePhoto", me).get("data").get("photo").size() == 1);
        click(view(a.getWindow().getDecorView(), R.id.public_image_view_cancel, null));
        TestSupport.waitUntil("deleted", () -> TestSupport.call("getFacePhoto", me).get("data").get("photo").size() == 0);
    }

    /** Picks a photo in the gallery (the photo picker stand-in's intents) and crops it, as the user would. */
    private static void pickAndCrop(Activity a) throws Exception {
        click(dialogView(R.id.dialog_upload_photo_picture));
        TestSupport.idle(300);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("album"))));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(TConstant.OWN_CROP_ACTIVITY, crop.getComponent().getClassName());
        Uri out = crop.getParcelableExtra(TConstant.EXTRA_OUTPUT_URI);
        Files.copy(png("cropped").toPath(), new File(out.getPath()).toPath());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** My profile's cover (S11): a picked and cropped photo is saved on the server, not only shown. */
    @Test
    public void profileCover() throws Exception {
        grant();
        UserInfo me = TestSupport.loggedIn("换封面");
        UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserDetailActivity.class).putExtra("user_id", me.getUserId()).putExtra("type", 1)).setup().get();
        click(a.findViewById(R.id.head_fl));
        pickAndCrop(a);
        TestSupport.waitUntil("cover saved", () -> TestSupport.call("userDetails", me, "user_id", me.getUserId())
                .get("data").get("userBg").asText().startsWith("http://127.0.0.1"));
    }
}
