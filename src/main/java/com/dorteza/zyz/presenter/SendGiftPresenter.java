/*
 * Sends a gift by putting the recipient user id, the gift id and the post id into a reused map and
 * posting it to zzMoneyPay through a lazily created HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:赠送礼物
 */
public class SendGiftPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public SendGiftPresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void sendGift(String user_id, String zz_money_id, String dynamic_id) {
        map.put("user_id", user_id);
        // The zz_money_id argument is sent under the key "gift_id".
        map.put("gift_id", zz_money_id);
        map.put("dynamic_id", dynamic_id);

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().zzMoneyPay(map));


    }
}
