/*
 * Requests one page of the user's album of a given type by writing type, page and size into a
 * reused map and sending it through a lazily created HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:查看我的相册
 */
public class SeeMyPhotoPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    /**
     * Shared across calls; every call overwrites the same three keys.
     */
    Map<String, String> map = new HashMap<>();

    public SeeMyPhotoPresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void seeMyPhoto(String type, int page, int size) {
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));
        map.put("type", type);
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().seeMyPhoto(map));


    }
}
