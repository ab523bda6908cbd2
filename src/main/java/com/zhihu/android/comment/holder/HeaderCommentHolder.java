/*
 * Shows a CommonHeaderItem's text through the shared TextRowHolder binding and has no click
 * handling of its own.
 */
package com.zhihu.android.comment.holder;

import android.view.View;

import com.zhihu.android.comment.R;
import com.zhihu.android.comment.model.CommonHeaderItem;
import com.zhihu.android.sugaradapter.Layout;

/** The header above the featured or the other comments. */
@Layout(R.layout.recycler_item_comment_text)
public class HeaderCommentHolder extends TextRowHolder<CommonHeaderItem> {
    public HeaderCommentHolder(View view) {
        super(view);
    }
}
