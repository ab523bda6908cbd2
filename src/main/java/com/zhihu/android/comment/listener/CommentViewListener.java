/*
 * A single callback that receives a bound card's view together with its comment.
 */
package com.zhihu.android.comment.listener;

import android.view.View;

import com.zhihu.android.api.model.Comment;

/** Told of each comment card that is bound. */
public interface CommentViewListener {
    void highlightComment(View view, Comment comment);
}
