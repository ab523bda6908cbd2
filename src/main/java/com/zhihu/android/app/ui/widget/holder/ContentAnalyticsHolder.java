/*
 * Supplies analytics records for a list item: the constructor registers two record suppliers on
 * the item's root view, one describing the bound item and one describing the list around it. The
 * item supplier picks a builder by the runtime type of the bound data and fills it with position,
 * list type and source tag taken from overridable hooks. Every hook returns null here, so
 * subclasses decide which of those fields carry values.
 */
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
import com.zhihu.android.data.analytics.util.AnalyticsRecordSupplier;
import com.zhihu.za.proto.CardInfo;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.ListInfo;
import com.zhihu.za.proto.Module;

import java.util.ArrayList;
import java.util.List;

public class ContentAnalyticsHolder<T> extends BaseAdapter2.ItemViewHolder<T> {
    public ContentAnalyticsHolder(View view) {
        super(view);
        // Runs from the constructor, so an override of bindAnalytics executes before the
        // subclass's own field initializers have run.
        bindAnalytics();
    }

    /**
     * Builds the feed-card record. A non-null actors list wins over the single actor even when it
     * is empty, in which case the tags stay empty and the type stays null. With actors [a, b] the
     * tags are [id of a, id of b] and the content type is b's, since each pass overwrites it.
     */
    private ModuleInfoBuilder buildFeedRecord(Feed feed) {
        List<String> actorIds = new ArrayList<>();
        ContentType.Type type = null;
        if (feed.actors != null) {
            for (ZHObject zHObject : feed.actors) {
                type = FeedAnalyticsHelper.getContentType(zHObject);
                actorIds.add(FeedAnalyticsHelper.getContentId(zHObject));
            }
        } else if (feed.actor != null) {
            type = FeedAnalyticsHelper.getContentType(feed.actor);
            actorIds.add(FeedAnalyticsHelper.getContentId(feed.actor));
        }
        ModuleInfoBuilder b = new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(getAdapterPosition()).setToken(feed.id).setPageInfo(FeedAnalyticsHelper.buildFeedContentInfo(feed)).setCardType(CardInfo.Type.Feed).setFeedAction(FeedAnalyticsHelper.getFeedActionType(feed)).setTags(actorIds).setContentType(type).ad(feed.isFeedAd()).setListType(getItemListType()).sourceTag(getSourceTag()).setTargetUrl(feed.attachedInfo);
        // Whether the target has a thumbnail video id decides the extra flag; a null or empty id
        // leaves the builder unmarked.
        if (!TextUtils.isEmpty(FeedAnalyticsHelper.getThumbnailVideoId(feed.target))) {
            b.markClicked(); // the flag the log writes as the card's has_video
        }
        return b;
    }

    /**
     * Only the first creative feeds page info, and a null or empty creatives list sends the record
     * without page info. Link-ad cards and carousels are described by their landing URL as an
     * external ad; every other ad is described by the creative's target.
     */
    private ModuleInfoBuilder buildAdRecord(Ad ad) {
        ModuleInfoBuilder a = new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(getAdapterPosition()).setCardType(com.zhihu.za.proto.CardInfo.Type.Feed).ad(true).setListType(getItemListType()).sourceTag(getSourceTag());
        if (ad.creatives != null && ad.creatives.size() > 0) {
            Ad.Creative creative = ad.creatives.get(0);
            if (!ad.isLinkAdCard() && !ad.isAdCarousel()) {
                a.setPageInfo(FeedAnalyticsHelper.buildContentInfo(creative.target));
            } else {
                a.setPageInfo(new AnalyticsContent(ContentType.Type.ExternalAd, creative.landingUrl));
            }
        }
        return a;
    }

    /**
     * The subclass's query text takes priority as the target URL; when it is null or empty, the
     * object's attached info is used instead.
     */
    private ModuleInfoBuilder buildObjectRecord(ZHObject zHObject) {
        String queryText = getQueryText();
        if (TextUtils.isEmpty(queryText)) {
            queryText = FeedAnalyticsHelper.getAttachedInfo(zHObject);
        }
        return new ModuleInfoBuilder(FeedAnalyticsHelper.getModuleType(zHObject)).setIndex(getAdapterPosition()).setPageInfo(FeedAnalyticsHelper.buildContentInfo(zHObject)).setCardType(com.zhihu.za.proto.CardInfo.Type.Content).ad(zHObject.isFeedAd()).setListType(getItemListType()).sourceTag(getSourceTag()).setTargetUrl(queryText);
    }

    /**
     * Reads vibrantEventContent.target.imageUrl, so target must be non-null. Unlike the other
     * builders, it sets no ad flag.
     */
    private ModuleInfoBuilder buildContentRecord(VibrantEventContent vibrantEventContent) {
        ModuleInfoBuilder b = new ModuleInfoBuilder(FeedAnalyticsHelper.getModuleType(vibrantEventContent)).setIndex(getAdapterPosition()).setPageInfo(FeedAnalyticsHelper.buildContentInfo(vibrantEventContent)).setCardType(com.zhihu.za.proto.CardInfo.Type.Content).setListType(getItemListType()).sourceTag(getSourceTag()).setTargetUrl(vibrantEventContent.attachedInfo);
        if (!TextUtils.isEmpty(vibrantEventContent.target.imageUrl)) {
            b.markExposed(); // the flag the log writes as the card's has_image
        }
        return b;
    }

    protected void bindAnalytics() {
        // Both suppliers are lambdas that call getData() and the hooks each time they run, so they
        // describe whatever is bound at that moment rather than at construction.
        Analytics.setLayers(this.itemView.getRootView(), new AnalyticsRecordSupplier[]{() -> {
            // Checks run in order and the first match returns; a Feed flagged as an ad skips the
            // feed builder and continues to the later checks.
            if (getData() instanceof Feed) {
                if (!((Feed) getData()).isFeedAd()) {
                    return buildFeedRecord((Feed) getData());
                }
            }
            if (getData() instanceof FeedAdvert) {
                return buildAdRecord(((FeedAdvert) getData()).ad);
            }
            if (getData() instanceof ZHObject) {
                return buildObjectRecord((ZHObject) getData());
            }
            if (getData() instanceof VibrantEventContent) {
                return buildContentRecord((VibrantEventContent) getData());
            }
            // Any other data type yields an Unknown module that carries only the attached info.
            return new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.Unknown).setTargetUrl(FeedAnalyticsHelper.getAttachedInfo(getData()));
        }, () -> {
            // There is no list-level record without an adapter; otherwise the module type and list
            // type come from the getModuleType and getListType hooks.
            if (this.adapter == null) {
                return null;
            }
            return new ModuleInfoBuilder(getModuleType()).setTargetUrl(this.adapter.getAttachedInfo()).setListType(getListType());
        }});
    }

    protected String getSourceTag() {
        return null;
    }

    protected com.zhihu.za.proto.Module.Type getModuleType() {
        return null;
    }

    protected ListInfo.Type getListType() {
        return null;
    }

    /**
     * Item-level list type used by all four item builders, kept apart from getListType, which
     * feeds only the list-level record.
     */
    protected ListInfo.Type getItemListType() {
        return null;
    }

    protected String getQueryText() {
        return null;
    }
}
