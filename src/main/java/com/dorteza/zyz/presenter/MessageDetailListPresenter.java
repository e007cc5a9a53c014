/*
 * Requests one page of message details for a given type. It puts the query parameters into a map
 * and passes the API observable to a HelpPresenter that is created on first use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailListPresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;
    /**
     * The map is reused across calls, but each call writes the same three keys, so every request
     * carries only the current values.
     */
    Map<String, String> map = new HashMap<>();

    public MessageDetailListPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void getMessageDetailList(boolean isShowDialog, int type, int page, int size) {
        // Numbers are sent as decimal strings, for example page 2 and size 20 become "2" and "20".
        map.put("type", Integer.toString(type));
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The dialog flag is set on the shared helper before each request, so each call chooses it
        // again.
        helpPresenter.setShowDialog(isShowDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().getMessageDetailList(map));
    }
}
