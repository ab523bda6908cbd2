/*
 * Parses a feed event card as a String id, a title and a URL.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** An event card in the feed. */
public class FeedEvent extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("title")
    public String title;

    @JsonProperty("url")
    public String url;
}
