/*
 * Adapts an RxJava observer of Retrofit responses into a single onResult callback. A successful
 * response passes its body, an unsuccessful one passes its error body, and a stream error passes
 * its throwable, with the other two arguments null.
 */
package com.zhihu.android.lite.util;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Observer {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    public void onResponse(Response<T> response) {
        if (response.isSuccessful())
            onResult(response.body(), null, null);
        else onResult(null, response.errorBody(), null);
    }

    public abstract void onResult(T result, ResponseBody error, Throwable exception);

    @Override
    public void onError(Throwable e) {
        onResult(null, null, e);
    }

    @Override
    public void onNext(Object response) {
        // Each item is cast unchecked to Response of T, so the stream must emit Retrofit
        // responses.
        onResponse((Response<T>) response);
    }
}
