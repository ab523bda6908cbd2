/*
 * Holds the suggestions for typed text; each Suggestion keeps only its query, and suggestions is
 * null when the key is missing.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The suggestions for a typed keyword. */
public class SearchSuggestResult {

    @JsonProperty("suggest")
    public List<Suggestion> suggestions;

    public static class Suggestion {

        @JsonProperty("query")
        public String query;
    }
}
