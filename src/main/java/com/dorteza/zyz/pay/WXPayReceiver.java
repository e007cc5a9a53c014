/*
 * Handles a broadcast carrying a WeChat payment result code in the "errcode" extra. On success it
 * notifies the optional WXPaySuc callback and shows a success toast. A user cancel shows a cancel
 * toast. Any other code is shown as its number.
 */
package com.dorteza.zyz.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorteza.zyz.R;
import com.dorteza.zyz.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayReceiver extends BroadcastReceiver {
    WXPaySuc mWXPaySuc;

    public WXPayReceiver(WXPaySuc wxPaySuc) {
        this.mWXPaySuc = wxPaySuc;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {return;}
        if (TextUtils.equals(intent.getAction(), "")) {
            // If the extra is absent the code reads as -100. That matches neither ERR_OK nor
            // ERR_USER_CANCEL, so the last branch toasts "-100".
            int errCode = intent.getIntExtra("errcode", -100);
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                if (mWXPaySuc != null) {
                    mWXPaySuc.wxPaySuc("");
                }
                ToastUtil.showToast(R.string.pay_result_success);
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showToast(R.string.pay_result_cancel);
            } else {
                ToastUtil.showToast(Integer.toString(errCode));
            }
        }
    }

    public interface WXPaySuc {
        void wxPaySuc(Object obj);
    }
}
