/*
 * Requests one page of post-comment records. Each call writes the user id, page and size into a
 * shared map and sends it through a lazily created HelpPresenter, with the loading dialog switched
 * on or off per call.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:动态评论 记录
 */
public class ReceiveCommentPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    /**
     * Reused on every call; each call overwrites the same three keys, so no entries from earlier
     * calls stay behind.
     */
    Map<String, String> map = new HashMap<>();

    public ReceiveCommentPresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void receiveComment(boolean isShowDialog, int page, int size) {

        map.put("http-user-id", AMTApplication.getUserInfo().getUserId());
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // Set on each call because one helper is reused across all calls.
        helpPresenter.setShowDialog(isShowDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().receiveComment(map));


    }
}
