/*
 * Shows a CommentCountItem's text through the shared TextRowHolder binding and has no click
 * handling.
 */
package com.zhihu.android.comment.holder;

import android.view.View;

import com.zhihu.android.comment.R;
import com.zhihu.android.comment.item.CommentCountItem;
import com.zhihu.android.sugaradapter.Layout;

/** The count of a comment's replies. */
@Layout(R.layout.recycler_item_comment_text)
public class HeaderAllCommentHolder extends TextRowHolder<CommentCountItem> {
    public HeaderAllCommentHolder(View view) {
        super(view);
    }
}
