package com.dorteza.zyz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.dorteza.zyz.bean.UserInfo;

import static com.dorteza.zyz.TestSupport.call;
import static com.dorteza.zyz.TestSupport.server;
import static org.robolectric.Shadows.shadowOf;

/** Coins and payment apps for the wallet, gift and paid-feature tests. */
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
}
