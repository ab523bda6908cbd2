/*
 * success reads as false when the key is missing, so an empty body counts as a failure. error is
 * null when absent, and unknown keys are skipped.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** {"success": bool} with the error when it failed. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleResult {

    @JsonProperty("success")
    public boolean success;

    @JsonProperty("error")
    public ApiError.Error error;
}
