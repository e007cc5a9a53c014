package com.dorteza.zyz.ui.rxbinding2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 订阅时先发送当前值，再发送之后的每次变化
 */
public abstract class InitialValueObservable<T> extends Observable<T> {

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        subscribeListener(observer);
        observer.onNext(getInitialValue());
    }

    protected abstract void subscribeListener(Observer<? super T> observer);

    protected abstract T getInitialValue();
}
