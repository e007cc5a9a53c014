/*
 * Sends the phone status value straight to the settingPhoneStatus endpoint through a HelpPresenter
 * created on first use with the request tag and view.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:设置手机状态
 */
public class SettingPhoneStatusPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public SettingPhoneStatusPresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void settingPhoneStatus(String phone_status) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The status string is passed through unchanged; callers supply the exact value the
        // endpoint expects.
        helpPresenter.RxObservable(APIFactory.getAPIService().settingPhoneStatus(phone_status));


    }
}
