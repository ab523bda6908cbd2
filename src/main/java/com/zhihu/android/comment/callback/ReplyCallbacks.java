/*
 * Takes the comment together with its list position and an offset to scroll to.
 */
package com.zhihu.android.comment.callback;

import com.zhihu.android.api.model.Comment;

/** Scrolls to a comment and makes it the reply target. */
public interface ReplyCallbacks {
    void scrollToComment(Comment comment, int position, int offset);
}
