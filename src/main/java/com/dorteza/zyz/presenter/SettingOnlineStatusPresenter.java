/*
 * Sends the online status value straight to the settingOnlineStatus endpoint through a
 * HelpPresenter created on first use with the request tag and view.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:设置在线状态
 */
public class SettingOnlineStatusPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public SettingOnlineStatusPresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void settingOnlineStatus(String online_status) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The status string is passed through unchanged; callers supply the exact value the
        // endpoint expects.
        helpPresenter.RxObservable(APIFactory.getAPIService().settingOnlineStatus(online_status));


    }
}
