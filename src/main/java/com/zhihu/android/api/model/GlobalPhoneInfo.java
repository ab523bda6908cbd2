/*
 * Parses one region entry; unknown keys are ignored.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A phone region: its name, its abbreviation, its calling code and whether it is listed first. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GlobalPhoneInfo {

    @JsonProperty("name")
    public String name;

    @JsonProperty("abbr")
    public String abbr;

    /**
     * Kept as the String the JSON gives, not parsed as a number.
     */
    @JsonProperty("code")
    public String code;

    /**
     * False when the key is absent.
     */
    @JsonProperty("hot")
    public boolean hot;
}
