/*
 * A single callback with no arguments or result; how loading happens is up to the implementer.
 */
package com.zhihu.android.comment.listener;

/** The row that loads more of a conversation's top comments. */
public interface CommentAdapterListener {
    void loadTopComments();
}
