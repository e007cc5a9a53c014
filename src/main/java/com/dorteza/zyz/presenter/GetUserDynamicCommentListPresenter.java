/*
 * Requests one page of comments for a dynamic id via getUserDynamicCommentList. The id, page and
 * size go into a reused map, and the observable is passed to a lazily created HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class GetUserDynamicCommentListPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<>();

    public GetUserDynamicCommentListPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void getUserDynamicCommentList(String dynamic_id, int page,int size) {
        // All three keys are replaced on each call, so dynamic_id "42" with page 1 and size 20
        // sends exactly those values.
        map.put("dynamic_id", dynamic_id);
        map.put("page", Integer.toString( page));
        map.put("size",Integer.toString( size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getUserDynamicCommentList(map));
    }
}
