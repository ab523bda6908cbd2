/*
 * Shows a video feed with inline playback, on top of TopTipsFragment's tips banner. loadData
 * fetches either a fresh feed of 10, or newer items through the previous query map when previous
 * items are asked for and paging exists. onLoadSuccess then replaces the list or prepends to it,
 * while loadNextPage appends through onRefreshSuccess. An InlinePlayer over the RecyclerView plays
 * videos; it is refreshed after each load and paused in onPause. Visible videos are marked
 * previewed and logged whenever scrolling stops and after each load.
 */
package com.zhihu.android.lite.fragment.video;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhihu.android.api.model.Paging;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.NumberFormatUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ElementBuilder;
import com.zhihu.za.proto.Module;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.TextExtraInfo;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.FeedPreviewer;
import com.zhihu.android.lite.api.service.FeedApi;
import com.zhihu.android.lite.api.model.video.FeedVideo;
import com.zhihu.android.lite.api.model.video.FeedVideoList;
import com.zhihu.android.lite.fragment.interest.SpaceItem;
import com.zhihu.android.lite.widget.holder.FeedLastReadHolder;
import com.zhihu.android.lite.widget.holder.VideoHolder;
import com.zhihu.android.player.inline.InlinePlayer;
import com.zhihu.android.player.inline.InlinePlayerView;
import com.zhihu.android.player.inline.InlinePlayingViewFetcher;
import com.zhihu.android.player.inline.OffsetProvider;
import com.zhihu.android.sugaradapter.SugarAdapter;
import com.zhihu.android.sugaradapter.SugarHolder;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Video feed with inline playback.
 */
@RouteTarget(target = "main")
public final class VideoFeedFragment extends TopTipsFragment<FeedVideoList> implements FeedLastReadHolder.FeedLastReadListener, VideoHolder.ActionListener, InlinePlayingViewFetcher {

    /**
     * Created in onCreate and used for every request here.
     */
    private FeedApi feedService;

    /**
     * Created in onViewCreated. wrapBuilder hands it to each VideoHolder, and the offset provider,
     * onPause and getPlayingView all go through it.
     */
    private InlinePlayer inlinePlayer;

    /**
     * Set by loadData and read by onLoadSuccess and the error callback. True means the response
     * holds newer items to prepend; false means a fresh feed that replaces the list.
     */
    private boolean usingPreviousQuery;

    /**
     * -1 means not yet computed; getTopOffset fills it with 48dp in pixels on first use and reuses
     * it afterwards.
     */
    private int topOffset = -1;

