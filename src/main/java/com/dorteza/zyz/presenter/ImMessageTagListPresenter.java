/*
 * Requests the message tag list, always with page "1" and limit "20" set as fixed strings on the
 * reused map, so repeated calls always ask for the same page. The HelpPresenter is built once on
 * the first call.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class ImMessageTagListPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<String, String>();

    public ImMessageTagListPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }

    public void getMessageTagList() {
        map.put("page", "1");
        map.put("limit", "20");
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getMessageTagList(map));
    }
}
