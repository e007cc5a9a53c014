// Stand-in for MobTech's com.mob.MobSDK (the base of ShareSDK): keeps the application context it is given.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
