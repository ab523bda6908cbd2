/*
 * Shows a FilterItem's text. A tap calls onLoadMoreComments on the CommentSheetCallbacks given
 * through setFragment, which opens the reviewing comments despite the method's name; taps before
 * setFragment are ignored.
 */
package com.zhihu.android.comment.holder;

import android.view.View;

import com.zhihu.android.comment.R;
import com.zhihu.android.comment.callback.CommentSheetCallbacks;
import com.zhihu.android.comment.model.FilterItem;
import com.zhihu.android.sugaradapter.Layout;

/** The row that opens the comments waiting for review. */
@Layout(R.layout.recycler_item_comment_text)
public class FilterHolder extends TextRowHolder<FilterItem> {
    private CommentSheetCallbacks fragment;

    public FilterHolder(View view) {
        super(view);
        view.setOnClickListener(v -> {
            if (fragment != null) {
                fragment.onLoadMoreComments();
            }
        });
    }

    public void setFragment(CommentSheetCallbacks fragment) {
        this.fragment = fragment;
    }
}
