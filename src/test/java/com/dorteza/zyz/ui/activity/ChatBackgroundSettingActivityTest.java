package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.ChatBgCache;
import com.dorteza.zyz.ui.MineSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatBackgroundSettingActivityTest {

    private static View tile(Activity a, int row, int index) {
        RecyclerView rows = a.findViewById(R.id.activity_chat_bg_rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        View r = rows.findViewHolderForAdapterPosition(row).itemView;
        RecyclerView inner = r.findViewById(R.id.rv);
        if (inner == null) {
            return r.findViewById(R.id.public_image_view);
        }
        inner.measure(0, 0);
        inner.layout(0, 0, 1000, 1000);
        return inner.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.public_image_view);
    }

    @Test
    public void picksABuiltInThenAPhotoBackground() throws Exception {
        UserInfo me = MineSupport.me("聊天君");
        Activity a = Robolectric.buildActivity(ChatBackgroundSettingActivity.class).setup().get();
        tile(a, 1, 0).performClick();
        a.findViewById(R.id.public_title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(3, AMTApplication.getChat().getChatNum());
        assertEquals(3, ChatBgCache.getInstance().query(me).getChatNum());
        Activity again = Robolectric.buildActivity(ChatBackgroundSettingActivity.class).setup().get();
        again.findViewById(R.id.public_title_right).performClick();
        assertEquals(3, ChatBgCache.getInstance().query(me).getChatNum());

        Activity b = Robolectric.buildActivity(ChatBackgroundSettingActivity.class).setup().get();
        tile(b, 2, 0).performClick();
        MineSupport.pickPhoto(b);
        b.findViewById(R.id.public_title_right).performClick();
        assertTrue(b.isFinishing());
        assertEquals(6, ChatBgCache.getInstance().query(me).getChatNum());
        assertTrue(ChatBgCache.getInstance().query(me).getChatBg().length > 0);
    }
}
