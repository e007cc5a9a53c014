/*
 * Base observer that passes its request tag to abstract onStart, onSuccess and onError callbacks,
 * turning any throwable into a code and a user-facing message. Errors other than ApiException are
 * logged through AppErrorHandler without killing the process. Code "-2" is also posted on RxBus as
 * event 5. The subscription is disposed after the first onNext or onError unless
 * setCancelDisposable(false) was called, and always on completion.
 */
package com.dorteza.zyz.http;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.rxbus.RxBus;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

public abstract class RxObserver<T> implements Observer<T> {
    private Disposable disposable;
    private String mWhichRequest;
    /**
     * True by default, which treats each subscription as single-result.
     */
    private boolean isCancelDisposable = true;

    public RxObserver(String whichRequest) {
        this.mWhichRequest = whichRequest;
    }

    /**
     * Set false before events arrive when a stream emits several items, or it is disposed after
     * the first.
     */
    public void setCancelDisposable(boolean isCancelDisposable) {
        this.isCancelDisposable = isCancelDisposable;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.disposable = d;
        onStart(mWhichRequest);
    }

    @Override
    public final void onNext(T t) {
        onSuccess(mWhichRequest, t);
        if (isCancelDisposable) {
            cancelDisposable();
        }
    }

    @Override
    public final void onError(Throwable e) {
        // These defaults apply to any throwable not matched below.
        String code = "-100";
        String message = AMTApplication.getInstance().getString(R.string.getdata_failed);

        // Branch order matters: ApiException is unchecked, so it must be tested before the
        // RuntimeException branch for its server code to be kept.
        if (e instanceof JsonMappingException) {
            AMTApplication.getInstance().getString(R.string.json_failed);
            // A mapping failure reports code "1" with a generic message.
            code = "1";
            message = "服务器开了会小差，请稍后再试";
        } else if (e instanceof ApiException) {
            code = ((ApiException) e).getCode();
            message = e.getMessage();
        } else if (e instanceof HttpException) {
            e.getMessage();
            message = "服务器开了会小差，请稍后再试";
        } else if (e instanceof SocketTimeoutException) {
            AMTApplication.getInstance().getString(R.string.sockettimeoutexception);
            message = "服务器开了会小差，请稍后再试";
        } else if (e instanceof ConnectException) {
            message = AMTApplication.getInstance().getString(R.string.connectexception);
        } else if (e instanceof RuntimeException) {
            AMTApplication.getInstance().getString(R.string.runtimeexception);
            message = "服务器开了会小差，请稍后再试";
        } else if (e instanceof UnknownHostException) { //没有网络
            message = AMTApplication.getInstance().getString(R.string.unknownhostexception);
        } else if (e instanceof UnknownServiceException) {//http协议的异常
            AMTApplication.getInstance().getString(R.string.unknownserviceexception);
            message = "服务器开了会小差，请稍后再试";
        }

        // Server-reported failures are not logged. Others are saved as "message:::original
        // message" under this request tag, with false so the app keeps running.
        if (!(e instanceof ApiException)) {
            String msgHead = message;
            Throwable throwable = new Throwable(msgHead + ":::" + e.getMessage());
            AppErrorHandler.getInstance().handleException(throwable, mWhichRequest, false);
        }

        // "-2" is broadcast as RxBus event 5 before the subclass callback runs.
        if (TextUtils.equals("-2", code)) {
            RxBus.getDefault().post(5, message);
        }
        onError(mWhichRequest, code, message);
        if (isCancelDisposable) {
            cancelDisposable();
        }
    }

    @Override
    public final void onComplete() {
        // Completion disposes regardless of isCancelDisposable.
        cancelDisposable();
    }

    public abstract void onStart(String whichRequest);

    public abstract void onSuccess(String whichRequest, T t);

    public abstract void onError(String whichRequest, String code, String message);

    /**
     * Clearing the reference after dispose makes repeated calls do nothing.
     */
    public void cancelDisposable() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }
}
