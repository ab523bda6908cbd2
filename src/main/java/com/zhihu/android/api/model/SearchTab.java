/*
 * Describes one results tab as three plain strings read from JSON; nothing here checks or
 * interprets them.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** One tab of the search results: its type key, title and the hybrid page that shows it. */
public class SearchTab {

    @JsonProperty("type")
    public String type;

    @JsonProperty("title")
    public String title;

    @JsonProperty("hybrid")
    public String hybrid;
}
