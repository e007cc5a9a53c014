package com.dorteza.zyz.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.ui.activity.ModifyPhotoActivity;
import com.dorteza.zyz.ui.activity.ReleaseTrendActivity;
import com.dorteza.zyz.ui.activity.SeeTabActivity;
import com.dorteza.zyz.ui.activity.UserDatingOpenActivity;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.utils.SPUtil;

import org.devio.takephoto.model.TImage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.dorteza.zyz.CoinSupport.*;
import static com.dorteza.zyz.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PaidDialogsTest {

    /** Waits for a buy dialog other than the one given. */
    private static Dialog buyDialog(Dialog not) {
        waitUntil("buy dialog", () -> latestDialog() != not && latestDialog().findViewById(R.id.buy_tv) != null);
        return latestDialog();
    }

    private static void buy(Dialog d) {
        idle(600);
        d.findViewById(R.id.buy_tv).performClick();
    }

    /** J29 and the IM chat purchase: both dialogs of a profile check coins, route to recharge, then buy; the owner sees the look. */
    @Test
    public void privatePhotosAndChatAreBoughtOnlyWithCoins() {
        UserInfo me = loggedIn("看客");
        UserInfo her = register(newPhone(), "有私照", 2);
        call("multipart:uploadFireEyeJingjingImg", her);
        Activity profile = start(intent(UserDetailActivity.class).putExtra("user_id", her.getUserId()));
        RecyclerView photos = profile.findViewById(R.id.user_photo_rv);
        waitUntil("private photos", () -> photos.getChildCount() > 0);

        photos.getChildAt(0).findViewById(R.id.public_image_view).performClick();
        Dialog face = buyDialog(null);
        buy(face);
        rechargeRoute(profile);
        profile.findViewById(R.id.add_friend).performClick();
        Dialog chat = buyDialog(face);
        buy(chat);
        rechargeRoute(profile);
        assertEquals(0, server().state.coins(me.getUserId()));

        buyCoins(me, "6");
        buy(face);
        waitUntil("photos bought", () -> !face.isShowing());
        assertEquals(40, server().state.coins(me.getUserId()));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        buy(chat);
        waitUntil("chat bought", () -> !chat.isShowing());
        assertEquals(10, server().state.coins(me.getUserId()));
        idle(100);
        assertEquals(UserDatingOpenActivity.class.getName(), nextName(profile));
        idle(600);
        photos.getChildAt(0).findViewById(R.id.public_image_view).performClick();
        assertEquals(ModifyPhotoActivity.class.getName(), nextName(profile));

        // the owner sees who looked (看过我的)
        AMTApplication.setUserInfo(her);
        SPUtil.put("KEY_TOKEN", her.getToken());
        Activity see = start(intent(SeeTabActivity.class));
        waitUntil("viewer", () -> texts(see).contains("看客对我使用了火眼金睛"));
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
        Activity release = start(intent(ReleaseTrendActivity.class).putExtra("list", list));
        release.findViewById(R.id.public_title_right).performClick();
        Dialog buy = buyDialog(null);
        buy(buy);
        rechargeRoute(release);

        buyCoins(me, "6");
        click(release, R.id.public_title_right);
        buy(buyDialog(buy));
        waitUntil("posted", () -> server().state.coins(me.getUserId()) == 50);
    }
}
