package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;

import org.devio.takephoto.uitl.TConstant;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the account-screen tests do as a user: open screens, type, tap, pick a photo, answer dialogs. */
final class AccountScreens {

    /** Screens opened by the current test; destroyed after it so they stop receiving RxBus events. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        TestSupport.server();
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    /** Opens the screen an intent names, as the system does when the app starts it. */
    static Activity open(Intent intent) {
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
            }
        }
        OPEN.clear();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        TestSupport.idle(100);
    }

    /** Taps a view the user can tap (it must be enabled and shown). */
    static void tap(View v) {
        assertTrue("enabled: " + v, v.isEnabled() && v.getVisibility() == View.VISIBLE);
        v.performClick();
        TestSupport.idle(600);
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** The next screen the activity started, waiting for the backend's answer if need be. */
    static Intent next(Activity a) {
        final Intent[] next = new Intent[1];
        TestSupport.waitUntil("a screen started by " + a.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static void assertNext(Activity a, Class<?> expected) {
        assertEquals(expected.getName(), next(a).getComponent().getClassName());
    }

    static void waitToast(String text) {
        TestSupport.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the button with this text in the shown dialog holding it. */
    static void tapInDialog(String text) {
        TestSupport.waitUntil("a dialog with " + text, () -> find(text) != null);
        tap(find(text));
    }

    private static View find(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                for (View v : d.getWindow().getDecorView().getTouchables()) {
                    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    /** Asks for a code on a screen and answers the code the backend sent to that phone. */
    static String askCode(Activity a, String phone, String type) {
        tap(a, R.id.activity_login_getcode_tv);
        TestSupport.waitUntil("the SMS code", () -> TestSupport.server().state.lastCode(phone, type) != null);
        return TestSupport.server().state.lastCode(phone, type);
    }

    /** Picks a head photo from the gallery through the photo picker and its crop screen. */
    static void pickPhoto(Activity a) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        tap(a, R.id.edit_head_iv);
        tapInDialog("从相册选择");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(a.getCacheDir(), "picked.png");
        png(photo);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.idle(200);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TConstant.OWN_CROP_ACTIVITY, crop.getComponent().getClassName());
        png(new File(((Uri) crop.getParcelableExtra(TConstant.EXTRA_OUTPUT_URI)).getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestSupport.waitUntil("the photo", () -> a.findViewById(R.id.next_iv).isEnabled());
    }

    private static void png(File f) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Fills the four first-profile screens from EditUserHead on and taps the last one's next; answers that screen. */
    static Activity fillProfile(Activity head, String nickname) throws IOException {
        pickPhoto(head);
        tap(head, R.id.next_iv);
        Activity nick = open(next(head));
        type(nick, R.id.nickname_et, nickname);
        tap(nick, R.id.next_iv);
        Activity sex = open(next(nick));
        tap(sex, R.id.fragment_edit_userinfo_one_sex_weman_tv);
        tap(sex, R.id.next_iv);
        Activity birthday = open(next(sex));
        tap(birthday, R.id.birthday_tv);
        tapInDialog("确定");
        tap(birthday, R.id.next_iv);
        return birthday;
    }
}
