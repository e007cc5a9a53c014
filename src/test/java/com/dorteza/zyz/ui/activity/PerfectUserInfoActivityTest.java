package com.dorteza.zyz.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.TestSupport;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.City;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.MineSupport;
import com.dorteza.zyz.db.data.CityCache;
import com.dorteza.zyz.rxbus.RxBus;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PerfectUserInfoActivityTest {

    /** Turns the wheels of the picker dialog now showing to the given rows, then taps 确定. */
    private static void choose(int... rows) {
        walk(ShadowDialog.getLatestDialog().getWindow().getDecorView(), rows, new int[1]);
        TestSupport.idle(200);
    }

    private static void walk(View v, int[] rows, int[] next) {
        if (v instanceof NumberPicker && next[0] < rows.length) {
            ((NumberPicker) v).setValue(rows[next[0]++]);
        } else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
            v.post(v::performClick);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            walk(((ViewGroup) v).getChildAt(i), rows, next);
        }
    }

    private static String row(Activity a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.public_title_text_tv)).getText().toString();
    }

    private static Activity open() {
        Activity a = Robolectric.buildActivity(PerfectUserInfoActivity.class).setup().get();
        EditText nick = a.findViewById(R.id.activity_perfect_userinfo_nickname).findViewById(R.id.public_title_edit_et);
        TestSupport.waitUntil("profile loaded", () -> nick.getText().length() > 0);
        return a;
    }

    @Test
    public void editsTheFullProfile() throws Exception {
        UserInfo me = MineSupport.me("资料君");
        JsonNode cities = TestSupport.call("getCityList", me).path("data");
        CityCache.getInstance().insert(Arrays.asList(new ObjectMapper().treeToValue(cities, City[].class)));
        Activity a = open();

        a.findViewById(R.id.public_title_right).performClick();
        TestSupport.idle(300);
        assertEquals(a.getString(R.string.base_info_sign_hint), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.activity_perfect_userinfo_sign).performClick();
        Intent sign = shadowOf(a).getNextStartedActivity();
        assertEquals(93, sign.getIntExtra("rxcode", 0));
        RxBus.getDefault().post(93, "爱生活");

        a.findViewById(R.id.activity_perfect_userinfo_blood_type).performClick();
        choose(1);
        a.findViewById(R.id.activity_perfect_userinfo_native_place).performClick();
        choose(1, 0);

        a.findViewById(R.id.activity_perfect_userinfo_industry).performClick();
        Activity industry = TestSupport.start(shadowOf(a).getNextStartedActivity());
        RecyclerView children = industry.findViewById(R.id.activity_industry_child_rv);
        children.measure(0, 0);
        children.layout(0, 0, 500, 2000);
        String career = TestSupport.texts(children.getChildAt(0)).get(0);
        children.getChildAt(0).findViewById(R.id.item_industry).performClick();
        TestSupport.idle(300);
        assertEquals(career, row(a, R.id.activity_perfect_userinfo_industry));

        a.findViewById(R.id.item_activity_perfect_userinfo_title1_add).performClick();
        TestSupport.idle(300);
        Activity labels = TestSupport.start(shadowOf(a).getNextStartedActivity());
        ViewGroup recommended = labels.findViewById(R.id.activity_mylabel_recommended_tag);
        TestSupport.waitUntil("labels", () -> recommended.getChildCount() > 0);
        recommended.getChildAt(0).performClick();
        recommended.getChildAt(0).performClick();
        labels.findViewById(R.id.activity_mylabel_custom).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.dialog_custom_label_et)).setText("吃货");
        custom.findViewById(R.id.dialog_custom_label_sure).performClick();
        TestSupport.idle(300);
        labels.findViewById(R.id.public_title_right).performClick();
        TestSupport.idle(300);
        String label = TestSupport.texts(recommended).get(0) + "|吃货";

        a.findViewById(R.id.public_title_right).performClick();
        TestSupport.waitUntil("saved", a::isFinishing);
        JsonNode u = TestSupport.call("userDetails", me).path("data");
        assertEquals("爱生活/B/" + career + "/" + label, u.path("sign").asText() + "/" + u.path("bloodType").asText()
                + "/" + u.path("career").asText() + "/" + u.path("label").asText());
        assertEquals("上海市上海市", u.path("nativePlace").asText());
        assertEquals("爱生活", AMTApplication.getUserInfo().getSign());

        Activity again = open();
        assertEquals("爱生活", row(again, R.id.activity_perfect_userinfo_sign));
        assertEquals("上海市上海市", row(again, R.id.activity_perfect_userinfo_native_place));
        assertTrue(TestSupport.texts(again).contains("吃货"));
    }
}
