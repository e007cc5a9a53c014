/*
 * Fetches the headline list through a HelpPresenter created on first use, with the loading dialog
 * always switched off for this request.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:头条相关
 */
public class TopLinePresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public TopLinePresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void getTopLineList() {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // Set to false on every call, so this list always loads without a dialog.
        helpPresenter.setShowDialog(false);
        helpPresenter.RxObservable(APIFactory.getAPIService().getTopLine());


    }
}
