/*
 * Shows a collapsed group as its first card's title and a count line. A tap on the row is passed
 * to the listener, which expands the group in the list.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.model.FeedGroupItem;
import com.zhihu.android.sugaradapter.Layout;

/** A collapsed group of the following feed: its first card's title and how many more; a tap expands it. */
@Layout(R.layout.recycler_item_feed_group)
public class FeedGroupHolder extends BaseHolder<FeedGroupItem> {

    public interface FeedGroupListener {
        void onFeedGroupExpanded(FeedGroupHolder holder);
    }

    private final TextView titleView;
    private final TextView moreView;
    private FeedGroupListener groupListener;

    public FeedGroupHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.title);
        moreView = (TextView) view.findViewById(R.id.more);
        view.setOnClickListener(v -> {
            if (groupListener != null) {
                groupListener.onFeedGroupExpanded(this);
            }
        });
    }

    public void setGroupListener(FeedGroupListener groupListener) {
        this.groupListener = groupListener;
    }

    @Override
    protected void onBindData(FeedGroupItem data) {
        // The group must hold at least one item, since its first item's title is read without a
        // check.
        titleView.setText(data.getItems().get(0).getTitle());
        // The count is the size of the whole group, first card included; three items format the
        // string with 3.
        moreView.setText(getContext().getString(R.string.text_feed_group_more, data.getItems().size()));
    }
}
