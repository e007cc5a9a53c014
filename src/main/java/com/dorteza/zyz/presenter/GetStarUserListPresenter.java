/*
 * Requests a page of the follow list via getUserFollowList, sending the size argument under the
 * key limit, through a HelpPresenter made on first use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class GetStarUserListPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;

    public GetStarUserListPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }

    /**
     * The map is declared after the constructor, but Java runs field initializers before the
     * constructor body, so it already exists when any method runs.
     */
    Map<String, String> map = new HashMap<>();

    public void getStarUserList(int page,int size) {
        map.put("page",Integer.toString(page));
        map.put("limit",Integer.toString(size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getUserFollowList(map));
    }
}
