/*
 * Base observer that sorts a Retrofit Response by outcome and forwards it to one of three abstract
 * hooks a subclass implements. onNext uses isSuccessful, which means a 2xx code, to choose between
 * onSuccess and onRequestError. onError, raised when the request itself fails, goes to
 * onRequestFailure. Subscription and completion are ignored.
 */
package com.zhihu.android.api.callback;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Observer of a Response: a successful response goes to onSuccess with its body, a failed one to
 * onRequestError with its error body (see ApiError.from), a failed request to onRequestFailure.
 */
public abstract class ApiCallback<T> implements Observer<Response<T>> {

    /**
     * Kept only for subclasses; the base class never reads it.
     */
    protected final Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T data);

    public abstract void onRequestError(ResponseBody errorBody);

    public abstract void onRequestFailure(Throwable throwable);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<T> response) {
        if (response.isSuccessful()) {
            // A 2xx response can still carry a null body, so onSuccess may receive null.
            onSuccess(response.body());
        } else {
            // Any non-2xx code lands here with the unread error body; the caller decides whether
            // to parse it with ApiError.from.
            onRequestError(response.errorBody());
        }
    }

    @Override
    public void onError(Throwable e) {
        onRequestFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
