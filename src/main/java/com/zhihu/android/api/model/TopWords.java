/*
 * Wraps TopSearch under top_search; null when that key is absent.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The answer of the top-words request. */
public class TopWords {

    @JsonProperty("top_search")
    public TopSearch topSearch;
}
