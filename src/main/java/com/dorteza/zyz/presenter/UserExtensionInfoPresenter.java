/*
 * Requests extension info with extension_type fixed at "0", through a HelpPresenter created on the
 * first call and reused.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class UserExtensionInfoPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<>();

    public UserExtensionInfoPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //个人中心推广信息
    public void extensionInfo(boolean showDialog, String user_id) {
        // Only this key is put into the map, so the same request body goes out on every call.
        map.put("extension_type", "0");
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The dialog flag is applied per call, before the request is handed over.
        helpPresenter.setShowDialog(showDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().extensionInfo(map));
    }

}
