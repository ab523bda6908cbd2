/*
 * Holds the hot words, each read as a SearchHotWord with only its two JSON fields filled.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The hot search words. */
public class TopSearch {

    @JsonProperty("words")
    public List<SearchHotWord> words;
}
