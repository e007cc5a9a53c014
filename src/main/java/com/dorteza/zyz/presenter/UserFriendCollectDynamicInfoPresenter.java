/*
 * Fetches another user's dynamic content by user id, through a HelpPresenter created on the first
 * call and reused.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class UserFriendCollectDynamicInfoPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;

    public UserFriendCollectDynamicInfoPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //获取他人动态内容
    public void userCollectDynamic(int userId) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The int id becomes a string by concatenation, so 42 is sent as "42".
        helpPresenter.RxObservable(APIFactory.getAPIService().userFriendCollectDynamicInfo("" + userId));
    }

}
