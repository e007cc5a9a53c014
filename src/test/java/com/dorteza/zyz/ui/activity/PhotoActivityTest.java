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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static com.dorteza.zyz.ui.TrendSupport.click;
import static com.dorteza.zyz.ui.TrendSupport.dialogView;
import static com.dorteza.zyz.ui.TrendSupport.grant;
import static com.dorteza.zyz.ui.TrendSupport.png;
import static com.dorteza.zyz.ui.TrendSupport.view;
import static org.junit.Assert.assertEquals;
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

        TestSupport.waitUntil("uploaded", () -> TestSupport.call("getFacePhoto", me).get("data").get("photo").size() == 1);
        click(view(a.getWindow().getDecorView(), R.id.public_image_view_cancel, null));
        TestSupport.waitUntil("deleted", () -> TestSupport.call("getFacePhoto", me).get("data").get("photo").size() == 0);
    }
}
