/*
 * Sends a single uid to the API service's friendCollection call and passes the observable to a
 * HelpPresenter that is created on the first call and reused after that.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class FriendCollectionPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<>();

    public FriendCollectionPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void friendCollection(String uid) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The uid goes straight into the call as given, with no parameter map.
        helpPresenter.RxObservable(APIFactory.getAPIService().friendCollection(uid));
    }
}
