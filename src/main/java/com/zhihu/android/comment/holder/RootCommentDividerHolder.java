/*
 * A divider row with nothing to bind; the layout is all it shows, and onBindData stays empty
 * because the view reads nothing from its DividerItem.
 */
package com.zhihu.android.comment.holder;

import android.view.View;

import com.zhihu.android.comment.R;
import com.zhihu.android.comment.item.DividerItem;
import com.zhihu.android.sugaradapter.Layout;
import com.zhihu.android.sugaradapter.SugarHolder;

/** The line under the root comment of a detail page. */
@Layout(R.layout.recycler_item_comment_divider)
public class RootCommentDividerHolder extends SugarHolder<DividerItem> {
    public RootCommentDividerHolder(View view) {
        super(view);
    }

    @Override
    protected void onBindData(DividerItem data) {
    }
}
