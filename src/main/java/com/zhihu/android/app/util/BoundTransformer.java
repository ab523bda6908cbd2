package com.zhihu.android.app.util;

public class BoundTransformer<T> implements io.reactivex.ObservableTransformer<T, T> {

    com.trello.rxlifecycle2.LifecycleTransformer<T> source;

    public BoundTransformer(com.trello.rxlifecycle2.LifecycleTransformer<T> source) {
        this.source = source;
    }

    /**
     * Apply as upstream.compose(this): bound to the lifecycle, subscribed on io, observed on main.
     */
    @Override
    public io.reactivex.ObservableSource<T> apply(io.reactivex.Observable<T> upstream) {
        return upstream.compose(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
