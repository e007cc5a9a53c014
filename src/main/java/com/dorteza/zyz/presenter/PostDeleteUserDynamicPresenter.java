/*
 * Sends a delete request for one post by id through a HelpPresenter that is created on first use
 * with the caller's request tag and view, then reused on later calls.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

/**
 * Describe:删除某条动态 记录
 */
public class PostDeleteUserDynamicPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public PostDeleteUserDynamicPresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }

    public void postDeleteUserDynamic(String id) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().postDeleteUserDynamic(id));
    }
}
