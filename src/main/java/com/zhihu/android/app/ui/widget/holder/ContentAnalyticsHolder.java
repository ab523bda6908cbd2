package com.zhihu.android.app.ui.widget.holder;

import android.text.TextUtils;
import android.view.View;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.FeedAdvert;
import com.zhihu.android.api.model.VibrantEventContent;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.app.util.FeedAnalyticsHelper;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.supplier.AnalyticsRecordSupplier;
import com.zhihu.za.proto.CardInfo;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.ListInfo;
import com.zhihu.za.proto.Module;

import java.util.ArrayList;
import java.util.List;

/**
 * Base holder that attaches analytics suppliers to the row, building the record from whatever data
 * is bound when it is read.
 */
public class ContentAnalyticsHolder<T> extends BaseAdapter2.ItemViewHolder<T> {
    public ContentAnalyticsHolder(View view) {
        super(view);
        // Runs in the constructor, so subclass overrides execute before subclass fields are set.
        // The suppliers read data lazily, which is why binding this early is possible.
        bindAnalytics();
    }

    private ModuleInfoBuilder buildFeedRecord(Feed feed) {
        List<String> actorIds = new ArrayList<>();
        // With several actors, the content type ends up as that of the last one.
        ContentType.Type type = null;
        // When a list of actors is present, the single actor is ignored.
        if (feed.actors != null) {
            for (ZHObject zHObject : feed.actors) {
                type = FeedAnalyticsHelper.getContentType(zHObject);
                actorIds.add(FeedAnalyticsHelper.getId(zHObject));
            }
        } else if (feed.actor != null) {
            type = FeedAnalyticsHelper.getContentType(feed.actor);
            actorIds.add(FeedAnalyticsHelper.getId(feed.actor));
        }
        ModuleInfoBuilder b = new ModuleInfoBuilder(Module.Type.FeedItem).index(getAdapterPosition()).id(feed.id).content(FeedAnalyticsHelper.getFeedContent(feed)).cardType(CardInfo.Type.Feed).action(FeedAnalyticsHelper.getFeedAction(feed)).actors(actorIds).contentType(type).ad(feed.isFeedAd()).listType(getItemListType()).sourceTag(getSourceTag()).attachedInfo(feed.attachedInfo);
        if (!TextUtils.isEmpty(FeedAnalyticsHelper.getVideoUrl(feed.target))) {
            b.withVideo();
        }
        return b;
    }

    private ModuleInfoBuilder buildAdRecord(Ad ad) {
        ModuleInfoBuilder a = new ModuleInfoBuilder(Module.Type.FeedItem).index(getAdapterPosition()).cardType(com.zhihu.za.proto.CardInfo.Type.Feed).ad(true).listType(getItemListType()).sourceTag(getSourceTag());
        // Only the first creative is used, and with no creatives no content is set.
        if (ad.creatives != null && ad.creatives.size() > 0) {
            Ad.Creative creative = ad.creatives.get(0);
            if (!ad.isLinkAdCard() && !ad.isAdCarousel()) {
                a.content(FeedAnalyticsHelper.getContent(creative.target));
            } else {
                a.content(new AnalyticsContent(ContentType.Type.ExternalAd, creative.landingUrl));
            }
        }
        return a;
    }

    private ModuleInfoBuilder buildObjectRecord(ZHObject zHObject) {
        String queryText = getQueryText();
        // Falls back to the object's attached info when no query text is supplied.
        if (TextUtils.isEmpty(queryText)) {
            queryText = FeedAnalyticsHelper.getAttachedInfo(zHObject);
        }
        return new ModuleInfoBuilder(FeedAnalyticsHelper.getModuleType(zHObject)).index(getAdapterPosition()).content(FeedAnalyticsHelper.getContent(zHObject)).cardType(com.zhihu.za.proto.CardInfo.Type.Content).ad(zHObject.isFeedAd()).listType(getItemListType()).sourceTag(getSourceTag()).attachedInfo(queryText);
    }

    private ModuleInfoBuilder buildContentRecord(VibrantEventContent vibrantEventContent) {
        ModuleInfoBuilder b = new ModuleInfoBuilder(FeedAnalyticsHelper.getModuleType(vibrantEventContent)).index(getAdapterPosition()).content(FeedAnalyticsHelper.getContent(vibrantEventContent)).cardType(com.zhihu.za.proto.CardInfo.Type.Content).listType(getItemListType()).sourceTag(getSourceTag()).attachedInfo(vibrantEventContent.attachedInfo);
        // Assumes the target is present.
        if (!TextUtils.isEmpty(vibrantEventContent.target.imageUrl)) {
            b.withImage();
        }
        return b;
    }

    protected void bindAnalytics() {
        // The first supplier describes the item and the second describes the list.
        Analytics.bindRecords(this.itemView.getRootView(), new AnalyticsRecordSupplier[]{() -> {
            if (getData() instanceof Feed) {
                // Feed ads fall through to the later checks rather than getting a feed record.
                if (!((Feed) getData()).isFeedAd()) {
                    return buildFeedRecord((Feed) getData());
                }
            }
            // Checked before ZHObject, so an advert matches here first.
            if (getData() instanceof FeedAdvert) {
                return buildAdRecord(((FeedAdvert) getData()).ad);
            }
            if (getData() instanceof ZHObject) {
                return buildObjectRecord((ZHObject) getData());
            }
            if (getData() instanceof VibrantEventContent) {
                return buildContentRecord((VibrantEventContent) getData());
            }
            // Any other data type is logged with the Unknown module type.
            return new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.Unknown).attachedInfo(FeedAnalyticsHelper.getAttachedInfo(getData()));
        }, () -> {
            // Before an adapter is attached, no list record is produced.
            if (this.adapter == null) {
                return null;
            }
            return new ModuleInfoBuilder(getModuleType()).attachedInfo(this.adapter.getAttachedInfo()).listType(getListType());
        }});
    }

    /**
     * These hooks return null by default, leaving the matching fields unset unless a subclass
     * overrides them.
     */
    protected String getSourceTag() {
        return null;
    }

    protected com.zhihu.za.proto.Module.Type getModuleType() {
        return null;
    }

    protected ListInfo.Type getListType() {
        return null;
    }

    protected ListInfo.Type getItemListType() {
        return null;
    }

    protected String getQueryText() {
        return null;
    }
}
