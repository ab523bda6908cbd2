/*
 * Observer base with empty onSubscribe and onComplete, leaving subclasses to implement only onNext
 * and onError.
 */
package com.zhihu.android.app.util;

public abstract class SimpleObserver<T> implements io.reactivex.Observer<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    abstract public void onNext(T v);

    @Override
    abstract public void onError(Throwable t);
}
