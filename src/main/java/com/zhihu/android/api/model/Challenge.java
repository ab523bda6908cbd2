/*
 * Jackson model of one identity check: its challenge_type and a hint string.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** One way to prove identity before a sensitive change (password, SMS, email). */
public class Challenge extends ZHObject {

    @JsonProperty("challenge_type")
    public String challengeType;

    @JsonProperty("hint")
    public String hint;
}
