package com.zhihu.android.comment.callback;

/** The rows of the comment list that open another page of the sheet. */
public interface CommentSheetCallbacks {
    /** The reviewing comments. */
    void onLoadMoreComments();

    /** The collapsed comments. */
    void onRefreshComments();
}
