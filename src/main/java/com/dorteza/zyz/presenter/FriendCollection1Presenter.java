/*
 * Sends a follow request from the logged-in user to the given user via userClickFollow, using a
 * reused parameter map and a HelpPresenter created on the first call.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class FriendCollection1Presenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<>();

    public FriendCollection1Presenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void friendCollection(String user_id) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // Both keys are rewritten on each call, so the map never carries a stale target id.
        map.put("user_id", AMTApplication.getUserInfo().getUserId());
        map.put("uid_to_id", user_id);
        helpPresenter.RxObservable(APIFactory.getAPIService().userClickFollow(map));
    }
}
