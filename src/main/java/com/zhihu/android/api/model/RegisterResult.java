/*
 * Parses the pre-registration check: a general error, errors tied to the username, email, password
 * and captcha, and two flags. Unknown keys are ignored.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The check of a phone or email before registering: an error (e.g. 100028, already registered), or a captcha to fill. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterResult {

    /**
     * Each error field stays null when its key is absent, so null means no error of that kind was
     * sent.
     */
    @JsonProperty("error")
    public ApiError.Error error;

    @JsonProperty("username_error")
    public ApiError.Error usernameError;

    @JsonProperty("email_error")
    public ApiError.Error emailError;

    @JsonProperty("password_error")
    public ApiError.Error passwordError;

    @JsonProperty("captcha_error")
    public ApiError.Error captchaError;

    @JsonProperty("validated")
    public boolean validated;

    @JsonProperty("captcha_required")
    public boolean captchaRequired;
}
