/*
 * Shows a FooterItem whose state picks the text: state 3 shows the load-failed string and any
 * other state the loading string. A tap calls loadNextPage only in state 3, so a tap while a page
 * is still loading does not start a second request.
 */
package com.zhihu.android.comment.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.comment.R;
import com.zhihu.android.comment.actionmenu.BaseListFragment;
import com.zhihu.android.comment.item.FooterItem;
import com.zhihu.android.sugaradapter.Layout;
import com.zhihu.android.sugaradapter.SugarHolder;

/** The row under a list while its next page loads; after a failure a tap tries again. */
@Layout(R.layout.recycler_item_comment_text)
public class LoadMoreBottomCommentHolder extends SugarHolder<FooterItem> {
    private final TextView text;
    private BaseListFragment callback;

    public LoadMoreBottomCommentHolder(View view) {
        super(view);
        text = view.findViewById(R.id.text);
        view.setOnClickListener(v -> {
            // The state is read from getData at tap time, so the check follows the most recently
            // bound item.
            if (callback != null && getData().getState() == 3) {
                callback.loadNextPage();
            }
        });
    }

    public void setCallback(BaseListFragment callback) {
        this.callback = callback;
    }

    @Override
    protected void onBindData(FooterItem data) {
        text.setText(data.getState() == 3 ? R.string.comment_load_more_failed : R.string.comment_loading);
    }
}
