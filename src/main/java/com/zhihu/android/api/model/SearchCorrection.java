/*
 * Holds two Strings read from the keys origin and correction, each null when its key is absent.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** "Did you mean": the query the search ran instead of the one typed. */
public class SearchCorrection extends ZHObject {

    @JsonProperty("origin")
    public String origin;

    @JsonProperty("correction")
    public String correction;
}
