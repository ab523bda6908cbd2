/*
 * Unwraps Retrofit responses into their bodies in the same way as AbstractApiResultTransformer,
 * but without callbacks. An unsuccessful status becomes a ResponseException and a null body
 * becomes an IllegalArgumentException, and both reach the subscriber as errors.
 */
package com.zhihu.android.app.util;

import com.zhihu.android.api.net.ResponseException;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public class ApiResultTransformer<T> implements ObservableTransformer<Response<T>, T> {
    LifecycleTransformer<Response<T>> cache;

    public ApiResultTransformer() {
        this(null);
    }

    public ApiResultTransformer(LifecycleTransformer<Response<T>> cache2) {
        this.cache = cache2;
    }

    @Override
    public ObservableSource<T> apply(Observable<Response<T>> upstream) {
        if (this.cache != null) {
            // The lifecycle transformer wraps the raw responses, so it can end the stream before
            // any body is unwrapped.
            upstream = upstream.compose(this.cache);
        }
        // subscribeOn puts the request on the IO scheduler, and bodies are delivered on the main
        // thread.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap((Function<Response<T>, ObservableSource<T>>) dataResponse -> {
            Observable<T> result;
            if (!dataResponse.isSuccessful()) {
                result = Observable.error(new ResponseException(dataResponse));
            } else {
                T data = dataResponse.body();
                result = data == null ? Observable.error(new IllegalArgumentException("解析出为 null")) : Observable.just(data);
            }
            return result;
        });
    }
}
