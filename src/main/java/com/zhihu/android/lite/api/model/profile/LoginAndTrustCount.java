/*
 * Two counts from one reply; unknown keys are ignored, and either count is 0 when the reply leaves
 * it out.
 */
package com.zhihu.android.lite.api.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** How many devices the account trusts and is signed in on. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginAndTrustCount {

    @JsonProperty("trust_devices_count")
    public int trustDevicesCount;

    @JsonProperty("login_records_count")
    public int loginRecordsCount;
}
