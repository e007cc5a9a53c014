/*
 * Passes the money string straight to the incomeTurnOut API call with no map. The single
 * HelpPresenter is created on the first call and reused, so a new call cancels any unfinished
 * earlier one.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class IncomeTurnOutPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public IncomeTurnOutPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }

    public void incomeTurnOut(String money) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().incomeTurnOut(money));
    }
}
