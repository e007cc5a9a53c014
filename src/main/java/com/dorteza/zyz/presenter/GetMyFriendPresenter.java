/*
 * Requests the friend list by page through getMyFriend, putting page and size strings in a reused
 * map and passing the observable to a HelpPresenter created on first use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class GetMyFriendPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;
    Map<String,String> map = new HashMap<>();

    public GetMyFriendPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void getMyFriend(int page,int size) {
        // With page 3 the map holds "3", while size is always "2147483647", the decimal form of
        // Integer.MAX_VALUE.
        map.put("page", Integer.toString( page));
        // the requested size is ignored so that all friends come back in one page
        map.put("size",Integer.toString(Integer.MAX_VALUE));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getMyFriend(map));
    }
}
