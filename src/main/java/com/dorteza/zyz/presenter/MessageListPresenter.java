/*
 * Requests one page of messages. It writes page and size as strings into a reused map and passes
 * the API observable to a HelpPresenter that is created on first use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class MessageListPresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public MessageListPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void getMessageList(boolean isShowDialog, int page, int size) {
        // Both keys are overwritten on every call, so a later page replaces the earlier values in
        // the shared map.
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The dialog flag is applied to the shared helper before each request, so callers choose
        // it per call.
        helpPresenter.setShowDialog(isShowDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().getMessageList(map));
    }
}
