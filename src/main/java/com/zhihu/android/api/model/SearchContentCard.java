/*
 * Parses a search card as a title and a URL, both Strings.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A search hit shown as a card with a title and a link. */
public class SearchContentCard extends ZHObject {

    @JsonProperty("title")
    public String title;

    @JsonProperty("url")
    public String url;
}
