/*
 * Requests a page of dynamics, either for a given user or, when user_id is empty, keyed by the
 * logged-in user's id under http-user-id. It adds the operate type, paging values and stored
 * coordinates to a reused map before calling getUserDynamicList through a lazily created
 * HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import android.text.TextUtils;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class GetUserDynamicListPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;

    Map<String, String> map = new HashMap<>();

    public GetUserDynamicListPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void getUserDynamicList(String user_id,String operate_type, int page,int size) {

        if(!TextUtils.isEmpty(user_id)){
            map.put("user_id",user_id);
        }else {
            // The map survives between calls, so an earlier user_id has to be removed here or it
            // would still be sent.
            map.remove("user_id");
            map.put("http-user-id", AMTApplication.getUserInfo().getUserId());
        }

        map.put("operate_type", operate_type);
        map.put("page",Integer.toString(page));
        map.put("size",Integer.toString(size));
        // The coordinates are read again on every call, with "0" as the SPUtil default.
        map.put("lon", (String) SPUtil.get("SEL_KEY_LON", "0"));
        map.put("lat", (String)SPUtil.get("SEL_KEY_LAT", "0"));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getUserDynamicList(map));
    }
}
