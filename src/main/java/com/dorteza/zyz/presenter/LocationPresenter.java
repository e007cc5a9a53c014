/*
 * Uploads latitude, longitude and, when present, a city name to subLocation, with the caller
 * choosing whether the loading indicator is shown.
 */
package com.dorteza.zyz.presenter;

import android.text.TextUtils;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/*
 * 实时经纬度上传
 * */
public class LocationPresenter {

    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<String, String>();

    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public LocationPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void subLocation(boolean showDialog, String lat, String lon, String SDCityName) {
        map.put("lat", lat);
        map.put("lon", lon);
        // The map persists between calls, so an empty or null city name removes the key instead of
        // resending the last city given. TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(SDCityName))
            map.put("city_name", SDCityName);
        else
            map.remove("city_name");
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        // This is set on every call because the HelpPresenter is reused and would otherwise keep
        // the previous call's choice.
        helpPresenter.setShowDialog(showDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().subLocation(map));
    }
}
