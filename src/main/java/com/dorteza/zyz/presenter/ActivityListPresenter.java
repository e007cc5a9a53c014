/*
 * Requests one page of the activity list from the API service and passes the resulting observable
 * to a HelpPresenter. That helper is built from the request tag and view on the first call and
 * reused afterwards.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class ActivityListPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();
    HelpPresenter helpPresenter;

    public ActivityListPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void getActivityList(String page) {
		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
		helpPresenter.RxObservable(APIFactory.getAPIService().getActivityList(page));
    }
}
