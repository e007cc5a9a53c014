/*
 * Requests getMapIndexTop from the API service and hands the resulting observable to a
 * HelpPresenter bound to this presenter's request tag and view.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class MapIndexTopPresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;

    public MapIndexTopPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void getMapIndexTop() {
        // The helper is built on the first call and reused for every later request.
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getMapIndexTop());
    }
}
