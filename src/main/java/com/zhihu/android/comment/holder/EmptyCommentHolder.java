/*
 * Shows an EmptyItem's text through TextRowHolder's binding and adds no click handling.
 */
package com.zhihu.android.comment.holder;

import android.view.View;

import com.zhihu.android.comment.R;
import com.zhihu.android.comment.item.EmptyItem;
import com.zhihu.android.sugaradapter.Layout;

/** The row of a list without comments. */
@Layout(R.layout.recycler_item_comment_text)
public class EmptyCommentHolder extends TextRowHolder<EmptyItem> {
    public EmptyCommentHolder(View view) {
        super(view);
    }
}
