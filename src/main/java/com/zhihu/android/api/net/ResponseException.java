/*
 * Adds nothing to ApiException, so it carries the same response and lazily parsed error; only its
 * type differs.
 */
package com.zhihu.android.api.net;

import retrofit2.Response;

/** The ApiException that the response transformers raise for a failed response. */
public class ResponseException extends ApiException {

    public ResponseException(Response<?> response) {
        super(response);
    }
}
