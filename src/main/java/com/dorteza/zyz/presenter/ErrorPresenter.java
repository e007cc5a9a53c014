/*
 * Sends the log content with a fixed second argument of "2" and subscribes to the result itself
 * rather than going through HelpPresenter. The response is mapped by RxFunction, gets its
 * schedulers from RxObservableSchedulers, and is then observed by an RxObserver tagged with
 * mWhichRequest.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.errorlog.LogFileStorage;
import com.dorteza.zyz.http.RxFunction;
import com.dorteza.zyz.http.RxObservableSchedulers;
import com.dorteza.zyz.http.RxObserver;
import com.dorteza.zyz.ui.base.BaseMVPView;

/**
 * @describle: uploads the error log and deletes the local log file on success
 */
public class ErrorPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;


    public ErrorPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void errorLogs(String content) {
        APIFactory.getAPIService().errorLogs(content,"2")
                .map(new RxFunction())
                .compose(new RxObservableSchedulers<>())
                .subscribe(new RxObserver(mWhichRequest) {
                    @Override
                    public void onSuccess(String what, Object object) {
                        // Deletion happens only in this success callback, so a failed upload
                        // leaves the log file in place.
                        LogFileStorage.getInstance(AMTApplication.getInstance()).deleteUploadLogFile();
                    }

                    @Override
                    public void onError(String what, String code, String msg) {
                    }

                    @Override
                    public void onStart(String what) {
                    }
                });
    }
}
