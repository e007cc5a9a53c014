/*
 * Runs an API Observable for a presenter and reports the outcome to a BaseMVPView. Every callback
 * is tagged with the whichRequest string given at construction, so one view can tell several
 * requests apart. RxObservable maps each HttpResponse through rxFunction, applies
 * rxObservableSchedulers via compose, and subscribes a fresh RxObserver whose callbacks drive the
 * view's loading indicator and result handlers. One subscription is held at a time, and
 * cancelDisposable releases it.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.bean.HttpResponse;
import com.dorteza.zyz.http.RxFunction;
import com.dorteza.zyz.http.RxObservableSchedulers;
import com.dorteza.zyz.http.RxObserver;
import com.dorteza.zyz.ui.base.BaseMVPView;

import io.reactivex.Observable;

public class HelpPresenter<T> {
    RxObservableSchedulers<T> rxObservableSchedulers;
    RxFunction<T> rxFunction;
    RxObserver<T> rxObserver;
    String whichRequest;
    /**
     * The flag is read when each callback runs, not when the request starts, so changing it while
     * a request is in flight changes which loading calls that request makes.
     */
    boolean isShowDialog = true;
    BaseMVPView baseDataView;

    public HelpPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.whichRequest = whichRequest;
        this.baseDataView = baseDataView;
        rxFunction = new RxFunction<>();
        rxObservableSchedulers = new RxObservableSchedulers<>();
    }

    /**
     * @param isShowDialog 是否显示Dialog
     * **/
    public void setShowDialog(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    public void RxObservable(Observable<HttpResponse<T>> observable) {
        // Each call cancels the previous subscription before replacing rxObserver, so only the
        // most recent subscription is ever live.
        cancelDisposable();
        rxObserver = new RxObserver<T>(whichRequest) {
            @Override
            public void onSuccess(String whichRequest, T t) {
                // Success and error hide loading under the same flag check that onStart uses to
                // show it.
                if (isShowDialog)
                    baseDataView.hideLoading(whichRequest);
                baseDataView.onSuccess(whichRequest, t);
            }

            @Override
            public void onError(String whichRequest, String errCode, String errMsg) {
                if (isShowDialog)
                    baseDataView.hideLoading(whichRequest);
                baseDataView.onFailure(whichRequest, errCode, errMsg);
            }

            @Override
            public void onStart(String whichRequest) {
                if (isShowDialog)
                    baseDataView.showLoading(whichRequest);
            }
        };
        observable.map(rxFunction).compose(rxObservableSchedulers).subscribe(rxObserver);
    }

    public void cancelDisposable() {
        // The null check lets this run before any request or repeatedly, and clearing the field
        // makes a second call do nothing.
        if (rxObserver != null) {
            rxObserver.cancelDisposable();
            rxObserver = null;
        }
    }
}
