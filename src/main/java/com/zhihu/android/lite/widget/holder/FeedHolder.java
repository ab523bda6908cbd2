/*
 * Binds a FeedItem to a card whose parts depend on a layout style set by the list. The tap target
 * is the item's URL, and the close button reports the holder to the action listener. The style
 * must be set before binding, since onBindData reads it to choose the actor line and close button.
 */
package com.zhihu.android.lite.widget.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.model.FeedItem;
import com.zhihu.android.sugaradapter.Layout;

/**
 * A feed card: actor line (following feed), title, summary and counts; a tap opens its URL and
 * the close button reports "not interested".
 */
@Layout(R.layout.recycler_item_feed)
public class FeedHolder extends BaseHolder<FeedItem> {

    public interface FeedActionListener {
        void onUninterested(BaseHolder<FeedItem> holder);
    }

    private final TextView actorView;
    private final TextView titleView;
    private final TextView summaryView;
    private final TextView infoView;
    private final View uninterestView;
    private FeedActionListener actionListener;
    private int layoutStyle;
    private int sourceType;
    private String zoneId;

    public FeedHolder(View view) {
        super(view);
        actorView = (TextView) view.findViewById(R.id.actor);
        titleView = (TextView) view.findViewById(R.id.title);
        summaryView = (TextView) view.findViewById(R.id.summary);
        infoView = (TextView) view.findViewById(R.id.info);
        uninterestView = view.findViewById(R.id.uninterest);
        // The tap reads getData without a check, so the card must be bound before it can be
        // tapped.
        view.setOnClickListener(v -> ZhihuRouter.openUrl(getContext(), getData().getTargetUrl()));
        uninterestView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onUninterested(this);
            }
        });
    }

    /** 1: the following feed's card with the actor line and no close button; 2: the others. */
    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    /** Where the card is listed (3: an interest zone's feed), for its tracking. */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /** The interest zone whose feed lists the card. */
    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setActionListener(FeedActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onBindData(FeedItem data) {
        // The actor line needs both style 1 and a non-empty action text.
        boolean showActor = layoutStyle == 1 && !TextUtils.isEmpty(data.getActionText());
        actorView.setVisibility(showActor ? View.VISIBLE : View.GONE);
        if (showActor) {
            // With an actor, the line reads as the name, a space, then the action text; without
            // one, only the action text.
            actorView.setText(data.getActor() != null ? data.getActor().name + " " + data.getActionText() : data.getActionText());
        }
        // The close button is hidden in style 1 and shown for every other style.
        uninterestView.setVisibility(layoutStyle == 1 ? View.GONE : View.VISIBLE);
        titleView.setText(data.getTitle());
        summaryView.setText(data.getSummary());
        // The summary row collapses when the summary is null or empty.
        summaryView.setVisibility(TextUtils.isEmpty(data.getSummary()) ? View.GONE : View.VISIBLE);
        infoView.setText(data.getInfo());
        // Whether info shows is set by the item's flag, not by whether its text is empty.
        infoView.setVisibility(data.isShowInfo() ? View.VISIBLE : View.GONE);
    }
}
