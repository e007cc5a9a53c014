/*
 * Builds a nearby-users query from the given coordinates, the query type and filter values stored
 * through SPUtil, then sends it through a HelpPresenter that is created on first use. Filters
 * whose stored value is empty or equals the no_filter text are left out of the query.
 * cancelDisposable forwards to the helper so a caller can stop the request.
 */
package com.dorteza.zyz.presenter;

import android.text.TextUtils;

import com.dorteza.zyz.R;
import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class NearUsersPresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public NearUsersPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void getNearUsers(String lat, String lon, int which_query) {
        // A fresh local map is built on every call, and it shadows the field of the same name. No
        // parameter carries over between calls.
        Map<String, String> map = new HashMap<>();
        // The user id is read without a null check, so AMTApplication.getUserInfo() must return a
        // user before this runs.
        map.put("http-user-id", AMTApplication.getUserInfo().getUserId());
        map.put("lat", lat);
        map.put("lon", lon);
        // Every call asks for page 1 with a limit of 300.
        map.put("limit", "300");
        map.put("page", "1");
        map.put("type", which_query + "");
        // The stored sex filter is cast to Integer and defaults to 0, so it is always sent.
        map.put("sex", Integer.toString((Integer) SPUtil.get("KEY_FILTER_SEX", 0)));

        // Concatenating with "" turns the stored ages into strings. The defaults 18 and 60 become
        // "18" and "60", so both bounds are sent unless the no_filter text was stored.
        String age_start = SPUtil.get("KEY_FILTER_AGE_START", 18) + "";
        String age_end = SPUtil.get("KEY_FILTER_AGE_END", 60) + "";

        if (!TextUtils.isEmpty(age_start) && !TextUtils.equals(age_start, AMTApplication.getInstance().getString(R.string.no_filter))) {
            map.put("age_start", age_start);
        }
        if (!TextUtils.isEmpty(age_end) && !TextUtils.equals(age_end, AMTApplication.getInstance().getString(R.string.no_filter))) {
            map.put("age_end", age_end);
        }

        // The default "0" is not empty, so time_second is sent as "0" unless an empty string was
        // stored.
        String time_second = (String) SPUtil.get("KEY_FILTER_TIME", "0");
        if (!TextUtils.isEmpty(time_second)) {
            map.put("time_second", time_second);
        }

        // The default is "", so constellation is sent only when a value was stored and it differs
        // from the no_filter text.
        String constellation = (String) SPUtil.get("KEY_FILTER_CONSTELLATION", "");
        if (!TextUtils.isEmpty(constellation) && !TextUtils.equals(constellation, AMTApplication.getInstance().getString(R.string.no_filter))) {
            map.put("constellation", constellation);
        }

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().getNearUsers(map));

    }

    /**
     * Does nothing if getNearUsers has not run yet, because that method is the only place the
     * helper is created.
     */
    public void cancelDisposable() {
        if (helpPresenter != null) helpPresenter.cancelDisposable();
    }
}
