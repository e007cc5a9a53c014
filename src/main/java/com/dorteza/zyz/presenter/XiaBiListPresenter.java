/*
 * Requests the purchase list, always page 1 with ten items, passing an Integer-valued map to
 * getBuyXiaBiList through a HelpPresenter created on the first call.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class XiaBiListPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    Map<String, Integer> map = new HashMap<>();

    public XiaBiListPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //购买列表
    public void getXiaBiList() {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // Because both values are fixed, each call asks for the same first page.
        map.put("page", 1);
        map.put("limit", 10);

        helpPresenter.RxObservable(APIFactory.getAPIService().getBuyXiaBiList(map));
    }

}
