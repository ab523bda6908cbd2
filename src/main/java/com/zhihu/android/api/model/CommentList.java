/*
 * Adds four long counts by category to the comment list: common, featured, collapsed and
 * reviewing, each read from its own key.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** One page of comments, with the counts of the whole list. */
public class CommentList extends ZHObjectList<Comment> {

    @JsonProperty("common_counts")
    public long commonCounts;

    @JsonProperty("featured_counts")
    public long featuredCount;

    @JsonProperty("collapsed_counts")
    public long collapsedCounts;

    @JsonProperty("reviewing_counts")
    public long reviewingCounts;
}
