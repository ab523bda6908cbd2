/*
 * One trusted device bound from JSON: id, name and model strings, plus lastAccessAt in seconds,
 * which needs multiplying by 1000 for millisecond APIs.
 */
package com.zhihu.android.lite.api.model.profile;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.ZHObject;

/** A device the account trusts: it signs in there without the unlock check. */
public class TrustDevice extends ZHObject {

    @JsonProperty("device_id")
    public String deviceId;

    @JsonProperty("device_name")
    public String deviceName;

    @JsonProperty("device_model")
    public String deviceModel;

    /** Seconds since the epoch. */
    @JsonProperty("last_access_at")
    public long lastAccessAt;
}
