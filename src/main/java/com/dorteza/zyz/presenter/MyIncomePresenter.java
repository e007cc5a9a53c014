/*
 * Requests the user's income data with no parameters and passes the API observable to a
 * HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class MyIncomePresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;

    public MyIncomePresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void myIncome() {
        // The helper is created on the first call and reused afterwards.
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().myIncome());
    }

}
