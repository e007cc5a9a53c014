/*
 * Sends a like for one dynamic, passing dynamic_id to postAddUserDynamicLike and the resulting
 * observable to a HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class PostAddUserDynamicLikePresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;

    public PostAddUserDynamicLikePresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void postAddUserDynamicLike(String dynamic_id) {
        // The helper is created on the first call and reused afterwards.
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().postAddUserDynamicLike(dynamic_id));
    }
}
