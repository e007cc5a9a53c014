/*
 * Sends an add-friend request for another user, passing the point and title arguments to the API
 * service unchanged. The HelpPresenter that handles the observable is created on the first call
 * from the request tag and view and reused on later calls.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class AddFriendPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();
    HelpPresenter helpPresenter;

    public AddFriendPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void addFriend(String friendUserId,String getPoint,String infoTitle) {
		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
        helpPresenter.RxObservable(APIFactory.getAPIService().addFriend(friendUserId,getPoint,infoTitle));
    }
}
