/*
 * Hands the comment to ZHObject.to with Comment as the target type and returns what that gives.
 */
package com.zhihu.android.comment.utils;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.ZHObject;

/** A separate copy of a comment, so that the featured block and the normal block hold their own. */
public class CommentUnwrapper {
    public static Comment unwrap(Comment comment) {
        return ZHObject.to(comment, Comment.class);
    }
}
