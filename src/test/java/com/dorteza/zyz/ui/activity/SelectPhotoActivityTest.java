package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorteza.zyz.ui.TrendSupport.click;
import static com.dorteza.zyz.ui.TrendSupport.dialogView;
import static com.dorteza.zyz.ui.TrendSupport.main;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {

    /** Job 3: the square's video button leads through the price dialog to the record tab; recording and
     *  importing need the video SDK's native code, so the stand-ins say so and no video reaches UploadVideoZZActivity. */
    @Test
    public void recordOrImportVideo() {
        TestSupport.loggedIn("拍视频的人");
        SPUtil.put("KEY_OPEN_VIDEO", 1);
        MainActivity main = main();
        main.findViewById(R.id.main_tab_ground).performClick();
        View square = main.getSupportFragmentManager().findFragmentByTag("main_ground").getView();
        click(square.findViewById(R.id.public_main_title_right));
        click(dialogView(R.id.buy_tv));
        TestSupport.idle(300);
        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(1, select.getIntExtra("curItem", 0));
        assertEquals("10", select.getStringExtra("beh_price"));

        Activity a = TestSupport.start(select);
        TestSupport.waitUntil("record and import tabs",
                () -> TestSupport.texts(a).containsAll(java.util.Arrays.asList("本机无法录制视频", "本机无法导入视频")));
    }
}
