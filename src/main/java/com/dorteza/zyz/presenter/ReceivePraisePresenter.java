/*
 * Requests one page of post-praise records by putting page and size into a reused map and sending
 * it through a lazily created HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:动态点赞 记录
 */
public class ReceivePraisePresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    /**
     * Each call overwrites only the page and size keys in this shared map.
     */
    Map<String, String> map = new HashMap<>();

    public ReceivePraisePresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void receivePraise(boolean isShowDialog, int page, int size) {
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The dialog choice is applied on every call, since the helper is shared between calls.
        helpPresenter.setShowDialog(isShowDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().receivePraise(map));


    }
}
