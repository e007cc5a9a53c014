/*
 * Fetches the blocked user ids with no arguments. The shared HelpPresenter, created on the first
 * call, gets this call's dialog flag before the request is handed to it.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class BlockUserIdPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;

    public BlockUserIdPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void getBlockUserId(boolean showDialog) {
		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
		helpPresenter.setShowDialog(showDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().getBlockUserId());
    }
}
