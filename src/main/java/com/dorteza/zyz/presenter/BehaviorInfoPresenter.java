/*
 * Posts a behavior type to the API service as a one-entry map and passes the observable to a
 * HelpPresenter created on the first call.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class BehaviorInfoPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, Integer> map = new HashMap<>();
    HelpPresenter helpPresenter;

    public BehaviorInfoPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void behaviorInfo(int behaviorType) {
        // The map is a field, so each call overwrites the same behavior_type key and sends the
        // same map instance again.
        map.put("behavior_type", behaviorType);
		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
        helpPresenter.RxObservable(APIFactory.getAPIService().behaviorInfo(map));
    }
}
