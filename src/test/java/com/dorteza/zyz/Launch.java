package com.dorteza.zyz;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dorteza.zyz.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part and no more. It starts the backend replacement, launches the app's
 * launcher activity from the launcher intent, lets time pass (following the screens the app opens) and
 * prints the screen the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        TestSupport.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        for (int step = 0; step < 20; step++) {
            TestSupport.idle(500);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = TestSupport.start(next);
            }
        }
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Texts: " + TestSupport.texts(activity));
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    System.out.println("Dialog " + f.getClass().getSimpleName() + ": "
                            + TestSupport.texts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
                }
            }
        }
    }
}
