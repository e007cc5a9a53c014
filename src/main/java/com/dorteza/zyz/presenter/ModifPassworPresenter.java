/*
 * Passes the caller's map unchanged to the modifPassword API call and hands the resulting
 * observable to a HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.Map;

public class ModifPassworPresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;

    public ModifPassworPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }


    public void modifPassword(Map<String, String> map) {
        // The helper is built on the first call and reused afterwards, so repeated submissions go
        // through the same instance.
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().modifPassword(map));
    }
}
