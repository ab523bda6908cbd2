/*
 * Drives the recommendation feed screen. A non-forced load fetches a feed page and the
 * interest-zone entry together, and a forced load with existing paging asks only for newer items.
 * Every full result rebuilds the list, while paging appends a page before a new footer. Once the
 * interestZone field is fetched it is kept at position 0 of items, and it is refreshed in place
 * when an InterestZoneUpdateEvent arrives on RxBus. hasLoadedOnce switches requests from "cold" to
 * "warm" and decides whether a failure shows a full error view or only a tip. Network calls
 * subscribe on the io scheduler, deliver on the main thread, and are bound to the fragment
 * lifecycle.
 */
package com.zhihu.android.lite.fragment.feed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.FeedList;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.android.data.analytics.extra.StatusResultAttr;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.FeedTypes;
import com.zhihu.android.lite.api.event.InterestZoneUpdateEvent;
import com.zhihu.android.lite.api.model.SelectedZones;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneModel;
import com.zhihu.android.lite.api.service.FeedService;
import com.zhihu.android.lite.helper.InterestZoneHelper;
import com.zhihu.android.lite.util.AccountParityUtil;
import com.zhihu.android.lite.util.ApiErrorUtil;
import com.zhihu.android.lite.widget.holder.FeedHolder2;
import com.zhihu.android.lite.widget.holder.FeedLastReadHolder;
import com.zhihu.android.lite.widget.holder.InterestZoneFeedHolderForA;
import com.zhihu.android.lite.widget.holder.InterestZoneFeedHolderForB;
import com.zhihu.android.sugaradapter.SugarAdapter;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.StatusResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @brief 推荐(TopStory) 页
 */
