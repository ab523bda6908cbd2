/*
 * Reads the name check. Each error object is null when its key is absent, so callers must test the
 * two errors separately from success.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The check of a new account's name: an error for the user name or the full name, or success. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateRegisterResult {

    @JsonProperty("success")
    public boolean success;

    @JsonProperty("username_error")
    public ApiError.Error usernameError;

    @JsonProperty("fullname_error")
    public ApiError.Error fullnameError;
}
