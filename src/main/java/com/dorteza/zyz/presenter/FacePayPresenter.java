/*
 * Sends a payment request built from the logged-in user's id and the target user, price and photo
 * count, then passes the observable to a lazily created HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class FacePayPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;
    /**
     * The map is reused across calls, but every call overwrites the same four keys, so no values
     * from an earlier call remain.
     */
    Map<String, String> map = new HashMap<>();

    public FacePayPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void honeyPay(String user_id_to, String beh_price , String see_photo_num) {
        map.put("http-user-id", AMTApplication.getUserInfo().getUserId());
        map.put("user_id_to", user_id_to);
        map.put("beh_price", beh_price);
        map.put("see_photo_num",see_photo_num);

        // The helper is created on the first call and reused afterwards with the constructor's tag
        // and view.
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().honeyPay(map));
    }
}