@RouteTarget(target = "main")
public final class RecommendFeedFragment
        extends BaseFeedFragment2
        implements FeedHolder2.FeedActionListener, FeedLastReadHolder.FeedLastReadListener {

    /**
     * 专属内容入口的Zone数据模型
     */
    private InterestZoneModel interestZone;

    /**
     * 是否加载过流
     */
    private boolean hasLoadedOnce;

    /**
     * 专属内容入口的接口
     */
    private FeedService interestZoneService;

    protected boolean isScrollLocked() {
        return false;
    }

    @Override
    protected boolean showsFeedInfo() {
        return true;
    }

    @Override
    protected boolean isFollowing() {
        return false;
    }

    /**
     * Builds a "widthxheight" key from DisplayUtils2, so a 1080 by 1920 screen gives "1080x1920".
     * It is sent with every non-forced loadFeed call.
     */
    private String screenSizeKey() {
        return DisplayUtils2.getScreenWidth(getContext()) + "x" + DisplayUtils2.getScreenHeight(getContext());
    }

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        Class zoneHolderType;
        // The holder class is chosen when the adapter builder is wrapped. When
        // AccountParityUtil.isEvenIdSuffix() is true, InterestZoneFeedHolderForA is registered,
        // otherwise InterestZoneFeedHolderForB. Only one of them is added, so the interestZone
        // item renders through that one.
        if (AccountParityUtil.isEvenIdSuffix()) {
            zoneHolderType = InterestZoneFeedHolderForA.class;
        } else {
            zoneHolderType = InterestZoneFeedHolderForB.class;
        }
        return super.wrapBuilder(builder)
                .add(zoneHolderType)
                .add(FeedLastReadHolder.class, feedLastReadHolder -> {
                    feedLastReadHolder.setListener(this);
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData and the update subscription in onViewCreated both call this service, so it must
        // be created before either of them runs.
        interestZoneService = NetworkUtils.createService(FeedService.class);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The event subscription ends when the view is destroyed, but each inner zone request is
        // bound to DESTROY. An event is ignored while interestZone is null, because there is then
        // no zone row to refresh.
        RxBus.getInstance().toObservable(InterestZoneUpdateEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (interestZone != null) {
                        interestZoneService.getInterestZone()
                                .subscribeOn(Schedulers.io())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(ApiErrorUtil.unwrapResponse())
                                .subscribe(zone -> {
                                    // Only the zones list is copied into the existing model, so
                                    // the same object stays in items. Redrawing position 0 relies
                                    // on replaceFeedList and mergeFeedList always adding the zone
                                    // first.
                                    interestZone.zones = zone.zones;
                                    SelectedZones.INSTANCE.update(zone.zones);
                                    adapter.notifyItemChanged(0);
                                }, error -> {
                                    // 更新失败时保留现有数据
                                });
                    }
                });
    }

    @Override
    protected int getPageId() {
        return 2352;
    }

    @Override
    protected String getPageName() {
        return "Topstory";
    }

    @Override
    public void onLastReadClick(FeedLastReadHolder holder) {
        // Handles a tap on the last-read marker like a pull-down: scroll up, show the spinner,
        // then a forced load, which takes the refreshFeed path when paging exists.
        scrollToTop();
        //点击已看完，当做下拉显示下一流
        setRefreshing(true);
        loadData(true);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadNextPage(Paging paging) {
        super.loadNextPage(paging);
        loadFirstPage();
        // Requests the page after the current one. A success goes to onRefreshSuccess, which
        // appends; a failure shows the load-more retry item.
        viewModel.loadMoreFeed(paging.getNext())
                .subscribeOn(Schedulers.io())
                .flatMap(getErrorTransformer())
                .compose(getPageTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshSuccess, error -> {
                    error.printStackTrace();
                    showLoadMoreRetry();
                });
        Analytics.actionBuilder().id(3569).build();
        // Records a LoadMore action on a list item in the feed-list module. The next call records
        // a RollForMore action titled with the screen name built from getPageName().
        Analytics.action(Action.Type.LoadMore)
                .setElementType(Element.Type.ListItem)
                .addModuleInfos(
                        new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.TopStoryFeedList)
                )
                .build()
                .record();
        Analytics.actionBuilder()
                .setActionType(Action.Type.RollForMore)
                .addModuleInfos(
                        new ModuleInfoBuilder().setTitle(ScreenNameUtils.buildScreenName(getPageName()))
                )
                .id(947).build()
                .record();
    }

    @Override
    protected void onRefreshSuccess(FeedList feedList) {
        super.onRefreshSuccess(feedList);
        // The footer and load-more item are removed first, so the new page lands after the last
        // feed item, and then a new footer is added. Example: if 10 entries remain after removal
        // and the page converts to 5 items, startPosition is 10 and items ends with 16 entries, so
        // a range of 6 starting at 10 is reported as inserted.
        removeFooter();
        removeLoadMoreItem();
        int startPosition = items.size();
        items.addAll(convertFeedList(feedList));
        items.add(createFooter());
        adapter.notifyItemRangeInserted(startPosition, items.size() - startPosition);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData(boolean force) {
        super.loadData(force);
        loadFirstPage();
        if (force) {
            Analytics.actionBuilder().id(3568).build();
        }

        // A forced load with known paging asks for newer items using the query map of the current
        // paging, always as "warm". Any other call does a full reload.
        if (force && getPaging() != null) {
            viewModel.refreshFeed("up", "warm", getPaging().getNextQueryMap())
                    .subscribeOn(Schedulers.io())
                    .flatMap(getErrorTransformer())
                    .compose(getPageTransformer())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLoadSuccess, error -> {
                        error.printStackTrace();
                        // On this path the current list stays on screen, so a failure only shows a
                        // tip and records a failed StartRecord.
                        showTipsRes(R.string.text_feed_top_tips_recommend_can_not_update);
                        Analytics.actionBuilder()
                                .setActionType(Action.Type.StartRecord)
                                .addExtraInfos(
                                        new StatusResultAttr(StatusResult.Type.Fail, null, null)
                                )
                                .build()
                                .record();
                    });
        } else {
            // Records a RefreshAll action before the full reload starts.
            Analytics.actionBuilder()
                    .setActionType(Action.Type.RefreshAll)
                    .build()
                    .record();

            // Asks for 10 items, "cold" before the first success and "warm" after it. zipWith
            // waits for both the feed response and the interest-zone response, so a failure of
            // either one reaches the error handler. The combiner stores interestZone before
            // onLoadSuccess runs, so the rebuilt list can put it first.
            viewModel.loadFeed("down", "up", hasLoadedOnce ? "warm" : "cold", screenSizeKey(), 10)
                    .zipWith(interestZoneService.getInterestZone(), (feedListResponse, interestZoneResponse) -> {
                        interestZone = interestZoneResponse.body();
                        if (interestZone != null) {
                            SelectedZones.INSTANCE.update(interestZone.zones);
                            // Posting to recyclerView runs InterestZoneHelper.show on the UI
                            // thread, passing 42dp converted to pixels.
                            recyclerView.post(() -> InterestZoneHelper.show(this, DisplayUtils2.dpToPixel(getContext(), 42.0F)));
                        }
                        return feedListResponse;
                    })
                    .subscribeOn(Schedulers.io())
                    .flatMap(getErrorTransformer())
                    .compose(getPageTransformer())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLoadSuccess, error -> {
                        error.printStackTrace();
                        // Before any successful load there is no list to keep, so the full error
                        // view is shown. After that, the existing feed stays and only a tip
                        // appears.
                        if (!hasLoadedOnce) {
                            showError(error);
                        } else {
                            showTipsRes(R.string.text_feed_top_tips_recommend_can_not_update);
                        }
                        Analytics.actionBuilder()
                                .setActionType(Action.Type.StartRecord)
                                .addExtraInfos(
                                        new StatusResultAttr(StatusResult.Type.Fail, null, null)
                                )
                                .build()
                                .record();
                    });
        }
    }

    @Override
    protected void onLoadSuccess(FeedList feedList) {
        super.onLoadSuccess(feedList);
        // hasLoadedOnce becomes true after replaceFeedList even when that call showed the error
        // view for an empty response. Later loads then merge and ask for "warm".
        if (!hasLoadedOnce) {
            replaceFeedList(feedList);
            hasLoadedOnce = true;
        } else {
            mergeFeedList(feedList);
        }
        // The recorded count is the raw size of feedList.data, taken before conversion.
        Analytics.actionBuilder()
                .setActionType(Action.Type.StartRecord)
                .addModuleInfos(new ModuleInfoBuilder().setCount(feedList.data.size()))
                .addExtraInfos(
                        new StatusResultAttr(StatusResult.Type.Refresh, null, null)
                )
                .build()
                .record();
    }

    @Override
    protected int getFeedType(Feed feed) {
        // Questions and answers are checked first and map to 429, articles map to 433, and any
        // other feed keeps -1.
        int type = -1;
        if (FeedTypes.isSupportQuestion(feed) || FeedTypes.isSupportAnswer(feed)) {
            type = 429;
        } else if (FeedTypes.isSupportArticle(feed)) {
            type = 433;
        }
        return type;
    }

    private void mergeFeedList(FeedList feedList) {
        // Both the raw data and the converted list are checked. If either is empty, the no-update
        // tip is shown and the current items are left untouched.
        if (feedList.data.isEmpty()) {
            showTipsRes(R.string.text_feed_top_tips_recommend_no_update);
        } else {
            List<Object> feedItems = convertFeedList(feedList);
            if (feedItems.isEmpty()) {
                showTipsRes(R.string.text_feed_top_tips_recommend_no_update);
            } else {
                // A non-empty result replaces the whole list as zone, then the new items, then the
                // footer, and the full data set is redrawn.
                items.clear();
                if (interestZone != null) {
                    items.add(interestZone);
                }
                items.addAll(feedItems);
                items.add(createFooter());
                adapter.notifyDataSetChanged();
                showTipsRes(R.string.text_feed_top_tips_recommend_has_updated);
                trackPreviewImpressions();
            }
        }
    }

    private void replaceFeedList(FeedList feedList) {
        // items is cleared first, so the error view is shown over an empty list.
        items.clear();
        if (feedList.data.isEmpty()) {
            showError(null);
        } else {
            if (interestZone != null) {
                items.add(interestZone);
            }
            items.addAll(convertFeedList(feedList));
            // This check runs after the zone was added, so a loaded zone with no converted feed
            // items still counts as content and is shown with a footer.
            if (items.isEmpty()) {
                showError(null);
            } else {
                items.add(createFooter());
                adapter.notifyDataSetChanged();
                trackPreviewImpressions();
                showTipsRes(R.string.text_feed_top_tips_recommend_has_updated);
            }
        }
    }
}
