// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (支付宝 App 支付). The host has no Alipay client and
// cannot reach Alipay, so every payment answers as cancelled by the user: resultStatus "6001", nothing paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String ANSWER_STATUS = "6001";
    private static final String ANSWER_MEMO = "用户中途取消";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the order; blocks like the real call, so call it off the main thread.
     *
     * @return resultStatus, result and memo, as the real SDK gives them
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", ANSWER_STATUS);
        result.put("result", "");
        result.put("memo", ANSWER_MEMO);
        return result;
    }
}