    /**
     * Marks each visible FeedVideo as previewed and logs element 2375 with its adapter position,
     * video id and attachedInfo token. It runs at every scroll stop and after every load, so a
     * video that stays on screen is reported again each time.
     */
    private void reportVisibleVideos() {
        for (SugarHolder holder : getVisibleHolders()) {
            if (holder.getData() instanceof FeedVideo) {
                FeedVideo video = (FeedVideo) holder.getData();
                FeedPreviewer.INSTANCE.markPreview(video);
                ((ElementBuilder) Analytics.elementBuilder()
                    .id(2375)
                    .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.VideoItem).setIndex(holder.getAdapterPosition()).setPageInfo(new AnalyticsContent().videoId(String.valueOf(video.banner.video.videoId))).setToken(video.attachedInfo)})
                    .addExtraInfos(new ZaExtraInfo[]{new TextExtraInfo("视频卡片展现")}))
                    .setElementId("视频卡片展现")
                    .build();
            }
        }
    }

    /**
     * Fresh-load path. An empty response, or one whose only item is dropped by extractFeeds, shows
     * the error view. Otherwise the list becomes the videos plus a footer: a response of 11 items
     * yields 10 videos and a footer, 11 rows.
     */
    private void replaceFeeds(FeedVideoList video) {
        items.clear();
        if (video.data.isEmpty()) {
            showError(null);
        } else {
            items.addAll(extractFeeds(video));
            if (items.isEmpty()) {
                showError(null);
            } else {
                items.add(createFooter());
                adapter.notifyDataSetChanged();
                showTipRes(R.string.text_feed_top_tips_recommend_has_updated);
            }
        }
    }

    /**
     * Previous-query path: new videos go on top, separated from the older ones by a single
     * SpaceItem.
     */
    private void prependNewFeeds(FeedVideoList video) {
        if (video.data.isEmpty()) {
            showTipRes(R.string.text_feed_top_tips_recommend_no_update);
        } else {
            List<FeedVideo> feedVideoList = extractFeeds(video);
            if (!feedVideoList.isEmpty()) {
                // Only the first SpaceItem is removed, so repeated prepends keep a single
                // separator, placed just below the newest batch. With 3 new videos, the list
                // starts [v1, v2, v3, SpaceItem, ...older items].
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof SpaceItem) {
                        items.remove(i);
                        break;
                    }
                }
                items.add(0, new SpaceItem());
                items.addAll(0, feedVideoList);
                adapter.notifyDataSetChanged();
                // The count is the number of videos actually added, after extractFeeds dropped the
                // first.
                showTips(getString(R.string.text_feed_top_tips_update_count, NumberFormatUtils.formatCount(feedVideoList.size())));
            } else {
                showTipRes(R.string.text_feed_top_tips_recommend_no_update);
            }
        }
    }

    /**
     * Removes the first element of video.data in place and returns that same list. Both callers
     * check that data is non-empty first, since remove(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    private List<FeedVideo> extractFeeds(FeedVideoList video) {
        video.data.remove(0);
        return video.data;
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // Loads only while the list is empty, so later visits keep the current items.
        if (items.isEmpty()) {
            setRefreshing(true);
            loadData(false);
        }
    }

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        // Each VideoHolder gets the shared inlinePlayer and this fragment as ActionListener, which
        // routes to onSelected; FeedLastReadHolder reports clicks to onLastReadClick.
        return builder
            .add(VideoHolder.class, holder -> {
                holder.setInlinePlayer(inlinePlayer);
                holder.setActionListener(this);
            })
            .add(FeedLastReadHolder.class, holder -> holder.setListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        feedService = NetworkUtils.createService(FeedApi.class);
    }

    @Override
    protected void onRecyclerScrollState(RecyclerView recyclerView, int newState) {
        super.onRecyclerScrollState(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportVisibleVideos();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        inlinePlayer = new InlinePlayer(recyclerView, this);
        inlinePlayer.setPlayMode(1);
        // The top offset is the same 48dp used for the recycler padding in TopTipsFragment; the
        // bottom offset is 0.
        inlinePlayer.setOffsetProvider(new OffsetProvider() {
            @Override
            public int getBottomOffset() {
                return 0;
            }
            @Override
            public int getTopOffset() {
                if (topOffset == -1) {
                    topOffset = DisplayUtils2.dpToPixel(getContext(), 48.0F);
                }
                return topOffset;
            }
        });
    }

    @Override
    protected void loadNextPage(Paging paging) {
        super.loadNextPage(paging);
        loadFirstPage();
        // Requests the page at paging.getNext(). Success goes to onRefreshSuccess, which appends,
        // and failure shows the load-more retry row.
        feedService.getNextPage(paging.getNext())
            .subscribeOn(Schedulers.io())
            .flatMap(this.<FeedVideoList>getErrorTransformer())
            .compose(this.<FeedVideoList>getPageTransformer())
            .compose(this.<FeedVideoList>bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<FeedVideoList>) this::onRefreshSuccess, (Consumer<Throwable>) e -> {
                showLoadMoreRetry();
            });
    }

    @Override
    protected void onLoadSuccess(FeedVideoList video) {
        super.onLoadSuccess(video);
        if (usingPreviousQuery) {
            prependNewFeeds(video);
        } else {
            replaceFeeds(video);
        }
        // Posted so the player refresh and the visibility report run after the RecyclerView has
        // laid out the changed items.
        recyclerView.post(() -> {
            inlinePlayer.refresh();
            reportVisibleVideos();
        });
    }

    @Override
    public void onLastReadClick(FeedLastReadHolder holder) {
        // Asks for the previous query, so newer items are prepended instead of replacing the list.
        scrollToTop();
        setRefreshing(true);
        loadData(true);
    }

    @Override
    public void onBind(VideoHolder holder) {
        // do nothing
    }

    @Override
    public void onSelected(String action, boolean selected, long id) {
        // Only the two selected_* actions map to a request, with selected sent as 1 or 0; any
        // other action does nothing.
        Observable observable = null;
        switch (action) {
            case "selected_answer":
                observable = feedService.setAnswerSelected(id, selected ? 1 : 0);
                break;
            case "selected_article":
                observable = feedService.setArticleSelected(id, selected ? 1 : 0);
                break;
            default:
        }
        if (observable != null) {
            // startLoading(1) and loadingTransformer(1) share key 1 for the loading state; the
            // result and any error are ignored.
            startLoading(1);
            observable.subscribeOn(Schedulers.io())
                .compose(loadingTransformer(1))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Object>) o -> {
                }, (Consumer<Throwable>) e -> {
                });
        }
    }

    @Override
    public InlinePlayerView getPlayingView() {
        return inlinePlayer.getPlayerView();
    }

    @Override
    protected int getPageId() {
        return 2460;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops inline playback when the fragment pauses.
        inlinePlayer.pause();
    }

    @Override
    protected String getScreenName() {
        return "video_feed";
    }

    @Override
    protected void onRefreshSuccess(FeedVideoList data) {
        super.onRefreshSuccess(data);
        // Footer and load-more rows are removed first, so the new page follows the last video
        // directly. Unlike the load paths, no item is dropped here. Example: with 20 rows left and
        // 10 videos, 11 rows are reported inserted at 20: the videos plus a new footer.
        removeFooter();
        removeLoadMoreItem();
        int oldSize = items.size();
        items.addAll(data.data);
        items.add(createFooter());
        adapter.notifyItemRangeInserted(oldSize, items.size() - oldSize);
    }

    @Override
    protected void loadData(boolean previous) {
        super.loadData(previous);
        loadFirstPage();
        Observable<retrofit2.Response<FeedVideoList>> observable;
        // A previous-page query needs existing paging; without it, even a call with previous=true
        // falls back to a fresh feed of 10.
        if (previous && getPaging() != null) {
            usingPreviousQuery = true;
            observable = feedService.getPreviousPage(getPaging().getPreviousQueryMap());
        } else {
            usingPreviousQuery = false;
            observable = feedService.getFeeds(10);
        }
        observable.subscribeOn(Schedulers.io())
            .flatMap(this.<FeedVideoList>getErrorTransformer())
            .compose(this.<FeedVideoList>getPageTransformer())
            .compose(this.<FeedVideoList>bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<FeedVideoList>) this::onLoadSuccess, (Consumer<Throwable>) e -> {
                // Every failure shows the can-not-update tip, but only a fresh load switches to
                // the error view, so a failed prepend keeps the current list.
                showTipRes(R.string.text_feed_top_tips_recommend_can_not_update);
                if (!usingPreviousQuery) {
                    showError(e);
                }
            });
    }
}
