/*
 * Same routing as ApiCallback under other hook names. onNext sends a 2xx response's body to
 * onResponseSuccess and any other response's error body to onResponseFailure. onError forwards to
 * onRequestError, and subscription and completion do nothing.
 */
package com.zhihu.android.api.callback;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Observer of a Response: a successful response goes to onResponseSuccess with its body, a failed
 * one to onResponseFailure with its error body, a failed request to onRequestError.
 */
public abstract class RequestCallback<T> implements Observer<Response<T>> {

    /**
     * Kept only for subclasses; this class never reads it.
     */
    protected final Context context;

    public RequestCallback(Context context) {
        this.context = context;
    }

    public abstract void onResponseSuccess(T data);

    public abstract void onResponseFailure(ResponseBody errorBody);

    public abstract void onRequestError(Throwable throwable);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<T> response) {
        if (response.isSuccessful()) {
            // The body may be null even on a 2xx code.
            onResponseSuccess(response.body());
        } else {
            // The error body arrives unread; ApiError.from can parse it without consuming it.
            onResponseFailure(response.errorBody());
        }
    }

    @Override
    public void onError(Throwable e) {
        onRequestError(e);
    }

    @Override
    public void onComplete() {
    }
}
