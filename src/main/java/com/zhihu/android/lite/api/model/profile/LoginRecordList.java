/*
 * Wrapper around the data array of login records; unknown keys are ignored, and data is null when
 * the key is absent.
 */
package com.zhihu.android.lite.api.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The devices the account is signed in on. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginRecordList {

    @JsonProperty("data")
    public List<LoginRecord> data;
}
