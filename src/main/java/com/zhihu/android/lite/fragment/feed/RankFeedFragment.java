/*
 * Shows the hot ranking list, loading ten items from fetchHot and further pages through
 * fetchRankNext. loadData stores the current time in a preference, and onResume uses that time to
 * reload from the top once more than 30 seconds have passed. A first load replaces all rows and
 * adds a footer. A next page strips the footer and load-more row, then appends the new rows and a
 * fresh footer. Visible rows are reported when scrolling stops, and page, refresh and paging
 * actions each send their own analytics event.
 */
package com.zhihu.android.lite.fragment.feed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.RankFeed;
import com.zhihu.android.api.model.RankFeedList;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.android.data.analytics.extra.AttachedInfoExtra;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.lite.widget.model.RankFeedItem;
import com.zhihu.android.lite.widget.holder.FeedHotHolder;
import com.zhihu.android.sugaradapter.SugarAdapter;
import com.zhihu.android.sugaradapter.SugarHolder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Module;

import com.trello.rxlifecycle2.android.FragmentEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@RouteTarget(target = "main")
public final class RankFeedFragment extends BaseFeedFragment<RankFeedList> {

    /**
     * Each feed id is made unique per load by appending the current milliseconds, with an empty
     * string used when the id is missing. Example: id "abc" at time 1000 becomes "abc1000", and
     * that changed id is later sent as the row's token.
     */
    private List<RankFeedItem> convertRankList(RankFeedList data) {
        List<RankFeedItem> feeds = new ArrayList<>();
        for(RankFeed feed: data.data){
            if(TextUtils.isEmpty(feed.id)){
                feed.id = "";
            }
            // The feed object itself is changed, so converting the same data twice would append a
            // second timestamp.
            feed.id= TextUtils.concat(feed.id,String.valueOf(System.currentTimeMillis())).toString();
            feeds.add(new RankFeedItem(feed));
        }
        return feeds;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the key was never written, the default is now, so delta is about zero and no reload
        // happens.
        long refreshTime = PreferenceHelper.INSTANCE
                .getLong("sp_key_feed_hot_latest_refresh_time", System.currentTimeMillis());
        long delta = System.currentTimeMillis() - refreshTime;
        // reload when the last refresh is more than 30 seconds old
        if (isPageActive() && getUserVisibleHint()
                && delta > 30000L) {
            scrollToPositionWithOffset(0, 0);
            setRefreshing(true);
            loadData(false);
        }
    }

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        return builder.add(FeedHotHolder.class);
    }

    @Override
    protected int getPageId() {
        return 2353;
    }

    @Override
    protected String getPageName() {
        return "Billboard";
    }

    /**
     * Sends the event-949 scroll-to-bottom action.
     */
    @Override
    protected void onScrolledToBottom() {
        Analytics.actionBuilder()
                .setActionType(Action.Type.ScrollToBottom)
                .id(949).build();
    }

    @Override
    protected void onLoadSuccess(RankFeedList data) {
        super.onLoadSuccess(data);
        items.clear();
        // An empty page shows the error state instead of a list holding only a footer.
        if (data.data.isEmpty()) {
            showError(null);
        } else {
            items.addAll(convertRankList(data));
            items.add(createFooter());
            adapter.notifyDataSetChanged();
            // The server's tip text is shown when present; otherwise any earlier tip is hidden.
            if (!TextUtils.isEmpty(data.freshText)) {
                showTips(data.freshText);
            } else {
                hideTopTips();
            }
        }
    }

    @Override
    protected void onRefreshSuccess(RankFeedList data) {
        super.onRefreshSuccess(data);
        // The footer and load-more rows are removed before the size is taken, so the inserted
        // range covers exactly the new rows plus the new footer. Example: 10 rows left and 10 new
        // rows give notifyItemRangeInserted(10, 11).
        removeFooter();
        removeLoadMoreItem();
        int previousSize = items.size();
        items.addAll(convertRankList(data));
        items.add(createFooter());
        adapter.notifyItemRangeInserted(previousSize, items.size() - previousSize);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void loadNextPage(Paging paging) {
        super.loadNextPage(paging);

        loadFirstPage();
        // The result goes to onRefreshSuccess, which appends; a failure shows a retry row instead
        // of the error state.
        viewModel.fetchRankNext(paging.getNext())
                .subscribeOn(Schedulers.io())
                .flatMap(getErrorTransformer())
                .compose(getPageTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshSuccess, throwable -> {
                    throwable.printStackTrace();
                    showLoadMoreRetry();
                });
        Analytics.actionBuilder()
                .setActionType(Action.Type.RollForMore)//本次点击要执行的具体动作
                .addModuleInfos(new ModuleInfoBuilder().setTitle(ScreenNameUtils.buildScreenName(getPageName())).setTargetUrl(getPageUrl()))//页面名称与url
                .id(946).build();
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadData(boolean refresh) {
        super.loadData(refresh);
        // The time is stamped when the request starts, not when it succeeds, so a failed load
        // still holds off the next automatic reload for 30 seconds.
        PreferenceHelper.INSTANCE
                .putLong("sp_key_feed_hot_latest_refresh_time", System.currentTimeMillis());
        int defaultLimit = 10;
        loadFirstPage();
        viewModel.fetchHot(defaultLimit)
                .subscribeOn(Schedulers.io())
                .flatMap(getErrorTransformer())
                .compose(getPageTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadSuccess, throwable -> {
                    throwable.printStackTrace();
                    showError(throwable);
                    hideTopTips();
                });
        // A true refresh is reported as a pull action and anything else as an automatic refresh,
        // each with its own event id.
        if (refresh) {
            Analytics.actionBuilder()
                    .setActionType(Action.Type.PullForMore)
                    .addModuleInfos(new ModuleInfoBuilder().setTitle(ScreenNameUtils.buildScreenName(getPageName())).setTargetUrl(getPageUrl()))//页面名称与url
                    .id(945).build();
        } else {
            Analytics.actionBuilder()
                    .setActionType(Action.Type.AutoRefresh)
                    .addModuleInfos(new ModuleInfoBuilder().setTitle(ScreenNameUtils.buildScreenName(getPageName())).setTargetUrl(getPageUrl()))
                    .id(939).build();

        }
    }

    @Override
    protected void onRecyclerScrollState(RecyclerView recyclerView, int state) {
        super.onRecyclerScrollState(recyclerView, state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            List<SugarHolder> holders = getVisibleHolders();
            for (SugarHolder holder : holders) {
                // Each visible ranked row is reported with its timestamped id as the token and its
                // attach info both in the module and as a top-level extra.
                if (holder.getData() instanceof RankFeedItem) {
                    final RankFeed feed = ((RankFeedItem) holder.getData()).getFeed();
                    Analytics.elementBuilder()
                            .addModuleInfos(new ModuleInfoBuilder[]{
                                    new ModuleInfoBuilder(Module.Type.FeedItem)//点击内容所在的模块信息
                                            .setIndex(holder.getAdapterPosition())//点击内容所在模块中的位置
                                            .setTargetUrl(feed.attachInfo)
                                            .setToken(feed.id)
                            })
                            .addModuleInfos(new ModuleInfoBuilder[]{
                                    new ModuleInfoBuilder().setModuleType(Module.Type.ContentList)//点击内容所在的模块信息
                            })
                             .addExtraInfos(new ZaExtraInfo[]{new AttachedInfoExtra(feed.attachInfo)})//把AttachedInfo添加到最外层
                            .id(2368).build();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stamping here gives the first onResume after view creation a fresh time, so that resume
        // does not start another load.
        PreferenceHelper.INSTANCE
                .putLong("sp_key_feed_hot_latest_refresh_time", System.currentTimeMillis());
    }
}
