/*
 * Sends a checkAcount request with the given account under the UserID key. The map and the
 * HelpPresenter are fields created once and reused. UserID is the only key, so each call replaces
 * the previous value.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class ImCheckAcountPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<String, String>();

    public ImCheckAcountPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }

    public void checkAcount(String acount) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        map.put("UserID", acount);
        helpPresenter.RxObservable(APIFactory.getAPIService().checkAcount(map));
    }
}
