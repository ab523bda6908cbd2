/*
 * Used through compose, it subscribes upstream on the io scheduler and delivers every emission and
 * terminal event on the Android main thread.
 */
package com.zhihu.android.app.util;

public class MainThreadTransformer<T> implements io.reactivex.ObservableTransformer<T, T> {
    @Override
    public io.reactivex.ObservableSource<T> apply(io.reactivex.Observable<T> upstream) {
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
