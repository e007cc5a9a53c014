// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask (支付宝授权登录). The host has no Alipay client and
// cannot reach Alipay, so every authorisation is refused: resultStatus "4000", no auth code, no user.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static final String ANSWER_STATUS = "4000";
    private static final String ANSWER_RESULT = "";
    private static final String ANSWER_MEMO = "授权失败：未安装支付宝客户端";

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks the user to authorise; blocks like the real call, so call it off the main thread.
     *
     * @return resultStatus, result ("success=true&auth_code=...&result_code=200&alipay_open_id=...&user_id=..."
     * when authorised) and memo
     */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", ANSWER_STATUS);
        result.put("result", ANSWER_RESULT);
        result.put("memo", ANSWER_MEMO);
        return result;
    }
}
