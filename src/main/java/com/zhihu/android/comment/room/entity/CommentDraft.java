/*
 * Plain mutable fields that CommentDraftStore writes as JSON; resourceType and resourceId together
 * form its storage key.
 */
package com.zhihu.android.comment.room.entity;

/** The unsent text of a comment on one resource, and the comment it replies to. */
public class CommentDraft {
    public String resourceType;
    public long resourceId;
    public String content;
    public long replyCommentId;
    public String replyAuthorName;
}
