/*
 * Fetches the user's props for the given type string, through a HelpPresenter made on the first
 * call and reused for later ones.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class UserPropsPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;

    public UserPropsPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //我的道具
    public void myprops(String type) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The type is passed through unchanged; no map is built.
        helpPresenter.RxObservable(APIFactory.getAPIService().myprops(type));
    }

}
