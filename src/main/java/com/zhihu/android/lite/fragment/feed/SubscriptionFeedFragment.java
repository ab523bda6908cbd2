/*
 * Runs the following feed, reusing the base conversion and adding group rows, hybrid web rows and
 * warm or cold refresh requests. Each load sends previousBeforeId and sessionStartId, both taken
 * from the paging of an earlier response. After the first successful load, every later request is
 * marked warm. A first page replaces all rows and compares brief tokens to choose between a
 * no-update tip and an update count, while next pages append rows. Expanding a group swaps its row
 * for its items in place.
 */
package com.zhihu.android.lite.fragment.feed;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.FeedList;
import com.zhihu.android.api.model.HybridFeed;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.util.NumberFormatUtils;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.FeedTypes;
import com.zhihu.android.lite.widget.model.FeedGroupItem;
import com.zhihu.android.lite.widget.model.FeedItem;
import com.zhihu.android.lite.widget.model.HybridFeedItem;
import com.zhihu.android.lite.widget.holder.FeedGroupHolder;
import com.zhihu.android.lite.widget.holder.FeedHybridHolder;
import com.zhihu.android.sugaradapter.SugarAdapter;
import com.zhihu.android.sugaradapter.SugarHolder;
import com.zhihu.za.proto.Action;

import com.trello.rxlifecycle2.android.FragmentEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@RouteTarget(target = "main")
public class SubscriptionFeedFragment extends BaseFeedFragment2 implements FeedGroupHolder.FeedGroupListener {

    /**
     * Comes from the previous-page query of the latest first-page response; an empty value is sent
     * as "0".
     */
    private String sessionStartId;
    private String previousBeforeId;
    /**
     * False until the first successful load, so only requests made before that ask for a cold
     * start.
     */
    private boolean warmStart;

    /**
     * Returns an empty string when there is no paging, no previous link, or no session_start_id
     * parameter in it.
     */
    private String getSessionStartId() {
        String sessionStartId = "";
        if (getPaging() != null && !TextUtils.isEmpty(getPaging().getPrevious())) {
            sessionStartId = (String) getPaging().getPreviousQueryMap().get("session_start_id");
            if (TextUtils.isEmpty(sessionStartId)) {
                sessionStartId = "";
            }
        }
        return sessionStartId;
    }

    private void trackScrollToBottom() {
        // Sent only when the paging reports that the last page was reached.
        if (getPaging() != null && getPaging().isEnd) {
            Analytics.actionBuilder()
                    .setActionType(Action.Type.ScrollToBottom)
                    .id(950).build();
        }
    }

