/*
 * Holds the answer of the preset request: the preset words to show and when to ask again.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The preset words and the time (seconds) of the next preset request. */
public class SearchPreset {

    @JsonProperty("words")
    public List<SearchPresetMessage> words;

    /**
     * 0 when the key is absent.
     */
    @JsonProperty("next_request_ts")
    public long nextRequestTime;
}
