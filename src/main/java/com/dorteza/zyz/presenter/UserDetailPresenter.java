/*
 * Fetches one user's details by id, sending the id in a map field reused across calls, through a
 * HelpPresenter created on the first request.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class UserDetailPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<>();

    public UserDetailPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //用户详情
    public void getUserDetail(boolean showDialog, String user_id) {
        map.put("user_id", user_id);
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The dialog flag is set again before every request, so each call decides it rather than
        // inheriting the previous call's value.
        helpPresenter.setShowDialog(showDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().getUserDetail(map));
    }

}
