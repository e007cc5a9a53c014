/*
 * Sends the add-friend verification setting value straight to the settingAddFriendCheck endpoint
 * through a HelpPresenter created on first use with the request tag and view.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:设置加好友验证
 */
public class SettingAddFriendCheckPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public SettingAddFriendCheckPresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void settingAddFriendCheck(String add_friend_check) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The value is forwarded as given; no mapping or checking is done here.
        helpPresenter.RxObservable(APIFactory.getAPIService().settingAddFriendCheck(add_friend_check));


    }
}
