/*
 * Sends a collect request for one dynamic, passing dynamic_id and is_collect straight to the
 * collection API call. The resulting observable goes to a HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class PostAddUserDynamicCollectPresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;

    public PostAddUserDynamicCollectPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }


    public void postAddUserDynamicCollect(String dynamic_id, String is_collect) {
        // The helper is created on the first call and shared by every later request.
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().collection(dynamic_id, is_collect));
    }
}
