/*
 * Requests a code for a phone number and type by filling a reused two-key map and passing the
 * getCode observable to a HelpPresenter made on first use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class GetCodePresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<>();

    public GetCodePresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void getCode(String phone, String type) {
        // Both keys are overwritten on every call, so earlier values never leak into a new
        // request.
        map.put("phone", phone);
        map.put("type",type);
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getCode(map));
    }
}
