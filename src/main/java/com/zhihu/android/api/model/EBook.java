/*
 * Parses an e-book's JSON: its long id, title, URL, comment count and the vote count shown in the
 * feed. getId returns the id field.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EBook extends ZHObject {

    @JsonProperty("id")
    public long id;

    @JsonProperty("title")
    public String title;

    @JsonProperty("url")
    public String url;

    @JsonProperty("comment_count")
    public long commentCount;

    @JsonProperty("vote_count_in_feed")
    public long voteCountInFeed;

    public long getId() {
        return id;
    }
}
