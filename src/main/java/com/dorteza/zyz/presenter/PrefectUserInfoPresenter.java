/*
 * Submits the caller's map of profile fields unchanged to the perfectUserInfo endpoint, through a
 * HelpPresenter created once with the request tag and view.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.Map;

/**
 * Describe:完善资料
 */
public class PrefectUserInfoPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public PrefectUserInfoPresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void perfectUserInfo(Map<String, String> map) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The same helper instance serves every later submission from this presenter.
        helpPresenter.RxObservable(APIFactory.getAPIService().perfectUserInfo(map));
    }
}
