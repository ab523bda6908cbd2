/*
 * Adds two fields to a CommentList response, root_comment and top_comments, which Jackson fills
 * from the JSON keys of the same names; fetchAllComments returns this type.
 */
package com.zhihu.android.comment.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.CommentList;

/** The conversation of a reply: its root comment, the root's top replies and the replies around it. */
public class AllCommentList extends CommentList {

    @JsonProperty("root_comment")
    public Comment root_comment;

    @JsonProperty("top_comments")
    public CommentList top_comments;
}
