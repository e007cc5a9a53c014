/*
 * Requests one page of gift details for a type, turning page and size into strings in a reused map
 * before calling giftDetail through a lazily created HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class GetGiftDetailPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;
    Map<String,String> map = new HashMap<>();

    public GetGiftDetailPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void giftDetail(String type ,int page,int size) {
        map.put("type" ,type);
        // The integers become decimal strings, so page 2 with size 20 sends "2" and "20".
        map.put("page", Integer.toString( page));
        map.put("size",Integer.toString( size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().giftDetail(map));
    }
}
