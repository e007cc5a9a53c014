/*
 * Builds the query for a video/dynamic list request and sends it through a lazily created
 * HelpPresenter. The query holds the caller's type plus latitude, longitude and city name read
 * from SPUtil. The map is a field reused across calls, so each key is either overwritten or
 * removed on every call to keep old values out of the next request.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class GetVideoDynamicListPresenter {

    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<String, String>();
    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public GetVideoDynamicListPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void getVideoDynamicList(boolean isCancelLike, String type, boolean isFirstLike, String likeId) {
        map.put("type", type);
        map.put("lat", (String) SPUtil.get("KEY_LAT", ""));
        map.put("lon", (String) SPUtil.get("KEY_LON", ""));
        // There are three cases: a cancel sends "3" with id, a first like sends "2" with id, and
        // anything else sends "1" without id.
        if (!isCancelLike) {
            if (isFirstLike) {
                map.put("operating_type", "2");
                map.put("id", likeId);
            } else {
                map.put("operating_type", "1");
                // Removing id matters because an earlier "2" or "3" call left it in the shared
                // map.
                map.remove("id");
            }
        } else {
            map.put("operating_type", "3");
            map.put("id", likeId);
        }
        map.put("city_name", (String) SPUtil.get("KEY_CITY_NAME", ""));
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getVideoDynamicList(map));
    }
}
