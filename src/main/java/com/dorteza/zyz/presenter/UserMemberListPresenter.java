/*
 * Requests the membership list, always the first page of ten, passing a map of integer values to
 * the API service through a lazily made HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class UserMemberListPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    Map<String, Integer> map = new HashMap<>();

    public UserMemberListPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //会员列表
    public void getUserMemberList() {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // Page and limit are fixed, so repeated calls fetch the same first page; this map holds
        // Integer values rather than strings.
        map.put("page", 1);
        map.put("limit", 10);

        helpPresenter.RxObservable(APIFactory.getAPIService().userMemberList(map));
    }

}
