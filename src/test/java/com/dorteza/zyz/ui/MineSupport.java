package com.dorteza.zyz.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

/** What the Me-tab and settings tests share: a signed-in user, and picking a photo as the user would. */
public final class MineSupport {

    private MineSupport() {
    }

    /** A signed-in user whose phone lets the app use the camera and the storage. */
    public static UserInfo me(String nickname) {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return TestSupport.loggedIn(nickname);
    }

    /** Taps "from the album" in the photo dialog now showing and answers the picker's intents (pick, then crop). */
    public static void pickPhoto(Activity host) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upload_photo_picture).performClick();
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
            if (String.valueOf(asked.intent.getAction()).contains("REQUEST_PERMISSIONS")) {
                continue;
            }
            Uri output = asked.intent.getParcelableExtra("org.devio.takephoto.OutputUri");
            if (output != null) {
                Files.copy(picture.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
    }

    /**
     * BitmapFactory.decodeResource as Android has it: an id that is no image file (GlideImageLoader's
     * error images are sometimes colours) gives null, where the host's stand-in throws.
     */
    @Implements(BitmapFactory.class)
    public static class AndroidBitmapFactory extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
            try {
                return ShadowBitmapFactory.decodeResource(res, id, options);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
    }
}
