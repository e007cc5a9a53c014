/*
 * Fetches one dynamic's details by sending its id with the longitude and latitude read from
 * SPUtil, then hands the observable to a HelpPresenter created on first use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.SPUtil;

public class GetUserDynamicDetailPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;

    public GetUserDynamicDetailPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void getUserDynamicDetail(String dynamic_id) {
        // "0" is the default given to SPUtil.get for each coordinate, and the cast throws
        // ClassCastException if a stored value is not a String.
        String lon = (String) SPUtil.get("SEL_KEY_LON", "0");
        String lat = (String)SPUtil.get("SEL_KEY_LAT", "0");
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getUserDynamicDetail(dynamic_id,lon,lat));
    }
}
