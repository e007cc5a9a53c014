/*
 * Downloads the city list and stores it in the local city cache instead of handing the data to the
 * view. The view only hears success or failure under the request tag, and this presenter
 * subscribes directly rather than through HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.bean.City;
import com.dorteza.zyz.db.data.CityCache;
import com.dorteza.zyz.http.RxFunction;
import com.dorteza.zyz.http.RxObservableSchedulers;
import com.dorteza.zyz.http.RxObserver;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.List;

public class CityListPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;

    public CityListPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void getCityList() {
        // The response is mapped to a List<City> and given schedulers before subscribing. The
        // observer is built with mWhichRequest.
        APIFactory.getAPIService().getCityList()
                .map(new RxFunction<List<City>>())
                .compose(new RxObservableSchedulers<List<City>>())
                .subscribe(new RxObserver<List<City>>(mWhichRequest) {
            @Override
            public void onSuccess(String which, List<City> data) {
                // The cache is filled before the view is told of success, so the view can read
                // cities from the cache at that point.
                CityCache.getInstance().insert(data);
                mBaseDataView.onSuccess(which,"");
            }

            @Override
            public void onError(String which, String code,String message) {
                mBaseDataView.onFailure(which, code, message);
            }

            // Nothing happens on start, so no loading state reaches the view.
            @Override
            public void onStart(String which) {

            }
        });
    }
}
