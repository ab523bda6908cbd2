/*
 * Reads the bind answer. success is false when the key is absent, bound is null when the key is
 * absent, and other keys are ignored.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Binding a social account to the signed-in account: success, or why not. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialBindResult {

    @JsonProperty("success")
    public boolean success;

    /** The name of the social account now bound. */
    @JsonProperty("bound")
    public String bound;
}
