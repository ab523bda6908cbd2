/*
 * Shows a LoadMoreItem whose state picks one of three strings: 1 is loading, 3 is load failed, and
 * any other state is the load-more-top prompt. A tap calls the listener's loadTopComments in every
 * state except 1, so both the first load and a retry after failure work.
 */
package com.zhihu.android.comment.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.comment.R;
import com.zhihu.android.comment.item.LoadMoreItem;
import com.zhihu.android.comment.listener.CommentAdapterListener;
import com.zhihu.android.sugaradapter.Layout;
import com.zhihu.android.sugaradapter.SugarHolder;

/** The row between a conversation's top comments and the rest; a tap loads more top comments. */
@Layout(R.layout.recycler_item_comment_text)
public class LoadMoreTopCommentHolder extends SugarHolder<LoadMoreItem> {
    private final TextView text;
    private CommentAdapterListener listener;

    public LoadMoreTopCommentHolder(View view) {
        super(view);
        text = view.findViewById(R.id.text);
        view.setOnClickListener(v -> {
            // For example, state 0 or 3 lets the tap through, while state 1 blocks it so a request
            // already running is not repeated.
            if (listener != null && getData().getState() != 1) {
                listener.loadTopComments();
            }
        });
    }

    public void setListener(CommentAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindData(LoadMoreItem data) {
        text.setText(data.getState() == 1 ? R.string.comment_loading
                : data.getState() == 3 ? R.string.comment_load_more_failed : R.string.comment_load_more_top);
    }
}
