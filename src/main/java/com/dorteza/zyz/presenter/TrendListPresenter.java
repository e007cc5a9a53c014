/*
 * Requests one page of the post list. Each call fills a reused map with the user id, list type,
 * operate type, paging and the stored city and coordinates, then sends it through a lazily created
 * HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:动态列表
 */
public class TrendListPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public TrendListPresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void trendList(String id, String index, int page, int size) {
        map.put("http-user-id", AMTApplication.getUserInfo().getUserId());

        // The arguments swap names on the way out: index is sent as operate_type and id is sent as
        // type.
        map.put("operate_type",index);
        map.put("type",id);
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));
        // City name falls back to "" and the coordinates fall back to "0" when nothing has been
        // stored; all of them are re-read on every call.
        map.put("city_name", (String)SPUtil.get("KEY_LOCATION_CITY_NAME",""));
        map.put("lon", (String)SPUtil.get("SEL_KEY_LON","0"));
        map.put("lat", (String)SPUtil.get("SEL_KEY_LAT","0"));




        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().trendList(map));


    }
}
