/*
 * Turns a FeedList page into adapter rows and handles user actions on feed and ad rows.
 * convertFeedList reads each object's type string and makes a FeedItem, FeedGroupItem or
 * AdFeedItem row, building content rows through buildFeedItem. Any other type goes to the
 * parseObject hook that subclasses can override. Load callbacks keep the session token sent when
 * an item is marked uninterested, and they reset the brief token that convertFeedList fills from
 * the first feed of a fresh page. When scrolling stops, visible feed rows are reported and ad
 * impression URLs are sent, with impressionMap stopping repeats for the same creative id.
 */
package com.zhihu.android.lite.fragment.feed;

import android.annotation.SuppressLint;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.FeedAdvert;
import com.zhihu.android.api.model.FeedGroup;
import com.zhihu.android.api.model.FeedList;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.util.ActorConverter;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.app.util.AdTrackHttp;
import com.zhihu.android.app.util.TimeFormatUtils;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.AttachedInfoExtra;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.FeedPreviewer;
import com.zhihu.android.lite.api.FeedTypes;
import com.zhihu.android.lite.widget.model.AdFeedItem;
import com.zhihu.android.lite.widget.model.FeedGroupItem;
import com.zhihu.android.lite.widget.model.FeedItem;
import com.zhihu.android.lite.widget.holder.BaseHolder;
import com.zhihu.android.lite.widget.holder.FeedHolder;
import com.zhihu.android.lite.widget.holder.FeedLinkAdHolder;
import com.zhihu.android.sugaradapter.SugarAdapter;
import com.zhihu.android.sugaradapter.SugarHolder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.Module;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFeedFragment2 extends BaseFeedFragment<FeedList>
        implements FeedHolder.FeedActionListener, FeedLinkAdHolder.FeedLinkAdListener {

    /**
     * Set from the last loaded or refreshed page and read only when an uninterest Snackbar is
     * dismissed, so a refresh between removal and dismissal changes the token that is sent.
     */
    private String sessionToken;
    /**
     * Null after each first-page load until convertFeedList stores the brief of the first
     * top-level feed that yields a row; feeds inside a group never set it.
     */
    private String briefToken;

    /**
     * Keyed by ad creative id: false once the ad's holder is ready, true after its impression URLs
     * were sent, so trackPreviewImpressions sends them once per creative until the entry is put
     * back to false.
     */
    protected SparseBooleanArray impressionMap = new SparseBooleanArray();

    /**
     * Adds the first actor and an action line only on the following feed. The actor is copied to
     * People through a JSON round trip; any exception there is printed, and the item is kept
     * without an actor.
     */
    private void bindActorText(FeedItem feedItem, Feed feed) {
        if (isFollowing() && feed.actors != null && !feed.actors.isEmpty()) {
            try {
                People actor = ActorConverter.fromJson(ActorConverter.toJson(feed.actors.get(0)), People.class);
                // A missing action text becomes an empty string, so the formatted line still
                // carries the relative update time.
                String actionText = !TextUtils.isEmpty(feed.actionText) ? feed.actionText : "";
                feedItem.setActor(actor).setActionText(getString(R.string.text_action_dot_with_params, actionText,
                        TimeFormatUtils.formatRelativeTime(getContext(), feed.updatedTime)));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the target is not a supported question, answer or article, and
     * convertFeedList then drops that feed.
     */
    private FeedItem buildFeedItem(Feed feed) {
        FeedItem feedItem = null;
        if (FeedTypes.isSupportQuestion(feed)) {
            Question target = (Question) feed.target;
            feedItem = new FeedItem(feed)
                    .setTitle(target.title)
                    .setSummary(!TextUtils.isEmpty(target.excerpt) ?
                            getString(R.string.text_feed_question_description_prefix, target.excerpt) : "")
                    .setInfo(getString(R.string.text_feed_info_answer_and_follow,
                            formatTime(target.answerCount), formatTime(target.followerCount)))
                    .setShowInfo(showsFeedInfo())
                    .setTargetUrl(ZhihuUrls.questionUrl(target.id));
            bindActorText(feedItem, feed);
        } else if (FeedTypes.isSupportAnswer(feed)) {
            Answer target = (Answer) feed.target;
            // An answer takes its title and link from the question it belongs to, so the URL
            // carries both the question id and the answer id.
            feedItem = new FeedItem(feed)
                    .setTitle(target.belongsQuestion.title)
                    .setSummary(getString(R.string.text_feed_summary,
                            target.author.name, !TextUtils.isEmpty(target.excerpt) ? target.excerpt : ""))
                    .setThumbnail(target.thumbnail)
                    .setHasThumbnailInfo(target.thumbnailInfo != null)
                    .setInfo(getString(R.string.text_feed_info_vote_and_comment,
                            formatTime(target.voteUpCount), formatTime(target.commentCount)))
                    .setShowInfo(showsFeedInfo())
                    .setTargetUrl(ZhihuUrls.questionAnswerUrl(target.belongsQuestion.id, target.id));
            bindActorText(feedItem, feed);
        } else if (FeedTypes.isSupportArticle(feed)) {
            Article target = (Article) feed.target;
            feedItem = new FeedItem(feed)
                    .setTitle(target.title)
                    .setSummary(getString(R.string.text_feed_summary,
                            target.author.name, !TextUtils.isEmpty(target.excerpt) ? target.excerpt : ""))
                    .setThumbnail(target.thumbnail)
                    .setHasThumbnailInfo(target.thumbnailInfo != null)
                    .setInfo(getString(R.string.text_feed_info_vote_and_comment,
                            formatTime(target.voteupCount), formatTime(target.commentCount)))
                    .setShowInfo(showsFeedInfo())
                    .setTargetUrl(ZhihuUrls.zhuanlanArticleUrl(target.id));
            bindActorText(feedItem, feed);
        }
        return feedItem;
    }

    /**
     * Supplies the id passed to the ignore analytics event; each subclass maps feed kinds to its
     * own values.
     */
    protected abstract int getFeedType(Feed feed);

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        return builder
                .add(FeedHolder.class, holder -> {
                    // Following feeds use layout style 1 and all other feeds use style 2.
                    holder.setLayoutStyle(isFollowing() ? 1 : 2);
                    holder.setActionListener(this);
                })
                .add(FeedLinkAdHolder.class, holder -> holder.setAdListener(this));
    }

    /**
     * Hook for object types that convertFeedList does not handle itself; returning null, as here,
     * drops the object.
     */
    protected Object parseObject(ZHObject object) {
        return null;
    }

    @Override
    protected void onRecyclerScrollState(RecyclerView recyclerView, int state) {
        super.onRecyclerScrollState(recyclerView, state);
        // Rows are reported only once scrolling stops, so rows that just flash past during a fling
        // are not counted.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            trackPreviewImpressions();
        }
    }

    @Override
    protected void onLoadSuccess(FeedList data) {
        super.onLoadSuccess(data);
        sessionToken = data.sessionToken;
        // Cleared so the next convertFeedList call records the brief of this page's first feed,
        // which subclasses compare with the previous value.
        briefToken = null;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void onUninterested(BaseHolder<FeedItem> holder) {

        // The item, feed and position are captured before removal, because the holder may be
        // rebound once the item leaves the adapter.
        final FeedItem item = holder.getData();
        final Feed feed = item.getFeed();
        // A holder that is no longer bound reports NO_POSITION, and nothing is changed then.
        final int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // The row is removed at once, but the server request waits until the Snackbar closes, so
        // Cancel can put the row back at the same position.
        items.remove(position);
        adapter.notifyItemRemoved(position);
        Snackbar.make(getRootView(), R.string.snack_message_uninterest,
                Snackbar.LENGTH_SHORT)
                .setAction(R.string.snack_action_cancel, v -> {
                    items.add(position, item);
                    adapter.notifyItemInserted(position);
                })
                .setActionTextColor(ContextCompat.getColor(getContext(), R.color.L_BL_01))
                .addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        // Any dismissal other than pressing Cancel, such as a timeout or a swipe,
                        // confirms the removal and sends the uninterest request with the feed's
                        // brief on an I/O thread; errors are only printed.
                        if (event != DISMISS_EVENT_ACTION) {
                            viewModel.uninterest(feed.brief, sessionToken)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .subscribe(response -> {
                                    }, Throwable::printStackTrace);
                        }
                    }
                }).show();


        // Question and answer feeds both report the Question element type; any other feed stays
        // Unknown.
        ElementName.Type eleType = ElementName.Type.Unknown;
        Module.Type moduleTypeIgnoreBtn = Module.Type.Unknown;
        if (FeedTypes.isSupportQuestion(feed)) {
            eleType = ElementName.Type.Question;
            moduleTypeIgnoreBtn = Module.Type.QuestionItem;
        } else if (FeedTypes.isSupportAnswer(feed)) {
            eleType = ElementName.Type.Question;
            moduleTypeIgnoreBtn = Module.Type.AnswerItem;
        } else if (FeedTypes.isSupportArticle(feed)) {
            eleType = ElementName.Type.Post;
            moduleTypeIgnoreBtn = Module.Type.PostItem;
        }

        Analytics.action(Action.Type.Ignore)
                .setElementName(eleType)//点击内容的类型
                .addModuleInfos(new ModuleInfoBuilder[]{
                        new ModuleInfoBuilder().setModuleType(moduleTypeIgnoreBtn)//点击内容所在的模块信息
                                .setIndex(holder.getAdapterPosition())//点击内容所在模块中的位置
                                .setTargetUrl(feed.attachedInfo) })
                .id(getFeedType(feed)).build();

        // A second event carries the feed's attached info as a top-level extra.
        Analytics.elementBuilder()
                .forceSend()
                .addModuleInfos(new ModuleInfoBuilder[]{
                        new ModuleInfoBuilder().setModuleType(Module.Type.IgnoreCard)
                                .setCount(0)
                })
                 .addExtraInfos(new ZaExtraInfo[]{new AttachedInfoExtra(feed.attachedInfo)})
                .build();//把AttachedInfo添加到最外层
    }

    @Override
    protected void onAdapterReady(SugarHolder holder) {
        // Only ad rows matter here, and the id of the first creative is recorded as not yet
        // impressed.
        if (holder.getData() instanceof AdFeedItem) {
            Ad ad = ((AdFeedItem) holder.getData()).getFeed().ad;
            if (ad != null && ad.creatives != null && ad.creatives.size() > 0) {
                Ad.Creative adCreative = ad.creatives.get(0);
                impressionMap.put(adCreative.id, false);
            }
        }
    }

    protected abstract boolean isFollowing();

    @Override
    protected void onRefreshSuccess(FeedList data) {
        super.onRefreshSuccess(data);
        sessionToken = data.sessionToken;
    }

    @Override
    public void onAdClosed(BaseHolder<AdFeedItem> holder) {
        FeedAdvert advert = holder.getData().getFeed();
        int position = holder.getAdapterPosition();
        // The close-track URL is sent only when the row was still in the adapter and was removed.
        if (position != RecyclerView.NO_POSITION) {
            items.remove(position);
            adapter.notifyItemRemoved(position);

            Ad ad = advert.ad;
            if (ad != null && ad.closeTrack != null && !TextUtils.isEmpty(ad.closeTrack)) {
                AdTrackHttp.sendTrackingUrl(getContext(), ad.closeTrack);
            }
        }
    }

    protected abstract boolean showsFeedInfo();

    /**
     * Called on idle scroll and by subclasses after a load. Every visible feed row is marked as
     * previewed and reported on each call; only ad impressions are deduplicated, through
     * impressionMap.
     */
    protected final void trackPreviewImpressions() {
        List<SugarHolder> holders = getVisibleHolders();
        for (SugarHolder holder : holders) {
            if (holder.getData() instanceof FeedItem) {
                final Feed feed = ((FeedItem) holder.getData()).getFeed();
                FeedPreviewer.INSTANCE.markPreview(feed);
                // Following and non-following feeds send different event ids.
                int eventCode = isFollowing() ? 2364 : 2366;
                Analytics.elementBuilder()
                        .addModuleInfos(new ModuleInfoBuilder[]{
                                new ModuleInfoBuilder().setModuleType(Module.Type.FeedItem)
                                        .setIndex(holder.getAdapterPosition())
                                        .setTargetUrl(feed.attachedInfo)
                        })
                        .id(eventCode).build();
            } else if (holder.getData() instanceof AdFeedItem) {
                Ad ad = ((AdFeedItem) holder.getData()).getFeed().ad;

                // Ads with no creative are skipped, and only the first creative is ever tracked.
                if (ad == null || ad.creatives == null || ad.creatives.isEmpty()) {
                    continue;
                }

                Ad.Creative adCreative = ad.creatives.get(0);

                // An already-impressed ad is skipped, and the visible holders after it are still
                // reported in this pass.
                if (impressionMap.get(adCreative.id, false)) {
                    continue;
                } else if (adCreative.impressionTracks == null || adCreative.impressionTracks.isEmpty()) {
                    continue;
                }

                // The flag is set before the sends, so it does not depend on how they turn out.
                impressionMap.put(adCreative.id, true);

                for (String trackUrl : adCreative.impressionTracks) {
                    AdTrackHttp.sendTrackingUrl(getContext(), trackUrl);
                }
            }
        }
    }

    protected final String getBriefToken() {
        return briefToken;
    }

    /**
     * Each object is handled by its type string, so null entries and unknown types never reach a
     * cast. Example: a page with one feed, a group of two answers and one ad yields three rows,
     * because the group counts as one row.
     */
    protected final List<Object> convertFeedList(FeedList feedList) {
        List<Object> feeds = new ArrayList<>();
        for (ZHObject object : feedList.data) {
            if (object != null) {
                if (TextUtils.equals(object.type, "feed")) {
                    Feed feed = (Feed) object;
                    FeedItem feedItem = buildFeedItem(feed);
                    if (feedItem != null) {
                        feeds.add(feedItem);
                        // Only the first feed that yields a row sets the token, because later
                        // feeds find it non-empty.
                        if (TextUtils.isEmpty(briefToken)) {
                            briefToken = feed.brief;
                        }
                    }
                } else if (TextUtils.equals(object.type, "feed_group")) {
                    FeedGroup feedGroup = (FeedGroup) object;
                    // Only feed children of a supported kind become sub-rows, and a group with
                    // none of them is dropped entirely.
                    List<FeedItem> feedItems = new ArrayList<>();
                    if (feedGroup.list != null && !feedGroup.list.isEmpty()) {
                        for (ZHObject object1 : feedGroup.list) {
                            if (object1 != null && TextUtils.equals(object1.type, "feed")) {
                                FeedItem feedItem = buildFeedItem((Feed) object1);
                                if (feedItem != null) {
                                    feedItems.add(feedItem);
                                }
                            }
                        }
                    }
                    if (!feedItems.isEmpty()) {
                        feeds.add(new FeedGroupItem(feedGroup, feedItems));
                    }
                } else if (TextUtils.equals(object.type, "feed_advert")) {
                    FeedAdvert advert = (FeedAdvert) object;
                    AdFeedItem item = new AdFeedItem();
                    item.setAdvert(advert);
                    item.setAdVerb(advert.ad.adVerb);
                    // Ad rows show feed info only outside the following feed.
                    item.setShowFeedInfo(!isFollowing());
                    feeds.add(item);
                    com.zhihu.android.api.model.Ad ad = advert.ad;
                    // Load-tracking URLs are sent when the ad is converted, before it is ever
                    // shown.
                    if (ad.loadTracks != null && ad.loadTracks.size() > 0) {
                        for(String url:ad.loadTracks){
                            AdTrackHttp.sendTrackingUrl(getContext(),url);
                        }
                    }
                } else {
                    // Any other type goes to the subclass hook and is kept only when the hook
                    // returns an object.
                    Object feedObject = parseObject(object);
                    if (feedObject != null) {
                        feeds.add(feedObject);
                    }
                }
            }
        }
        return feeds;
    }
}
