package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorteza.zyz.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The signature editor: counts down the characters left and hands the trimmed text back on its rx code. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentMessageActivityTest {

    public static class Sign {
        String text;
        @RxSubscribe(code = 93, observeOnThread = EventThread.MAIN) public void setSign(String t) { text = t; }
    }

    @Test
    public void emptyRefusedThenTrimmedTextPosted() {
        TestSupport.loggedIn("小明");
        Sign sign = new Sign();
        RxBus.getDefault().register(sign);
        Activity a = Robolectric.buildActivity(AppointmentMessageActivity.class,
                new Intent().putExtra("maxlenght", 280).putExtra("rxcode", 93)).setup().get();
        EditText et = a.findViewById(R.id.activity_appointment_message_et);
        et.setText("   ");
        TestSupport.idle(600);
        a.findViewById(R.id.public_title_right).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        et.setText(" 爱生活 ");
        TestSupport.idle(600);
        assertTrue(texts(a).contains("还可以输入275字"));
        a.findViewById(R.id.public_title_right).performClick();
        TestSupport.idle(200);
        assertEquals("爱生活", sign.text);
        assertTrue(a.isFinishing());
    }
}
