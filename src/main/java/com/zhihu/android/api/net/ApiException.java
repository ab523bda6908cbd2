/*
 * Wraps a Retrofit Response that was not successful. Its base message is "HTTP " plus the status
 * code, for example "HTTP 404". getMessage prefers the server's parsed message when there is one.
 */
package com.zhihu.android.api.net;

import com.zhihu.android.api.model.ApiError;

import retrofit2.Response;

/** A call that got a response, but not a successful one; holds the response and its ApiError. */
public class ApiException extends RuntimeException {

    private final Response<?> response;
    private ApiError error;

    public ApiException(Response<?> response) {
        super("HTTP " + response.code());
        this.response = response;
    }

    public Response<?> getResponse() {
        return response;
    }

    /**
     * Parses the error body on first use and caches the result. An OkHttp body can be read only
     * once, and the lock keeps two threads from reading it twice.
     */
    public synchronized ApiError getError() {
        if (error == null) {
            error = ApiError.from(response.errorBody());
        }
        return error;
    }

    @Override
    public String getMessage() {
        // This parses the body too, so even logging the exception consumes the error body.
        String message = getError().getMessage();
        return message != null ? message : super.getMessage();
    }
}
