package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorteza.zyz.ui.TrendSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewActivityTest {

    private static TouchImageViewActivity open(String images) {
        return Robolectric.buildActivity(TouchImageViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TouchImageViewActivity.class).putExtra("images", images).putExtra("position", 1)
                .putExtra("isUserTrend", true)).setup().get();
    }

    /** Job 8: the viewer opens at the tapped photo, pages, and hands back where it ended (at most 2 for trends);
     *  a photo that can't be loaded closes it. */
    @Test
    public void viewPhotos() {
        TestSupport.loggedIn("看图的人");
        TouchImageViewActivity a = open(png("p0") + "|" + png("p1") + "|" + png("p2") + "|" + png("p3"));
        TextView num = a.findViewById(R.id.activity_touch_imageview_num);
        TestSupport.waitUntil("all loaded", () -> "2/4".equals(num.getText().toString()));
        ((ViewPager) a.findViewById(R.id.activity_touch_imageview_pager)).setCurrentItem(3);
        assertEquals("4/4", num.getText().toString());
        ((ViewPager) a.findViewById(R.id.activity_touch_imageview_pager)).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("index", -1));

        TouchImageViewActivity missing = open(png("p4") + "|http://127.0.0.1:18080/files/missing.png");
        TestSupport.waitUntil("closed", missing::isFinishing);
    }
}
