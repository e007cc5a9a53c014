/*
 * Requests one page of the feedback list. It writes page and size into a reused map and passes the
 * API observable to a HelpPresenter that is created on first use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class MyFeedBackPresenter {
    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public MyFeedBackPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void getFeedBackList(int page, int size) {
        // Page 1 with size 10, for example, are sent as "1" and "10". Each call replaces both
        // keys.
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getFeedBackList(map));
    }
}
