/*
 * Asks the API service's checkIsBindZFB call about the given user id. The request goes through a
 * HelpPresenter that is built on the first call and reused for later checks.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class CheckIsBindZfbPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;

    public CheckIsBindZfbPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void checkIsBindZfb(String usersId) {
		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
        helpPresenter.RxObservable(APIFactory.getAPIService().checkIsBindZFB(usersId));
    }
}
