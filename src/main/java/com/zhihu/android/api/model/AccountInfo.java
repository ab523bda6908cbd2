/*
 * Jackson model of an account reply, filled from snake_case keys. Unknown keys are skipped, and
 * absent keys leave strings and cookie null, userId 0 and the flags false.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An account as a sign-in answers it: the token's fields and the person's user type; and as the
 * account settings read it: its phone, email and whether it has a password.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountInfo {

    @JsonProperty("uid")
    public String uid;

    @JsonProperty("user_id")
    public long userId;

    @JsonProperty("user_type")
    public String userType;

    @JsonProperty("push_channel")
    public String pushChannel;

    @JsonProperty("access_token")
    public String accessToken;

    @JsonProperty("token_type")
    public String tokenType;

    /**
     * The cookie reuses Token's nested Cookie type.
     */
    @JsonProperty("cookie")
    public Token.Cookie cookie;

    @JsonProperty("phone")
    public String phone;

    @JsonProperty("email")
    public String email;

    /**
     * phoneBound and hasPassword read false both when the reply omits them and when it sends
     * false.
     */
    @JsonProperty("phone_bound")
    public boolean phoneBound;

    @JsonProperty("has_password")
    public boolean hasPassword;
}
