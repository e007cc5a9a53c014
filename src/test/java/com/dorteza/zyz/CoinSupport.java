package com.dorteza.zyz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.TextView;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.activity.ZhenBiMoneyActivity;

import org.robolectric.shadows.ShadowDialog;

import static com.dorteza.zyz.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Coins, payment apps and screen steps shared by the wallet, gift and paid-feature tests. */
public final class CoinSupport {

    private CoinSupport() {
    }

    /** Buys a coin package (money in yuan) for the user and confirms it, as only test code may. */
    public static void buyCoins(UserInfo u, String money) {
        call("recharge", u, "user_id", u.getUserId(), "type", "1", "money", money, "pay_type", "1", "is_vip", "0");
        server().state.confirmPayment(server().state.lastOrder(u.getUserId()));
    }

    /** Sends a gift (seed id) from one user to another through the backend. */
    public static void gift(UserInfo from, UserInfo to, String giftId) {
        call("zzMoneyPay", from, "user_id", to.getUserId(), "gift_id", giftId, "dynamic_id", "");
    }

    /** Puts Alipay and WeChat on the phone (an unsigned WeChat, so its SDK still refuses). */
    public static void installPayApps(Context c) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.eg.android.AlipayGphone";
        ri.activityInfo.name = "AlipayLauncher";
        shadowOf(c.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), ri);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature("0102")};
        shadowOf(c.getPackageManager()).installPackage(wx);
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(AMTApplication.getInstance(), screen);
    }

    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    public static String nextName(Activity a) {
        Intent i = next(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Taps a view after the 500 ms double-tap guard has passed. */
    public static void click(Activity a, int id) {
        idle(600);
        a.findViewById(id).performClick();
    }

    /** The not-enough-coins dialog appears; its only button "去充值" opens the top-up screen. */
    public static void rechargeRoute(Activity host) {
        waitUntil("recharge dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_base_cancel) != null);
        TextView go = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_base_cancel);
        assertEquals("去充值", go.getText().toString());
        go.performClick();
        idle(100);
        assertEquals(ZhenBiMoneyActivity.class.getName(), nextName(host));
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
