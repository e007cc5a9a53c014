/*
 * Fetches one message's details by passing messageId straight to the API call, with no request
 * map. The HelpPresenter is created on the first call and reused, so each new call cancels this
 * presenter's previous request.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class ImMessageInfoPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public ImMessageInfoPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }

    public void getMessageInfo(String messageId) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getMessageInfo(messageId));
    }
}
