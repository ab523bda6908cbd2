/*
 * Handlers that a comment card calls on its screen; SimpleCommentHolder invokes them from its
 * clicks and at the end of each bind.
 */
package com.zhihu.android.comment.callback;

import android.view.View;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.People;
import com.zhihu.android.comment.holder.SimpleCommentHolder;

/** What a comment card asks of its screen. */
public interface CommentCallbacks {
    /** voting already holds the state the user wants. */
    void onVote(Comment comment);

    /**
     * Receives the holder and the tapped view as well as the comment, so the screen can act on
     * that card itself.
     */
    void onCommentItemClick(Comment comment, SimpleCommentHolder holder, View view);

    /** Opens the comment with its replies. */
    void onReplyComment(Comment comment);

    /** Makes the comment the reply target. */
    void onCommentSelected(Comment comment, int position, int offset);

    void loadChildComments(Comment parentComment);

    void approveCensoredComment(Comment comment);

    void onPeopleChanged(People people);

    /**
     * The default does nothing, so only screens that need a hook after each bind override it;
     * SimpleCommentHolder passes its root view.
     */
    default void onCommentBound(View view, Comment comment) {
    }
}
