package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.db.data.FristCache;
import com.dorteza.zyz.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorteza.zyz.ui.activity.AccountScreens.assertNext;
import static com.dorteza.zyz.ui.activity.AccountScreens.open;
import static com.dorteza.zyz.ui.activity.AccountScreens.tap;
import static com.dorteza.zyz.ui.activity.AccountScreens.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void closeScreens() {
        AccountScreens.closeAll();
    }

    @Before
    public void freshStart() {
        TestSupport.freshStart();
    }

    private static Activity launch() {
        return open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** Job: first start asks for the agreement; refusing closes the app, agreeing goes on to the guide. */
    @Test
    public void agreementThenEntry() {
        Activity refused = launch();
        tapInDialog("不同意");
        TestSupport.waitUntil("the refusal toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请您同意授权"));
        assertTrue(refused.isFinishing());
        assertFalse((Boolean) SPUtil.get("KEY_IS_AGREE", false));

        Activity splash = launch();
        tapInDialog("同意");
        assertTrue((Boolean) SPUtil.get("KEY_IS_AGREE", false));
        assertNext(splash, GuideActivity.class);
    }

    /** Job: a later start (guide seen) routes a user who stayed logged in straight to the main screen. */
    @Test
    public void loggedInUserGoesToMain() {
        TestSupport.loggedIn("常客");
        FristCache.getInstance().insert();
        assertNext(launch(), MainActivity.class);
    }

    /** Job: the first-run guide pages through the welcome images; the last one offers the way in. */
    @Test
    public void guideEndsAtEntry() {
        Activity guide = open(GuideActivity.class, new Intent()
                .putExtra("indexImgs", "http://127.0.0.1:18080/files/a.png|http://127.0.0.1:18080/files/b.png"));
        View start = guide.findViewById(R.id.bt_next);
        ViewPager pager = guide.findViewById(R.id.activity_guide_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(start.getVisibility() != View.VISIBLE);
        pager.setCurrentItem(1);
        TestSupport.idle(300);
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        tap(start);
        assertNext(guide, EntryActivity.class);
    }
}
