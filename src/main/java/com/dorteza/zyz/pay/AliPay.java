package com.dorteza.zyz.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.dorteza.zyz.bean.AuthResult;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.rxlifecycle2.RxAppCompatActivity;
import com.dorteza.zyz.utils.LogUtil;

import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * 支付宝支付与授权。调用支付宝 SDK（阻塞）放在 IO 线程，结果通过 RxBus 以调用方给的 code 发出：
 * 支付发出 resultStatus 字符串（"9000" 成功，"8000" 处理中，"6001" 取消，其他失败）；
 * 授权发出 {@link AuthResult}。
 */
public class AliPay {

    /**
     * 支付
     *
     * @param orderInfo 服务端签好名的订单串
     * @param rxCode    结果的 RxBus code
     */
    public static void payInfo(final Activity activity, final String orderInfo, final int rxCode) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                String resultStatus;
                try {
                    Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                    LogUtil.d("AliPay pay result: " + result);
                    resultStatus = result == null ? null : result.get("resultStatus");
                } catch (Throwable e) {
                    LogUtil.e("AliPay pay failed: " + e.getMessage());
                    resultStatus = null;
                }
                RxBus.getDefault().post(rxCode, resultStatus == null ? "" : resultStatus);
            }
        });
    }

    /**
     * 授权
     *
     * @param authInfo 服务端签好名的授权串
     * @param rxCode   结果的 RxBus code
     */
    public static void anth(final RxAppCompatActivity activity, final String authInfo, final int rxCode) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                AuthResult authResult = new AuthResult();
                try {
                    Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                    LogUtil.d("AliPay auth result: " + result);
                    if (result != null) {
                        authResult.setResultStatus(result.get("resultStatus"));
                        authResult.setAlipayOpenId(valueOf(result.get("result"), "alipay_open_id"));
                    }
                } catch (Throwable e) {
                    LogUtil.e("AliPay auth failed: " + e.getMessage());
                }
                if (authResult.getResultStatus() == null) {
                    authResult.setResultStatus("");
                }
                RxBus.getDefault().post(rxCode, authResult);
            }
        });
    }

    /**
     * 从 "a=1&b=2" 形式的结果中取出一项，值两边的引号和大括号去掉
     */
    private static String valueOf(String result, String key) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith(key + "=")) {
                String value = pair.substring(key.length() + 1);
                if (value.length() >= 2 && (value.startsWith("\"") || value.startsWith("{"))) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return "";
    }
}
