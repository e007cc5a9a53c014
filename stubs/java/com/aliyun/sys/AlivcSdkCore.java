// Stand-in for the Aliyun short-video SDK's com.aliyun.sys.AlivcSdkCore: registers the application context
// with the (stand-in) SDK core. The recorder and codecs it would serve are not on this host (see
// com.aliyun.apsaravideo.recorder.AliyunVideoRecorderFragment).
package com.aliyun.sys;

import android.content.Context;

public class AlivcSdkCore {

    private static Context context;

    public static void register(Context context) {
        AlivcSdkCore.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
