/*
 * Maps one comment's JSON onto public fields: its text, its author and the author it replies to,
 * counts, the viewer's vote and dislike flags, and state and permission flags. Replies nest,
 * because childComments holds further Comment objects, and each of those can carry children of its
 * own.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Comment extends ZHObject {

    @JsonProperty("id")
    public long id;

    @JsonProperty("content")
    public String content;

    @JsonProperty("author")
    public Author author;

    @JsonProperty("reply_to_author")
    public Author replyTo;

    @JsonProperty("created_time")
    public long createdTime;

    @JsonProperty("vote_count")
    public long voteCount;

    @JsonProperty("voting")
    public boolean voting;

    @JsonProperty("dislike_count")
    public long dislikeCount;

    @JsonProperty("disliked")
    public boolean disliked;

    @JsonProperty("is_featured")
    public boolean isFeatured;

    @JsonProperty("is_delete")
    public boolean isDelete;

    @JsonProperty("collapsed")
    public boolean collapsed;

    @JsonProperty("reviewing")
    public boolean reviewing;

    /** 1 while the comment is held by the censor. */
    @JsonProperty("censor_status")
    public int censorStatus;

    @JsonProperty("allow_delete")
    public boolean allowDelete;

    @JsonProperty("can_collapse")
    public boolean canCollapsed;

    @JsonProperty("can_recommend")
    public boolean canRecommend;

    @JsonProperty("comment_type")
    public String commentType;

    /**
     * Read from reply_count, separately from child_comment_count below.
     */
    @JsonProperty("reply_count")
    public long replyCount;

    /**
     * Read from its own key, so it need not match the number of entries that childComments holds.
     */
    @JsonProperty("child_comment_count")
    public long childCommentsCount;

    @JsonProperty("child_comments")
    public List<Comment> childComments;
}
