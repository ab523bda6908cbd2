/*
 * Holds what sign-in returns: the token pair, the user's two ids, web cookies and an optional
 * unlock ticket. Unknown keys are skipped both here and in Cookie.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** What sign-in returns: the access token sent as "Authorization: Bearer ..." on each call. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Token {

    @JsonProperty("access_token")
    public String accessToken;

    @JsonProperty("token_type")
    public String tokenType;

    @JsonProperty("uid")
    public String uid;

    @JsonProperty("user_id")
    public long userId;

    /**
     * A lifetime in seconds, not an absolute time. A caller must add it to the time the answer
     * arrived to get an expiry.
     */
    @JsonProperty("expires_in")
    public long expiresInSeconds;

    @JsonProperty("refresh_token")
    public String refreshToken;

    /**
     * Null when the answer has no cookie block.
     */
    @JsonProperty("cookie")
    public Cookie cookie;

    @JsonProperty("unlock_ticket")
    public String unlockTicket;

    /** Seconds the unlock ticket stays valid. */
    @JsonProperty("lock_in")
    public long lockIn;

    /** The web session cookies that go with the token. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Cookie {
        @JsonProperty("z_c0")
        public String zCookie;

        @JsonProperty("q_c0")
        public String qCookie;
    }
}
