/*
 * Shows a CollapsedItem's text. A tap calls onRefreshComments on the CommentSheetCallbacks given
 * through setFragment, which opens the collapsed comments despite the method's name; taps before
 * setFragment are ignored.
 */
package com.zhihu.android.comment.holder;

import android.view.View;

import com.zhihu.android.comment.R;
import com.zhihu.android.comment.callback.CommentSheetCallbacks;
import com.zhihu.android.comment.model.CollapsedItem;
import com.zhihu.android.sugaradapter.Layout;

/** The row that opens the collapsed comments. */
@Layout(R.layout.recycler_item_comment_text)
public class FoldViewHolder extends TextRowHolder<CollapsedItem> {
    private CommentSheetCallbacks fragment;

    public FoldViewHolder(View view) {
        super(view);
        view.setOnClickListener(v -> {
            if (fragment != null) {
                fragment.onRefreshComments();
            }
        });
    }

    public void setFragment(CommentSheetCallbacks fragment) {
        this.fragment = fragment;
    }
}
