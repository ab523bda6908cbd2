/*
 * Shows the feeds of one interest zone in a paged list. newInstance puts the zone into the
 * fragment's arguments, and onCreate reads it back and creates the feed service. loadData fetches
 * the zone's first page, and onLoadSuccess replaces the list with it. loadNextPage fetches further
 * pages, which onRefreshSuccess appends. Both paths go through convertFeeds and buildFeedItem,
 * which turn raw feeds and feed groups into list models. When scrolling stops, each visible feed
 * item sends an analytics event and is marked as previewed.
 */
package com.zhihu.android.lite.fragment.interest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.FeedGroup;
import com.zhihu.android.api.model.FeedList;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.util.ActorConverter;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.widget.holder.LinkTextHolder;
import com.zhihu.android.app.util.TimeFormatUtils;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.AttachedInfoExtra;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.FeedPreviewer;
import com.zhihu.android.lite.api.FeedTypes;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;
import com.zhihu.android.lite.api.service.FeedService;
import com.zhihu.android.lite.fragment.PagingFragment;
import com.zhihu.android.lite.util.ApiErrorUtil;
import com.zhihu.android.lite.util.CountFormatter;
import com.zhihu.android.lite.widget.decoration.BaseDividerDecoration;
import com.zhihu.android.lite.widget.holder.FeedHolder;
import com.zhihu.android.lite.widget.model.FeedGroupItem;
import com.zhihu.android.lite.widget.model.FeedItem;
import com.zhihu.android.sugaradapter.SugarAdapter;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Module;

import com.trello.rxlifecycle2.android.FragmentEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import com.zhihu.android.app.util.NetworkUtils;

/**
 * 感兴趣的推荐
 *
 */
@RouteTarget(target = "main")
public class InterestFragment extends PagingFragment<FeedList> {

    /**
     * Read in onCreate from the fragment's arguments; wrapBuilder, the analytics calls and loadData all
     * dereference it, so the fragment must be created through newInstance.
     */
    private InterestZoneItem zone;
    /**
     * Created in onCreate through NetworkUtils; loadData and loadNextPage both use it, so neither
     * can run before onCreate.
     */
    private FeedService feedService;

