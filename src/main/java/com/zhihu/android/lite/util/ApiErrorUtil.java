/*
 * Helpers for Retrofit responses in RxJava chains. unwrapResponse turns a non-2xx response into an
 * error, so downstream only sees bodies, and ensureListDefaults builds on it for list endpoints.
 * The two getters read the status and the message back out of a failure.
 */
package com.zhihu.android.lite.util;

import android.content.Context;
import android.text.TextUtils;

import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.api.net.ApiException;
import com.zhihu.android.api.net.ResponseException;
import com.zhihu.android.lite.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import retrofit2.Response;

import java.util.ArrayList;

/**
 * Turns API responses and failures into what the lite pages show: the body of a successful
 * response, and the status code and message of a failed one.
 */
public class ApiErrorUtil {

    /** The body of a successful response; a failed one ends the stream with a ResponseException. */
    public static <T> Function<Response<T>, ObservableSource<T>> unwrapResponse() {
        // isSuccessful means a 2xx status, so a 404 or a 500 reaches subscribers as onError rather
        // than as a body.
        return response -> response.isSuccessful()
                ? Observable.just(response.body())
                : Observable.error(new ResponseException(response));
    }

    /** The body of a successful list response, with an empty list and paging where it has none. */
    public static <L extends ZHObjectList> ObservableTransformer<Response<L>, L> ensureListDefaults() {
        // The explicit type argument pins unwrapResponse to L so that flatMap yields L. Filling in
        // the nulls lets callers loop over data and read paging without checks.
        return upstream -> upstream.flatMap(ApiErrorUtil.<L>unwrapResponse()).map(list -> {
            if (list.data == null) {
                list.data = new ArrayList<>();
            }
            if (list.paging == null) {
                list.paging = new Paging();
            }
            return list;
        });
    }

    /** The HTTP status of a failed API call, or -1 for a failure without a response. */
    public static int getErrorCode(Throwable e) {
        // Only ApiException carries a response; any other throwable gives -1.
        return e instanceof ApiException ? ((ApiException) e).getResponse().code() : -1;
    }

    /** The server's message for a failed API call, else the default error text. */
    public static String getErrorMessage(Context context, Throwable e) {
        if (e instanceof ApiException) {
            String message = ((ApiException) e).getError().getMessage();
            // TextUtils.isEmpty covers both null and empty, so either one falls back to the
            // resource text.
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        }
        return context.getString(R.string.text_default_error_message);
    }
}
