/*
 * Fetches one page of collected friends through getFriendCollection, putting page and size as
 * strings into a reused map and handing the observable to a HelpPresenter made on first use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class GetStarFriendPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;
    Map<String,String> map = new HashMap<>();

    public GetStarFriendPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void getFriendCollection(int page,int size) {
        map.put("page", Integer.toString( page));
        // For page 1 and size 15 the map holds "1" and "15".
        map.put("size",Integer.toString( size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getFriendCollection(map));
    }
}
