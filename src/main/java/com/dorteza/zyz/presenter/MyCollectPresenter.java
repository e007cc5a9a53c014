/*
 * Requests one page of the user's collection for a given type. It fills a reused map with the
 * parameters and passes the API observable to a HelpPresenter that is created on first use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class MyCollectPresenter {
    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public MyCollectPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void myCollect(String type, int page, int size) {
        // type is sent as given, while page and size are turned into decimal strings. Each call
        // overwrites all three keys.
        map.put("type", type);
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().myCollection(map));
    }
}
