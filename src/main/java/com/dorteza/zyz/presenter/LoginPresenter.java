/*
 * Logs in and fetches the city list in one merged stream, sending each result to the view or to a
 * local cache. login builds an observer that tells the two responses apart by type. A UserInfo
 * hides the loading state, stores its token and is passed to the view. A List is inserted into
 * CityCache and never reaches the view. Two flags record which results have arrived, and the
 * observer calls cancelDisposable once both are in, or as soon as either request fails.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.CityCache;
import com.dorteza.zyz.http.RxObjectFunction;
import com.dorteza.zyz.http.RxObservableSchedulers;
import com.dorteza.zyz.http.RxObserver;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.SPUtil;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class LoginPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public LoginPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    /**
     * Kept in a field so the observer's own callbacks can reach it and cancel once login and the
     * city list have both arrived, or a request fails.
     */
    RxObserver rxObserver;
    HelpPresenter helpPresenter;

    public void login(Map<String, String> map) {
        rxObserver = new RxObserver<Object>(mWhichRequest) {
            boolean mLoginDone;
            boolean mCityDone;

            @Override
            public void onStart(String whichRequest) {
                mBaseDataView.showLoading(whichRequest);
            }

            @Override
            public void onSuccess(String whichRequest, Object data) {
                // The loading state is hidden only in this branch, so it stays up until the login
                // response arrives, however soon the city list comes in.
                if (data instanceof UserInfo) {
                    mBaseDataView.hideLoading(whichRequest);
                    // The token is stored under KEY_TOKEN before the view's onSuccess runs, so the
                    // view can already read it there.
                    SPUtil.put("KEY_TOKEN", ((UserInfo) data).getToken());
                    mBaseDataView.onSuccess(whichRequest, data);
                    mLoginDone = true;
                    // Whichever result comes second triggers the cancel. If login arrives first,
                    // mCityDone is still false here, and the cancel happens later in the List
                    // branch.
                    if (rxObserver != null && mCityDone) {
                        rxObserver.cancelDisposable();
                    }
                } else if (data instanceof List) {
                    List list = (List) data;
                    CityCache.getInstance().insert(list);
                    mCityDone = true;
                    if (rxObserver != null && mLoginDone) {
                        rxObserver.cancelDisposable();
                    }
                }
            }

            @Override
            public void onError(String whichRequest, String code, String msg) {
                // An error from either request ends the whole merged subscription, so the other
                // result is not delivered.
                mBaseDataView.hideLoading(whichRequest);
                mBaseDataView.onFailure(whichRequest, code, msg);
                if (rxObserver != null) {
                    rxObserver.cancelDisposable();
                }
            }
        };
        rxObserver.setCancelDisposable(false);
        // city list and login are requested together; the observer tells them apart by result type
        Observable.merge(APIFactory.getAPIService().getCityList()
                , APIFactory.getAPIService().login(map)).map(new RxObjectFunction())
                .compose(new RxObservableSchedulers<>()).subscribe(rxObserver);
    }

}
