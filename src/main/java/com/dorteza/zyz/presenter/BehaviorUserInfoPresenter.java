/*
 * Sends a behavior record aimed at another user. The target id and a fixed behavior_id of "3" go
 * in a map to the API service, and a HelpPresenter made on first use handles the observable.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class BehaviorUserInfoPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();
    HelpPresenter helpPresenter;

    public BehaviorUserInfoPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void behaviorUserInfo(String toUserId) {
        // Both keys are rewritten on each call, so the reused field map never holds values from an
        // earlier target.
        map.put("to_uid", toUserId);
        map.put("behavior_id","3");
		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
        helpPresenter.RxObservable(APIFactory.getAPIService().behaviorUserInfo(map));
    }
}
