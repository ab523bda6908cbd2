/*
 * Bound social accounts, with unknown keys ignored at both levels; wechat is null when no such
 * account is bound and otherwise carries its nickname.
 */
package com.zhihu.android.lite.api.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The social accounts bound to the signed-in account; null where none is bound. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialInfo {

    @JsonProperty("wechat")
    public Social wechat;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Social {
        @JsonProperty("nickname")
        public String nickname;
    }
}
