/*
 * Renders a link ad from an AdFeedItem by reading the first creative of its FeedAdvert's ad, and
 * the same lookup serves both binding and the row tap. The close button only reports to the
 * listener, which is expected to remove the row. The row tap opens the creative's landing URL
 * through ZhihuRouter.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.model.AdFeedItem;
import com.zhihu.android.sugaradapter.Layout;

/** A link ad card of a feed: its creative's title and description; the close button removes it. */
@Layout(R.layout.recycler_item_feed_link_ad)
public class FeedLinkAdHolder extends BaseHolder<AdFeedItem> {

    public interface FeedLinkAdListener {
        void onAdClosed(BaseHolder<AdFeedItem> holder);
    }

    private final TextView titleView;
    private final TextView summaryView;
    private FeedLinkAdListener adListener;

    public FeedLinkAdHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.title);
        summaryView = (TextView) view.findViewById(R.id.summary);
        view.findViewById(R.id.close).setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClosed(this);
            }
        });
        view.setOnClickListener(v -> {
            Ad.Creative creative = creative();
            if (creative != null && creative.landingUrl != null) {
                ZhihuRouter.openUrl(getContext(), creative.landingUrl);
            }
        });
    }

    public void setAdListener(FeedLinkAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Returns the first creative, or null when the ad or its creative list is missing or the list
     * is empty, so callers need only one null check.
     */
    private Ad.Creative creative() {
        Ad ad = getData().getFeed().ad;
        return ad != null && ad.creatives != null && !ad.creatives.isEmpty() ? ad.creatives.get(0) : null;
    }

    @Override
    protected void onBindData(AdFeedItem data) {
        Ad.Creative creative = creative();
        titleView.setText(creative != null ? creative.title : null);
        // Without a creative, the title is cleared and the summary falls back to the item's ad
        // verb.
        summaryView.setText(creative != null ? creative.description : data.getAdVerb());
    }
}
