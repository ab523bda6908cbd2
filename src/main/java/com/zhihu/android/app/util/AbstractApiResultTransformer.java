/*
 * Turns a stream of Retrofit responses into a stream of response bodies and reports each outcome
 * to the subclass through two callbacks. The request is subscribed on the IO scheduler, and
 * results come back on the Android main thread, where onSuccess and onError run. Any failure ends
 * the stream quietly after onError, so subscribers see completion instead of an error. Failures
 * include a request error, an unsuccessful status or a null body.
 */
package com.zhihu.android.app.util;

import com.zhihu.android.api.net.ResponseException;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public abstract class AbstractApiResultTransformer<T> implements ObservableTransformer<Response<T>, T> {
    /**
     * Optional lifecycle binding applied to the raw responses before any scheduling; null leaves
     * the stream unbound.
     */
    LifecycleTransformer<Response<T>> cache;

    public abstract void onError(Throwable th);

    public abstract void onSuccess(T t);

    public AbstractApiResultTransformer() {
        this(null);
    }

    public AbstractApiResultTransformer(LifecycleTransformer<Response<T>> cache2) {
        this.cache = cache2;
    }

    @Override
    public ObservableSource<T> apply(Observable<Response<T>> upstream) {
        if (this.cache != null) {
            upstream = upstream.compose(this.cache);
        }
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap((Function<Response<T>, ObservableSource<T>>) dataResponse -> {
            if (!dataResponse.isSuccessful()) {
                return Observable.error(new ResponseException(dataResponse));
            }
            T data = dataResponse.body();
            if (data == null) {
                return Observable.error(new IllegalArgumentException("解析出为 null"));
            }
            return Observable.just(data);
        }).onErrorResumeNext((Function<Throwable, ObservableSource<T>>) throwable -> {
            // Swallowing the error here means onError is called at most once per subscription, and
            // the stream then completes empty.
            onError(throwable);
            return Observable.empty();
        }).doOnNext((Consumer<T>) dataModel -> {
            onSuccess(dataModel);
        });
    }
}
