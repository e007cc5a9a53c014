package com.dorteza.zyz.ui;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.activity.MainActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the trend, video and album tests share: coins through a test-confirmed payment, posts, dialogs, views. */
public final class TrendSupport {

    private TrendSupport() {
    }

    /** Grants what the user would allow: location, camera, storage, microphone. */
    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Grants the permissions and opens the main screen. */
    public static MainActivity main() {
        grant();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Buys 300 coins (图币) for the user: a recharge order that test code marks paid. */
    public static void buyCoins(UserInfo u) {
        com.dorteza.zyz.CoinSupport.buyCoins(u, "30");
    }

    /** Posts a trend with one photo (type 1) or a video (type 3) as the user; answers its id. */
    public static String post(UserInfo u, String title, int type) {
        JsonNode a = TestSupport.call("multipart:release", u, "title", title, "type", String.valueOf(type),
                "city_name", "北京市", "video_id", type == 1 ? "" : "v" + title + ".mp4");
        assertEquals(a.toString(), "1", a.get("code").asText());
        return TestSupport.call("userDynamic", u, "page", "1", "size", "1").get("data").get(0).get("id").asText();
    }

    /** The latest dialog's view with this id, once it is there. */
    public static View dialogView(int id) {
        TestSupport.waitUntil("a dialog with view " + id, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Clicks the view after the click guard's 500 ms have passed. */
    public static void click(View v) {
        TestSupport.idle(600);
        v.performClick();
    }

    /** The first shown view under root with this id whose texts include the text (any, if null), once it is there. */
    public static View view(View root, int id, String text) {
        TestSupport.waitUntil("a view " + id + " with " + text, () -> search(root, id, text) != null);
        return search(root, id, text);
    }

    private static View search(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id && (text == null || TestSupport.texts(v).contains(text))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = search(((ViewGroup) v).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the TextView with this id under a view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** How many views under v have this id. */
    public static int count(View v, int id) {
        int n = v.getId() == id ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += count(((ViewGroup) v).getChildAt(i), id);
        }
        return n;
    }

    /** A small real PNG file, as a picked or captured photo would be. */
    public static File png(String name) {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }
}
