/*
 * Maps the server's comment-status JSON onto public fields: status and reason carry the permission
 * answer, and the rest carry one comment's state. The four getters return their fields unchanged,
 * which gives bean-style read access beside the public fields.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the viewer may comment on a content (and why not), and the state of one comment after
 * an action on it.
 */
public class CommentStatus extends ZHObject {

    @JsonProperty("status")
    public boolean status;

    @JsonProperty("reason")
    public String reason;

    @JsonProperty("is_featured")
    public boolean featured;

    @JsonProperty("collapsed")
    public boolean collapsed;

    @JsonProperty("disliked")
    public boolean disliked;

    @JsonProperty("dislike_count")
    public long dislikeCount;

    public boolean isFeatured() {
        return featured;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isDisliked() {
        return disliked;
    }

    public long getDislikeCount() {
        return dislikeCount;
    }
}
