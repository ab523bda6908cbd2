/*
 * Jackson model of a phone-binding reply; when success is false, boundAccount can name the account
 * already holding the phone.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Binding a phone: success, or the account the phone is bound to already. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BindPhoneResult {

    @JsonProperty("success")
    public boolean success;

    @JsonProperty("bound_account")
    public People boundAccount;
}
