package com.dorteza.zyz.ui;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.bean.UserInfo;
import com.fasterxml.jackson.databind.JsonNode;

import com.dorteza.zyz.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the trend, video and album tests share: coins through a test-confirmed payment, posts, dialogs, rows. */
public final class TrendSupport {

    private TrendSupport() {
    }

    /** Grants what the user would allow (location, camera, storage, microphone) and opens the main screen. */
    public static MainActivity main() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Buys 300 coins (图币) for the user: a recharge order that test code marks paid. */
    public static void buyCoins(UserInfo u) {
        assertEquals("1", TestSupport.call("recharge", u, "type", "1", "pay_type", "1", "money", "30").get("code").asText());
        TestSupport.server().state.confirmPayment(TestSupport.server().state.lastOrder(u.getUserId()));
    }

    /** Posts a trend with one photo (type 1) or a video (type 3) as the user; answers its id. */
    public static String post(UserInfo u, String title, int type) {
        JsonNode a = TestSupport.call("multipart:release", u, "title", title, "type", String.valueOf(type),
                "city_name", "北京市", "video_id", type == 1 ? "" : "v" + title + ".mp4");
        assertEquals(a.toString(), "1", a.get("code").asText());
        return TestSupport.call("userDynamic", u, "user_id", u.getUserId(), "page", "1", "size", "1")
                .get("data").get(0).get("id").asText();
    }

    /** The latest dialog's view with this id (the first one, once laid out). */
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

    /** The laid-out row of the list that shows this text. */
    public static View row(RecyclerView list, String text) {
        TestSupport.waitUntil("a row with " + text, () -> find(list, text) != null);
        return find(list, text);
    }

    private static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of the TextView with this id inside a row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Counts the item views under a view group (depth first) that have this id. */
    public static int count(View v, int id) {
        int n = v.getId() == id ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += count(((ViewGroup) v).getChildAt(i), id);
            }
        }
        return n;
    }
}
