/*
 * Trusted devices under data, plus showTrustBtn, which is false when absent; unknown keys are
 * ignored, and the list is null when missing.
 */
package com.zhihu.android.lite.api.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The account's trusted devices, and whether this device may be made one. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrustDevices {

    @JsonProperty("data")
    public List<TrustDevice> mTrustDevices;

    @JsonProperty("show_trust_btn")
    public boolean showTrustBtn;
}
