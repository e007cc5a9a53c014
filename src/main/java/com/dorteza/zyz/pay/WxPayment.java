/*
 * Bridges a web page to the WeChat SDK. A WebView script passes order data, which is parsed into
 * WxPayInfo and copied field by field into a PayReq sent to the WeChat client. The constructor
 * creates and registers the API handle that subWXPayInfo later uses.
 */
package com.dorteza.zyz.pay;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.WxPayInfo;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayment {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private Context mContext;
    private String appId;
    private IWXAPI api;

    public WxPayment(Context ctx) {
        mContext = ctx;
        appId = APP_ID;
        api = WXAPIFactory.createWXAPI(ctx, APP_ID);
        api.registerApp(appId);
    }

    /**
     * Callable from JavaScript once this object is added to a WebView. It returns nothing, so the
     * page learns no outcome from this call.
     */
    @JavascriptInterface
    public void subWXPayInfo(Object wxpayinfo){
        LogUtil.e("WXPayInfo======"+wxpayinfo);
        Gson gson = new Gson();
        try {
            // A text argument is parsed as it is; any other object is turned into JSON and back,
            // so Gson can map whatever arrives onto WxPayInfo.
            String json = wxpayinfo instanceof String ? (String) wxpayinfo : gson.toJson(wxpayinfo);
            WxPayInfo info = gson.fromJson(json, WxPayInfo.class);
            WxPayInfo.OrderArrBean order = info.getOrder_arr();

            PayReq request = new PayReq();
            request.appId = order.getAppid();
            request.partnerId = order.getPartnerid();
            request.prepayId = order.getPrepayid();
            request.nonceStr= order.getNoncestr();
            request.timeStamp= order.getTimestamp();
            request.packageValue = order.getPackageX();
            request.sign= order.getSign();
            api.sendReq(request);
        }catch (Throwable e) {
            ToastUtil.showToast(R.string.pay_info_format_error);
            AppErrorHandler.getInstance().handleException(e,"WxPayment->"+wxpayinfo,false);
        }
    }
}