    /**
     * The only shown way to supply the zone; the key must match the one read back in onCreate.
     */
    public static InterestFragment newInstance(InterestZoneItem item) {
        Bundle args = new Bundle();
        args.putParcelable("extra_interest_zone", item);
        InterestFragment fragment = new InterestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the first FeedTypes check that passes (question, then answer, then article) and casts
     * the target to match. Any other target returns null, and convertFeeds drops it. A question
     * gets its summary prefix only when the excerpt is non-empty, and its info line shows answer
     * and follower counts. Answers and articles show vote and comment counts instead.
     */
    private FeedItem buildFeedItem(Feed feed) {
        FeedItem feedItem = null;
        if (FeedTypes.isSupportQuestion(feed)) {
            Question target = (Question) feed.target;
            feedItem = new FeedItem(feed)
                    .setTitle(target.title)
                    .setSummary(!TextUtils.isEmpty(target.excerpt) ? getString(R.string.text_feed_question_description_prefix, target.excerpt) : "")
                    .setActionText(feed.actionText)
                    .setActor(feed.actor)
                    .setInfo(getString(R.string.text_feed_info_answer_and_follow, CountFormatter.formatCount(target.answerCount), CountFormatter.formatCount(target.followerCount)))
                    .setTargetUrl(ZhihuUrls.questionUrl(target.id));
            // Runs after the builder chain, so for a non-null actor it overwrites the actor and
            // action text set just above.
            bindActorInfo(feedItem, feed);
        } else if (FeedTypes.isSupportAnswer(feed)) {
            // An answer takes its title from the question it belongs to, and its URL is built from
            // both the question id and the answer id.
            Answer target = (Answer) feed.target;
            feedItem = new FeedItem(feed)
                    .setTitle(target.belongsQuestion.title)
                    .setSummary(getString(R.string.text_feed_summary, target.author.name, !TextUtils.isEmpty(target.excerpt) ? target.excerpt : ""))
                    .setThumbnail(target.thumbnail)
                    .setHasThumbnailInfo(target.thumbnailInfo != null)
                    .setActionText(feed.actionText)
                    .setActor(feed.actor)
                    .setInfo(getString(R.string.text_feed_info_vote_and_comment, CountFormatter.formatCount(target.voteUpCount), CountFormatter.formatCount(target.commentCount)))
                    .setTargetUrl(ZhihuUrls.questionAnswerUrl(target.belongsQuestion.id, target.id));
            bindActorInfo(feedItem, feed);
        } else if (FeedTypes.isSupportArticle(feed)) {
            Article target = (Article) feed.target;
            feedItem = new FeedItem(feed)
                    .setTitle(target.title)
                    .setSummary(getString(R.string.text_feed_summary, target.author.name, !TextUtils.isEmpty(target.excerpt) ? target.excerpt : ""))
                    .setThumbnail(target.thumbnail)
                    .setHasThumbnailInfo(target.thumbnailInfo != null)
                    .setActionText(feed.actionText)
                    .setActor(feed.actor)
                    .setInfo(getString(R.string.text_feed_info_vote_and_comment, CountFormatter.formatCount(target.voteupCount), CountFormatter.formatCount(target.commentCount)))
                    .setTargetUrl(ZhihuUrls.zhuanlanArticleUrl(target.id));
            bindActorInfo(feedItem, feed);
        }
        return feedItem;
    }
    /**
     * Does nothing when the feed has no actor. Otherwise it gives the item a JSON round-tripped
     * copy of the actor and rebuilds the action text as the feed's action text plus the creation
     * time, formatted relative to now. A missing action text becomes an empty string. An exception
     * is printed and swallowed, and anything already set before it stays set.
     */
    private void bindActorInfo(FeedItem feedItem, Feed feed) {
        People actor = feed.actor;
        try {
            if (actor != null) {
                // the item gets a serialized copy of the actor
                feedItem.setActor(ActorConverter.fromJson(ActorConverter.toJson(feed.actor), People.class))
                        .setActionText(getString(R.string.text_action_dot_with_params, !TextUtils.isEmpty(feed.actionText) ? feed.actionText : "",
                                TimeFormatUtils.formatRelativeTime(getContext(), feed.createdTime)));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        // Every FeedHolder the adapter creates gets source type 3 and the current zone id. This
        // reads zone, so the adapter must be built after onCreate.
        return builder.add(FeedHolder.class, holder -> {
            holder.setSourceType(3);
            holder.setZoneId(zone.id);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        feedService = NetworkUtils.createService(FeedService.class);
        // The key matches the one written in newInstance. Without those arguments, getArguments()
        // returns null here.
        zone = getArguments().getParcelable("extra_interest_zone");
    }

    @Override
    protected void onRecyclerScrollState(RecyclerView recyclerView, int newState) {
        super.onRecyclerScrollState(recyclerView, newState);
        // Events are sent only once the list comes to rest, so items that merely pass by during a
        // fling are not logged.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            for (com.zhihu.android.sugaradapter.SugarHolder holder : getVisibleHolders()) {
                if (holder.getData() instanceof FeedItem) {
                    Feed feed = ((FeedItem) holder.getData()).getFeed();
                    // A feed that matches none of the three types is still logged and marked, with
                    // Unknown module and content types.
                    Module.Type t1 = Module.Type.Unknown;
                    ContentType.Type t2 = ContentType.Type.Unknown;
                    if (FeedTypes.isSupportQuestion(feed)) {
                        t1 = Module.Type.QuestionItem;
                        t2 = ContentType.Type.Question;
                    } else if (FeedTypes.isSupportAnswer(feed)) {
                        t1 = Module.Type.AnswerItem;
                        t2 = ContentType.Type.Answer;
                    } else if (FeedTypes.isSupportArticle(feed)) {
                        t1 = Module.Type.PostItem;
                        t2 = ContentType.Type.Post;
                    }
                    // The zone id is the element id, and the zone's attach info rides along as
                    // extra data. The same visible item is logged again at every idle stop.
                    Analytics.elementBuilder()
                            .setElementId(zone.id)
                            .addModuleInfos(new ModuleInfoBuilder(t1)
                                    .setPageInfo(new AnalyticsContent(t2, feed.id)))
                            .addExtraInfos(new AttachedInfoExtra(zone.attachInfo))
                            .id(3560).build();
                    FeedPreviewer.INSTANCE.markPreview(feed);
                }
            }
        }
    }

    @Override
    protected void onLoadSuccess(FeedList data) {
        super.onLoadSuccess(data);
        // Clearing first makes a reload replace the list rather than add to it.
        items.clear();
        if (data.data.isEmpty()) {
            // An empty page shows the placeholder and leaves the list cleared.
            showPlaceholder(R.drawable.bg_empty_creation, "已经看完了所有的内容了哦", "正在努力地为您更新内容");
        } else {
            items.addAll(convertFeeds(data));
            // The footer always goes last; onRefreshSuccess removes it before appending the next
            // page.
            items.add(createFooter());
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadNextPage(Paging paging) {
        super.loadNextPage(paging);
        // Requests the URL carried in paging's next link. Pages are appended by onRefreshSuccess.
        // A failure prints the error and shows the load-more retry item.
        feedService.getNextPage(paging.getNext())
                .subscribeOn(Schedulers.io())
                .flatMap(getErrorTransformer())
                .compose(getPageTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshSuccess, error -> {
                    error.printStackTrace();
                    showLoadMoreRetry();
                });
        // The LoadMore action is logged as soon as the request is subscribed, whatever its
        // outcome.
        Analytics.actionBuilder()
                .setActionType(Action.Type.LoadMore)
                .id(3564).build();
    }

    @Override
    protected String getScreenName() {
        return "SCREEN_NAME_NULL";
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpacingDecoration(getContext());
    }

    @Override
    protected void onRefreshSuccess(FeedList data) {
        super.onRefreshSuccess(data);
        removeFooter();
        removeLoadMoreItem();
        // The size is taken after the footer and load-more item are gone, so the inserted range
        // starts where they stood. With 10 feeds left and 5 new ones plus a footer, the adapter is
        // told 6 items were inserted at 10.
        int oldSize = items.size();
        items.addAll(convertFeeds(data));
        items.add(createFooter());
        adapter.notifyItemRangeInserted(oldSize, items.size() - oldSize);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadData(boolean userPull) {
        // Fetches the zone's first page. unwrapResponse turns an API error into a stream error,
        // which goes to showError; success goes to onLoadSuccess.
        super.loadData(userPull);
        // Like the next-page call, this request is bound to the DESTROY lifecycle event.
        feedService.getZoneFeeds(zone.id)
                .flatMap(ApiErrorUtil.unwrapResponse())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadSuccess, this::showError);
        // A Refresh action is logged only for pulls made by the user, not for programmatic loads.
        if (userPull) {
            Analytics.actionBuilder()
                    .setActionType(Action.Type.Refresh)
                    .id(3563).build();
        }
    }

    /**
     * A divider inset 16dp on both sides.
     */
    class SpacingDecoration extends BaseDividerDecoration {
        SpacingDecoration(Context context) {
            super(context);

            setMarginLeft(DisplayUtils.dpToPixel(context, 16f));
            setMarginRight(DisplayUtils.dpToPixel(context, 16f));
        }

        @Override
        public boolean shouldDivide(RecyclerView.ViewHolder beforeHolder, RecyclerView.ViewHolder afterHolder) {
            // No divider is drawn directly below a LinkTextHolder row.
            return !(beforeHolder instanceof LinkTextHolder);
        }
    }


    /**
     * Keeps only non-null entries typed "feed" or "feed_group". Inside a group, only nested "feed"
     * entries count. A group with no buildable feeds is left out. For example, a page of
     * [feed(question), null, feed_group{feed(unsupported)}] yields just one FeedItem.
     */
    protected final List<Object> convertFeeds(FeedList feedList) {
        List<Object> result = new ArrayList<>();
        for (ZHObject obj : feedList.data) {
            if (obj != null && TextUtils.equals(obj.type, "feed")) {
                FeedItem feedItem = buildFeedItem((Feed) obj);
                if (feedItem != null) {
                    result.add(feedItem);
                }
            } else if (obj != null && TextUtils.equals(obj.type, "feed_group")) {
                FeedGroup feedGroup = (FeedGroup) obj;
                List<FeedItem> list = new ArrayList<>();
                if (feedGroup.list != null && !feedGroup.list.isEmpty()) {
                    for (ZHObject feedObj : feedGroup.list) {
                        if (feedObj != null && TextUtils.equals(feedObj.type, "feed")) {
                            FeedItem feedItem = buildFeedItem((Feed) feedObj);
                            if (feedItem != null) {
                                list.add(feedItem);
                            }
                        }
                    }
                }
                if (!list.isEmpty()) {
                    result.add(new FeedGroupItem(feedGroup, list));
                }
            }
        }
        return result;
    }
}
