/*
 * Asks the API service for app Alipay authorization with no arguments and hands the observable to
 * a HelpPresenter. That helper is made on the first call and kept, so every later call reports
 * through the same tag and view.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class AppAliPayAuthorizationPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();
    HelpPresenter helpPresenter;

    public AppAliPayAuthorizationPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void appAliPayAuthorization() {
		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
        helpPresenter.RxObservable(APIFactory.getAPIService().appAliPayAuthorization());
    }
}
