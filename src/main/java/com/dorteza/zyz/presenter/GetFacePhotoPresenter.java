/*
 * Fires the parameterless getFacePhoto call and hands its observable to a HelpPresenter. That
 * helper is created once per presenter and reused on later calls with the same request tag and
 * view.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class GetFacePhotoPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<>();

    public GetFacePhotoPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void getFacePhoto() {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getFacePhoto());
    }
}
