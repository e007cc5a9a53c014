/*
 * Requests one page of new friends via getNewFriend, converting page and size to strings in a
 * reused map and handing the observable to a lazily built HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class GetNewFriendPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;
    Map<String,String> map = new HashMap<>();

    public GetNewFriendPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void getNewFriend(int page,int size) {
        // Both keys are overwritten on every call, so page 1 and size 10 send "1" and "10" with
        // nothing left over from an earlier call.
        map.put("page", Integer.toString( page));
        map.put("size",Integer.toString( size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getNewFriend(map));
    }
}
