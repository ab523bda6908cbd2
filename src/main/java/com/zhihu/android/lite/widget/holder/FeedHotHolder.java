/*
 * Shows a ranked question row with its position number, title and heat text, and opens the
 * question when tapped. Only question targets are handled.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.RankFeed;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.model.RankFeedItem;
import com.zhihu.android.sugaradapter.Layout;

/** A hot list row: rank, question title and heat; a tap opens the question. */
@Layout(R.layout.recycler_item_feed_hot)
public class FeedHotHolder extends BaseHolder<RankFeedItem> {
    private final TextView rankView;
    private final TextView titleView;
    private final TextView detailView;

    public FeedHotHolder(View view) {
        super(view);
        rankView = (TextView) view.findViewById(R.id.rank);
        titleView = (TextView) view.findViewById(R.id.title);
        detailView = (TextView) view.findViewById(R.id.detail);
        view.setOnClickListener(v -> {
            RankFeed feed = getData().getFeed();
            // Targets that are not questions do nothing on tap.
            if (feed.target instanceof Question) {
                ZhihuRouter.openUrl(getContext(), ZhihuUrls.questionUrl(((Question) feed.target).id));
            }
        });
    }

    @Override
    protected void onBindData(RankFeedItem data) {
        RankFeed feed = data.getFeed();
        // The rank comes from the adapter position, not the data: position 0 shows "1". Any row
        // placed above the hot rows shifts every number.
        rankView.setText(String.valueOf(getAdapterPosition() + 1));
        // A target that is not a question gets an empty title.
        titleView.setText(feed.target instanceof Question ? ((Question) feed.target).title : null);
        detailView.setText(feed.detailText);
    }
}
