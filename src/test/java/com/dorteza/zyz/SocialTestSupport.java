package com.dorteza.zyz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the chat, friends and message screen tests. */
public final class SocialTestSupport {

    private SocialTestSupport() {
    }

    /** Waits until the activity has started one of the given class, passing over others (permission requests). */
    public static Intent started(Activity a, Class<?> cls) {
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(cls.getSimpleName(), () -> {
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null && found[0] == null;
                 i = shadowOf(a).getNextStartedActivity()) {
                found[0] = i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first text view under v showing exactly this text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? v : null;
    }

    /** The view with this id that holds the text view showing this text (a list row, or a button in it). */
    public static View row(View root, String text, int id) {
        for (View v = withText(root, text); v != null; v = (View) v.getParent()) {
            if (v.getId() == id) {
                return v;
            }
            View inside = v.findViewById(id);
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** The dialog shown last; it must be showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }
}
