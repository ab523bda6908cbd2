/*
 * Also a View.OnClickListener, so one object can serve directly as a view's click handler;
 * ReadOnlyCommentFragment's back icon calls canDismiss on it and ignores the result.
 */
package com.zhihu.android.comment.callback;

import android.view.View;

import com.zhihu.android.api.model.Comment;

/**
 * The sheet that holds the comment pages: 1 opens a comment's detail, 2 the collapsed comments,
 * 3 the reviewing comments.
 */
public interface CommentListController extends View.OnClickListener {
    void onCommentAction(int type, Comment comment);

    void openMentionSelector();

    /** The sheet was hidden. */
    void onViewHidden(View bottomSheet);

    /** Back: pops the top page, or closes the sheet. */
    boolean canDismiss();
}
