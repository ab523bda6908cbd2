/*
 * RxJava Observer whose only behavior is printing errors; subclasses override just the callbacks
 * they need.
 */
package com.zhihu.android.app.util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ObserverAdapter<T> implements Observer<T> {
    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(T t) {
    }
}
