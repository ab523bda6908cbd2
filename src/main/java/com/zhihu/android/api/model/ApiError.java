/*
 * Jackson model of an API error body with a lenient reader. from peeks at a ResponseBody, parses
 * it with ActorConverter's mapper, and falls back to getDefault when anything is missing or
 * unreadable. The getters guard against a null error, so callers can read code, message and data
 * directly.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.util.ActorConverter;

import okhttp3.ResponseBody;
import okio.BufferedSource;

/** The error body of a failed API call: {"error":{"code":..,"message":..,"data":..}}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiError {

    @JsonProperty("error")
    public Error error;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Error {
        @JsonProperty("code")
        public int code;

        @JsonProperty("message")
        public String message;

        @JsonProperty("name")
        public String name;

        @JsonProperty("data")
        public JsonNode data;
    }

    /** An error with no code and no message (callers then show their own default text). */
    public static ApiError getDefault() {
        // The default holds an Error with code 0 and null message, name and data.
        ApiError apiError = new ApiError();
        apiError.error = new Error();
        return apiError;
    }

    /**
     * The error of a response body, read without consuming the body; a body that isn't an error
     * body gives the default error.
     */
    public static ApiError from(ResponseBody body) {
        if (body == null) {
            return getDefault();
        }
        try {
            BufferedSource source = body.source();
            // Pulls the whole body into the source's buffer so that all of it can be read.
            source.request(Long.MAX_VALUE);
            // Reads a clone of the buffer, so the original bytes stay unread and the body can
            // still be consumed afterwards.
            ApiError apiError = ActorConverter.create().readValue(source.buffer().clone().readUtf8(), ApiError.class);
            // Valid JSON without an error key, or a literal null, still gives the default.
            return apiError == null || apiError.error == null ? getDefault() : apiError;
        } catch (Exception e) {
            // Malformed JSON or an I/O error ends here as the default.
            return getDefault();
        }
    }

    public int getCode() {
        // Gives 0 only for an ApiError built by hand with no error; from and getDefault always set
        // one.
        return error == null ? 0 : error.code;
    }

    public String getMessage() {
        return error == null ? null : error.message;
    }

    public JsonNode getData() {
        return error == null ? null : error.data;
    }
}
