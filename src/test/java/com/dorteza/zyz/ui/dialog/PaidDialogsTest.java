package com.dorteza.zyz.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.activity.ReleaseTrendActivity;
import com.dorteza.zyz.ui.activity.UserDatingOpenActivity;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.ui.activity.ZhenBiMoneyActivity;

import org.devio.takephoto.model.TImage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.dorteza.zyz.CoinSupport.buyCoins;
import static com.dorteza.zyz.TestSupport.call;
import static com.dorteza.zyz.TestSupport.idle;
import static com.dorteza.zyz.TestSupport.loggedIn;
import static com.dorteza.zyz.TestSupport.newPhone;
import static com.dorteza.zyz.TestSupport.register;
import static com.dorteza.zyz.TestSupport.server;
import static com.dorteza.zyz.TestSupport.start;
import static com.dorteza.zyz.TestSupport.texts;
import static com.dorteza.zyz.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaidDialogsTest {

    /** Taps buy in a paid dialog that fails for want of coins, then the recharge dialog's only button. */
    private static void buyWithoutCoins(Activity host, Dialog paid) {
        paid.findViewById(R.id.buy_tv).performClick();
        waitUntil("recharge dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_base_cancel) != null);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("去充值", texts(recharge.getWindow().getDecorView()).get(1));
        recharge.findViewById(R.id.dialog_base_cancel).performClick();
        idle(100);
        assertEquals(ZhenBiMoneyActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** J29 and the IM chat purchase: both dialogs of a profile check coins, route to recharge, then buy. */
    @Test
    public void privatePhotosAndChatAreBoughtOnlyWithCoins() {
        UserInfo me = loggedIn("看客");
        UserInfo her = register(newPhone(), "有私照", 2);
        call("multipart:uploadFireEyeJingjingImg", her);
        Activity profile = start(new Intent(AMTApplication.getInstance(), UserDetailActivity.class)
                .putExtra("user_id", her.getUserId()));
        RecyclerView photos = profile.findViewById(R.id.user_photo_rv);
        waitUntil("private photos", () -> photos.getChildCount() > 0);

        photos.getChildAt(0).findViewById(R.id.public_image_view).performClick();
        waitUntil("photo dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog face = ShadowDialog.getLatestDialog();
        buyWithoutCoins(profile, face);
        profile.findViewById(R.id.add_friend).performClick();
        waitUntil("chat dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.buy_tv) != null
                && ShadowDialog.getLatestDialog() != face);
        Dialog chat = ShadowDialog.getLatestDialog();
        buyWithoutCoins(profile, chat);
        assertEquals(0, server().state.coins(me.getUserId()));

        buyCoins(me, "6");
        face.findViewById(R.id.buy_tv).performClick();
        waitUntil("photos bought", () -> server().state.coins(me.getUserId()) == 40);
        idle(300);
        assertFalse(face.isShowing());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        chat.findViewById(R.id.buy_tv).performClick();
        waitUntil("chat bought", () -> !chat.isShowing());
        assertEquals(10, server().state.coins(me.getUserId()));
        idle(100);
        assertEquals(UserDatingOpenActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /** J30: posting a trend passes the buy dialog, the coin check and the recharge route. */
    @Test
    public void postingATrendIsPaid() throws Exception {
        UserInfo me = loggedIn("发帖人");
        File png = File.createTempFile("trend", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<TImage> list = new ArrayList<>();
        list.add(TImage.of(png.getPath(), TImage.FromType.OTHER));
        Activity release = start(new Intent(AMTApplication.getInstance(), ReleaseTrendActivity.class)
                .putExtra("list", list));
        release.findViewById(R.id.public_title_right).performClick();
        waitUntil("buy dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals(true, texts(buy.getWindow().getDecorView()).toString().contains("10"));
        buyWithoutCoins(release, buy);

        buyCoins(me, "6");
        idle(600);
        release.findViewById(R.id.public_title_right).performClick();
        waitUntil("second buy dialog", () -> ShadowDialog.getLatestDialog() != buy
                && ShadowDialog.getLatestDialog().findViewById(R.id.buy_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_tv).performClick();
        waitUntil("posted", () -> server().state.coins(me.getUserId()) == 50);
    }
}
