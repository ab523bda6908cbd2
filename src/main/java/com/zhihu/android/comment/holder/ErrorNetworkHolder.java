/*
 * Shows an ErrorItem's text, and a tap calls loadFirstPage on the fragment given through
 * setCallback.
 */
package com.zhihu.android.comment.holder;

import android.view.View;

import com.zhihu.android.comment.R;
import com.zhihu.android.comment.actionmenu.BaseListFragment;
import com.zhihu.android.comment.item.ErrorItem;
import com.zhihu.android.sugaradapter.Layout;

/** The row of a list whose first page failed; a tap loads it again. */
@Layout(R.layout.recycler_item_comment_text)
public class ErrorNetworkHolder extends TextRowHolder<ErrorItem> {
    /**
     * Null until setCallback is called; taps before that do nothing.
     */
    private BaseListFragment callback;

    public ErrorNetworkHolder(View view) {
        super(view);
        view.setOnClickListener(v -> {
            if (callback != null) {
                callback.loadFirstPage();
            }
        });
    }

    public void setCallback(BaseListFragment callback) {
        this.callback = callback;
    }
}