    @Override
    protected int getFeedType(Feed feed) {
        // Question and answer feeds share one event id and articles use another; any other kind
        // gives -1.
        if (FeedTypes.isSupportQuestion(feed) || FeedTypes.isSupportAnswer(feed)) {
            return 439;
        } else if (FeedTypes.isSupportArticle(feed)) {
            return 441;
        }
        return -1;
    }

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        return super.wrapBuilder(builder)
                .add(FeedGroupHolder.class, holder -> {
                    holder.setGroupListener(SubscriptionFeedFragment.this);
                })
                .add(FeedHybridHolder.class, holder -> {
                    holder.setGroupListener(SubscriptionFeedFragment.this);
                });
    }

    @Override
    protected Object parseObject(ZHObject object) {
        if (object instanceof HybridFeed) {
            HybridFeed hybridFeed = (HybridFeed) object;
            // Only hybrid feeds of the member_hybrid_web kind become rows; others fall through to
            // the base hook, which drops them.
            if (TextUtils.equals(hybridFeed.hybridType, "member_hybrid_web")) {
                return new HybridFeedItem(hybridFeed);
            }
        }
        return super.parseObject(object);
    }

    @Override
    protected void onLoadSuccess(FeedList feeds) {
        // Read before the base call clears the token, so an equal value after conversion means the
        // newest feed's brief did not change. Example: "b1" cached and "b1" again shows the
        // no-update tip, while "b2" shows the row count, such as 10.
        String cachedBriefToken = getBriefToken();
        super.onLoadSuccess(feeds);
        sessionStartId = getSessionStartId();
        // Both ids come from the new paging and are sent by the next loadData.
        previousBeforeId = getPaging().getPreviousBeforeId();
        warmStart = true;
        items.clear();
        if (feeds.data.isEmpty()) {
            showError(null);
        } else {
            List<Object> updates = convertFeedList(feeds);
            // A page whose objects all convert to nothing is treated like an empty page.
            if (updates.isEmpty()) {
                showError(null);
            } else {
                items.addAll(updates);
                items.add(createFooter());
                adapter.notifyDataSetChanged();
                if (TextUtils.equals(cachedBriefToken, getBriefToken())) {
                    showTipsRes(R.string.text_feed_top_tips_follow_no_update);
                } else {
                    showTips(getString(R.string.text_feed_top_tips_update_count,
                            NumberFormatUtils.formatCount(updates.size())));
                }
                // Impressions are reported right away, because the base only reports on scroll
                // state changes.
                trackPreviewImpressions();
                trackScrollToBottom();
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void loadNextPage(Paging paging) {
        super.loadNextPage(paging);

        loadFirstPage();
        // The start type is joined with an ampersand, so the next link is expected to already
        // carry a query string.
        String nextUrl = paging.getNext() + "&start_type=warm";

        viewModel.fetchNext(nextUrl)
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
                .id(948).build();

    }

    @Override
    public void onFeedGroupExpanded(FeedGroupHolder holder) {

        // The group row is removed and its items are inserted at the same index. Example: a group
        // at position 3 with two items leaves them at positions 3 and 4, and later rows shift down
        // by one.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        items.remove(position);
        adapter.notifyItemRemoved(position);

        List<FeedItem> subitems = ((FeedGroupItem) holder.getData()).getItems();
        items.addAll(position, subitems);
        adapter.notifyItemRangeInserted(position, subitems.size());
    }

    @Override
    protected boolean isFollowing() {
        return true;
    }

    @Override
    protected int getPageId() {
        return 2351;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hybrid rows among the visible holders are told to pause whenever the fragment pauses.
        List<SugarHolder> itemHolders = getVisibleItems();
        for (SugarHolder holder : itemHolders) {
            if (holder instanceof FeedHybridHolder) {
                ((FeedHybridHolder) holder).pauseHybrid();
            }
        }
    }

    @Override
    protected String getPageName() {
        return "Subscription";
    }

    @Override
    protected void onRefreshSuccess(FeedList data) {
        super.onRefreshSuccess(data);
        // After a next page, previousBeforeId takes the session start id of the current paging,
        // which changes the new-item token the next refresh sends.
        previousBeforeId = getSessionStartId();
        removeFooter();
        removeLoadMoreItem();
        int previousSize = items.size();
        items.addAll(convertFeedList(data));
        items.add(createFooter());
        adapter.notifyItemRangeInserted(previousSize, items.size() - previousSize);
        trackScrollToBottom();
    }

    @Override
    protected boolean showsFeedInfo() {
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData(boolean refresh) {
        super.loadData(refresh);
        loadFirstPage();
        String feedType = "pull";
        // Example: before any success the request is pull, cold, "0", "0", 10; after a first page
        // that carried both ids it becomes warm and sends those ids.
        String startType = warmStart ? "warm" : "cold";
        String currentTokenForNew = !TextUtils.isEmpty(previousBeforeId) ? previousBeforeId : "0";
        String currentTokenForPassbyed = !TextUtils.isEmpty(sessionStartId) ? sessionStartId : "0";
        int defaultLimit = 10;
        viewModel.fetchRefresh(feedType, startType, currentTokenForNew, currentTokenForPassbyed, defaultLimit)
                .subscribeOn(Schedulers.io())
                .flatMap(getErrorTransformer())
                .compose(getPageTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadSuccess, throwable -> {
                    // Errors only show the error state, and the tokens and warm flag stay as they
                    // were.
                    showError(throwable);
                });

    }
}
