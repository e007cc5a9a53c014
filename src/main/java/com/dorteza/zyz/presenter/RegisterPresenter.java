/*
 * Registers a user by sending the caller's params as a multipart form, merged with a city-list
 * request into one stream that a hand-written observer handles. The observer shows loading on
 * start. When a UserInfo item arrives, it stores the token, hides loading, forwards the data to
 * the view and cancels; on error it hides loading, reports onFailure and cancels.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.http.RxObjectFunction;
import com.dorteza.zyz.http.RxObservableSchedulers;
import com.dorteza.zyz.http.RxObserver;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.SPUtil;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Describe:注册
 */
public class RegisterPresenter {
    HelpPresenter helpPresenter;
    /**
     * Kept in a field so that its own callbacks can reach it and call cancelDisposable.
     */
    RxObserver rxObserver;

    String mWhichRequest;
    BaseMVPView mBaseDataView;


    public RegisterPresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void register(Map<String, String> params) {
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);

        if (params != null) {
            Iterator<String> it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                multipartBody.addFormDataPart(key, params.get(key));
            }
        }

        MultipartBody part = multipartBody.build();

        //合并请求
        rxObserver = new RxObserver<Object>(mWhichRequest) {
            @Override
            public void onSuccess(String tag, Object data) {
                // Only UserInfo items are acted on; items of any other type from the merged stream
                // are ignored.
                if (data instanceof UserInfo) {
                    mBaseDataView.hideLoading(tag);
                    // The token is stored under KEY_TOKEN before the view's onSuccess is called.
                    SPUtil.put("KEY_TOKEN", ((UserInfo) data).getToken());
                    mBaseDataView.onSuccess(tag, data);
                    if (rxObserver != null) {
                        // Cancelled explicitly here because automatic cancelling is switched off
                        // before subscribing.
                        rxObserver.cancelDisposable();
                    }
                }

            }

            @Override
            public void onError(String tag, String code, String msg) {
                mBaseDataView.hideLoading(tag);
                // Either source failing ends the merged stream, so a city-list error also reports
                // a registration failure.
                mBaseDataView.onFailure(tag, code, msg);
                if (rxObserver != null) {
                    rxObserver.cancelDisposable();
                }

            }

            @Override
            public void onStart(String tag) {
                mBaseDataView.showLoading(tag);
            }
        };
        // Set to false; the observer's own onSuccess and onError callbacks call cancelDisposable.
        rxObserver.setCancelDisposable(false);
        // merge emits items from both requests in the order they arrive; each item passes through
        // RxObjectFunction and RxObservableSchedulers before reaching rxObserver.
        Observable.merge(APIFactory.getAPIService().getCityList(), APIFactory.getAPIService().register(part)).map(new RxObjectFunction()).compose(new RxObservableSchedulers()).subscribe(rxObserver);//请求网络

    }
}
