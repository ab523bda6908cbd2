/*
 * One signed-in device bound from JSON, with unknown keys ignored. lastAccessAt is in seconds, so
 * it must be multiplied by 1000 before building a java.util.Date.
 */
package com.zhihu.android.lite.api.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A device the account is signed in on. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginRecord {

    @JsonProperty("id")
    public long id;

    @JsonProperty("device_name")
    public String deviceName;

    @JsonProperty("location")
    public String location;

    /** Seconds since the epoch. */
    @JsonProperty("last_access_at")
    public long lastAccessAt;

    @JsonProperty("is_current")
    public boolean isCurrent;
}
