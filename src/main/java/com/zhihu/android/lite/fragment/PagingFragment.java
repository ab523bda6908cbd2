/*
 * Generic paged list screen built on a pull-to-refresh layout and a RecyclerView whose adapter is
 * given the shared items list, so every change is made to items and then announced with a notify
 * call. Subclasses add their holders through wrapBuilder. The base bodies of loadData and
 * loadNextPage only flag a load in flight. Results come back through onLoadSuccess,
 * onRefreshSuccess, showError or showLoadMoreRetry, which keep the paging cursor and three flags.
 * canLoadMore combines these to decide whether scrolling near the end may fetch another page.
 */
package com.zhihu.android.lite.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.ui.widget.FixRefreshLayout;
import com.zhihu.android.base.util.rx.NetworkStateMonitor;
import com.zhihu.android.base.widget.ZHRecyclerView;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.util.ApiErrorUtil;
import com.zhihu.android.lite.widget.FixLinearLayoutManager;
import com.zhihu.android.lite.widget.item.ErrorItem;
import com.zhihu.android.lite.widget.item.LoadMoreFooter;
import com.zhihu.android.lite.widget.item.LoadingItem;
import com.zhihu.android.lite.widget.holder.EmptyHolder;
import com.zhihu.android.lite.widget.holder.FooterHolder;
import com.zhihu.android.lite.widget.holder.LastActionHolder;
import com.zhihu.android.lite.widget.holder.SpaceHolder;
import com.zhihu.android.lite.widget.ClickSpan;
import com.zhihu.android.sugaradapter.SugarAdapter;
import com.zhihu.android.sugaradapter.SugarHolder;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import com.zhihu.android.app.util.NetworkUtils;

public abstract class PagingFragment<L extends ZHObjectList> extends LiteBaseFragment
        implements TabHostFragment.ScrollToTop, LastActionHolder.ActionListener {

    // 下拉刷新控件
    private FixRefreshLayout refreshLayout;

    // 列表控件
    protected ZHRecyclerView recyclerView;

    // 布局管理器
    private FixLinearLayoutManager layoutManager;

    // RecyclerView 适配器
    protected SugarAdapter adapter;

    /**
     * Cursor of the last loaded page. It is null before any load and after showError, which turns
     * load-more off and makes createFooter show the no-more text.
     */
    private Paging paging;

    private int scrollY; // 缓存滚动偏移值

    /**
     * Also set by loadData for the first page, so a scroll prefetch cannot start while any load is
     * in flight.
     */
    private boolean isLoadingNextPage; // 加载下一页时, 设置为 true

    private boolean loadMoreError; // 当加载下一页出错, 设置为 true; 加载成功时, 设置为 false

    /**
     * Blocks load-more while an error or empty placeholder has replaced the list.
     */
    private boolean showingPlaceholder; // 占位内容显示时, 设置为 true; 隐藏占位内容时, 设置为 false

    // 在构造适配器之前, 使用它构造 list, 当请求数据成功之后, 需要更新这个 item list
    protected List<Object> items;

    @Override
    public View createContent(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    //
    // Lifecycle
    //

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the adapter because the builder below is handed this list.
        items = new ArrayList<>();
        // Subclass holders are added first through wrapBuilder, then the shared empty, space,
        // last-action and footer holders. The empty holder gets the page URL, and the last-action
        // holder reports actions to onAction here.
        adapter = wrapBuilder(SugarAdapter.Builder.with(items))
                .add(EmptyHolder.class, holder -> holder.setup(getPageUrl()))
                .add(SpaceHolder.class)
                .add(LastActionHolder.class, holder -> holder.setActionListener(this))
                .add(FooterHolder.class)
                .build();
    }

    protected void onRecyclerScrollState(final RecyclerView recyclerView, final int newState) {
        // Calls onScrolledToBottom only when the list cannot scroll further down and the state is
        // 0, the RecyclerView idle state, so it runs once the list has stopped at the end rather
        // than during a fling.
        if (!recyclerView.canScrollVertically(1) && newState == 0) {
            onScrolledToBottom();
        }
    }

    protected void onRecyclerScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // 如果为空, 不应该显示更多
        final int count = layoutManager.getItemCount();
        final int pos = layoutManager.findLastCompletelyVisibleItemPosition();
        // Prefetches when fewer than five items lie after the last fully visible one. With 20
        // items and position 15 visible, 20 - 15 - 1 = 4, so the next page loads, and canLoadMore
        // stops repeat calls while it is in flight. A position of -1 leaves count itself, so that
        // case triggers only for lists under five items.
        if (count > 0 && count - pos - 1 < 5) {
            if (canLoadMore()) {
                loadNextPage(paging);
            }
        }
    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Both ids must exist in the layout from getLayoutId. setRefreshing, the scroll helpers
        // and the holder queries below all need these views and the layout manager set here.
        refreshLayout = (FixRefreshLayout) v.findViewById(R.id.refresh);
        recyclerView = (ZHRecyclerView) v.findViewById(R.id.recycler);
        // init layout manager
        layoutManager = new FixLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The default decoration is null, so nothing is added unless a subclass returns one.
        final RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                onRecyclerScrollState(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                onRecyclerScrolled(recyclerView, dx, dy);
            }
        });

        // Offsets from the observable-scroll callbacks go through the overridable setScrollY; down
        // and up motion events are ignored.
        recyclerView.setScrollViewCallbacks(new com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(final int scrollY, final boolean firstScroll, final boolean dragging) {
                PagingFragment.this.setScrollY(scrollY, firstScroll, dragging);
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(final com.github.ksoichiro.android.observablescrollview.ScrollState scrollState) {

            }
        });

        // pull to refresh or load data.
        setRefreshing(true);
        // Skips loading when lazy load is on; onLazyLoad() then sets the refresh listener and does the first
        // load later.
        if (!isLazyLoadEnabled()) {
            // A swipe shows the spinner and reloads with fromSwipe true, while the first load
            // below passes false.
            refreshLayout.setOnRefreshListener(() -> {
                setRefreshing(true);
                loadData(true);
            });
            loadData(false);
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Same refresh listener and first load as the non-lazy path of onViewCreated.
        refreshLayout.setOnRefreshListener(() -> {
            setRefreshing(true);
            loadData(true);
        });
        loadData(false);
    }

    //
    // Data loading
    //
    protected void loadData(final boolean fromSwipe) {
        // The base only marks a load in flight so that canLoadMore turns false; onLoadSuccess,
        // onRefreshSuccess, showError or showLoadMoreRetry clears the flag.
        isLoadingNextPage = true;
    }

    protected void loadNextPage(final Paging paging) {
        // Given the current cursor by the scroll prefetch and by the retry action; as with
        // loadData, the base only flags the load.
        isLoadingNextPage = true;
    }

    /**
     * Resets all three flags, stops the spinner and stores the new cursor, so a list whose paging
     * is not at its end can prefetch again.
     */
    protected void onLoadSuccess(final L list) {
        isLoadingNextPage = false;
        loadMoreError = false;
        showingPlaceholder = false;
        setRefreshing(false);
        paging = list.paging;
    }

    /**
     * Same resets and cursor update as onLoadSuccess, except that the refresh spinner is left as
     * it is.
     */
    protected void onRefreshSuccess(final L list) {
        isLoadingNextPage = false;
        loadMoreError = false;
        paging = list.paging;
        showingPlaceholder = false;
    }

    /**
     * Replaces the whole list with one ErrorItem and clears paging, so load-more stays off until a
     * later success stores a new cursor.
     */
    protected final void showError(final Throwable e) {
        // Returns early when the fragment is not added, so no views or state are changed.
        if (!isAdded()) {
            return;
        }

        isLoadingNextPage = false;
        setRefreshing(false);
        paging = null;
        showingPlaceholder = false;

        final Drawable icon;
        final String message;
        CharSequence action = null;
        // A 404 while connected gets the not-found art and no action. Any other error, or a 404
        // while offline, gets the network art, a message from ApiErrorUtil and a bold, coloured,
        // clickable retry text that reloads with fromSwipe true.
        if (ApiErrorUtil.getErrorCode(e) == 404 && NetworkStateMonitor.INSTANCE.hasConnection()) {
            icon = ContextCompat.getDrawable(getContext(), R.drawable.bg_error_404);
            message = getString(R.string.error_message_404);
        } else {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(getString(R.string.text_action_click_retry));
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.L_BL_01)), 0, sb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ClickSpan() {
                @Override
                public void onClick(final View widget) {
                    setRefreshing(true);
                    loadData(true);
                }
            }, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            action = sb;
            icon = ContextCompat.getDrawable(getContext(), R.drawable.bg_error_network);
            message = ApiErrorUtil.getErrorMessage(getContext(), e);
        }

        items.clear();
        items.add(new ErrorItem(icon, message, action, false));
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the placeholder with showAction false; the action text is still handed to the item.
     */
    protected void showPlaceholder(final int iconId, final String message, final String action) {
        showPlaceholderAction(iconId, message, action, false);
    }

    protected void showPlaceholderAction(final int iconId, final String message, final String action,
            final boolean showAction) {
        // Set before the list is replaced, so canLoadMore blocks prefetch for as long as the
        // placeholder is up; only the two success callbacks, showError and showLoadMoreRetry clear
        // it.
        showingPlaceholder = true;

        final Drawable icon = ContextCompat.getDrawable(getContext(), iconId);

        items.clear();
        items.add(new ErrorItem(icon, message, action, showAction));
        adapter.notifyDataSetChanged();
    }

    protected final void showLoadMoreRetry() {
        isLoadingNextPage = false;
        loadMoreError = true;
        showingPlaceholder = false;

        // The order matters. The footer is the last item, so it is removed first to expose a
        // trailing LoadingItem to removeLoadMoreItem, which only looks at the last item.
        removeFooter();
        removeLoadMoreItem();

        // Two items are appended after the old end, a retry LoadingItem and the footer from
        // createLoadMoreFooter(true), so one ranged insert of size 2 covers both.
        final int itemCount = items.size();
        items.add(new LoadingItem(R.string.text_action_click_retry_for_load_more));
        items.add(createLoadMoreFooter(true));
        adapter.notifyItemRangeInserted(itemCount, items.size() - itemCount);
    }

    @Override
    public boolean onAction(final int actionRes) {
        // Matches the action id of the retry LoadingItem added by showLoadMoreRetry. That item and
        // its footer are swapped for a fresh createFooter footer before the next page is
        // requested.
        if (actionRes == R.string.text_action_click_retry_for_load_more) {
            removeFooter();
            removeLoadMoreItem();
            items.add(createFooter());
            adapter.notifyItemInserted(items.size() - 1);
            // loadMoreError stays true here, so canLoadMore() keeps blocking scroll prefetch until
            // onLoadSuccess or onRefreshSuccess clears it.
            loadNextPage(paging);
            return true;
        }
        // Other action ids are reported as not handled.
        return false;
    }

    //
    // Helpers
    //
    protected final <T> T getService(final Class<T> service) {
        return NetworkUtils.createService(service);
    }

    protected boolean canLoadMore() {
        // All five must hold: a cursor exists, it is not at the end, no load is in flight, the
        // last load-more did not fail and no placeholder is shown.
        return paging != null && !paging.isEnd && !isLoadingNextPage && !loadMoreError && !showingPlaceholder;
    }

    protected final Paging getPaging() {
        return paging;
    }

    protected boolean isShowingPlaceholder() {
        return showingPlaceholder;
    }

    protected final LoadMoreFooter createFooter() {
        if (paging != null) {
            // With a cursor not at its end this gives (true, 0), and at its end (false, no-more
            // text). Without a cursor it also gives the no-more text.
            return new LoadMoreFooter(!paging.isEnd, paging.isEnd ? R.string.text_footer_no_more_content : 0);
        }
        return new LoadMoreFooter(false, R.string.text_footer_no_more_content);
    }

    protected final LoadMoreFooter createLoadMoreFooter(final boolean hasMore) {
        // Passing true gives the plain (false, 0) footer used under the retry item; passing false
        // falls back to createFooter.
        return hasMore ? new LoadMoreFooter(false, 0) : createFooter();
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    // 列表滚动到底部并停止时回调
    protected void onScrolledToBottom() {
    }

    protected final void removeLoadMoreItem() {
        // Removes the last item only if it is a LoadingItem, and leaves an empty list alone. After
        // the removal, items.size() equals the removed index, which is the position
        // notifyItemRemoved needs.
        if (!items.isEmpty()) {
            final Object lastItem = items.get(items.size() - 1);
            if (lastItem instanceof LoadingItem) {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
            }
        }
    }

    protected final void removeFooter() {
        // Same pattern as removeLoadMoreItem, applied to a trailing LoadMoreFooter.
        if (!items.isEmpty()) {
            final Object lastItem = items.get(items.size() - 1);
            if (lastItem instanceof LoadMoreFooter) {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
            }
        }
    }

    protected final void scrollToPositionWithOffset(final int position, final int offset) {
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    @Override
    public final void scrollToTop() {
        // When the list is not at the top and the first fully visible item is past 0, it first
        // jumps to position 10 so the smooth scroll back to 0 covers only a short distance. When
        // the list is already at the top, the gesture becomes a refresh.
        if (recyclerView.canScrollVertically(-1)) {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                recyclerView.scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        } else {
            setRefreshing(true);
            loadData(true);
        }
    }

    //
    // Getter / Setter
    //
    protected final View getRootView() {
        return getView();
    }

    /**
     * The base keeps only the offset for getScrollY; firstScroll and dragging are there for
     * overrides.
     */
    protected void setScrollY(final int scrollY, final boolean firstScroll,
            final boolean dragging) {
        this.scrollY = scrollY;
    }

    protected final int getScrollY() {
        return scrollY;
    }

    /**
     * Collects the holder of every attached child view and casts each to SugarHolder, so every
     * holder in this recycler must be one.
     */
    protected final List<SugarHolder> getVisibleItems() {
        final List<SugarHolder> items = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final View child = recyclerView.getChildAt(i);
            items.add((SugarHolder) recyclerView.getChildViewHolder(child));
        }
        return items;
    }

    /**
     * Unlike getVisibleItems, this walks adapter positions from the first to the last visible one
     * and skips positions whose holder is missing or not a SugarHolder. It returns an empty list
     * when the layout manager reports -1.
     */
    protected final List<SugarHolder> getVisibleHolders() {
        final List<SugarHolder> items = new ArrayList<>();
        final int firstPosition = layoutManager.findFirstVisibleItemPosition();
        final int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (firstPosition != -1 && lastPosition != -1 && firstPosition <= lastPosition) {
            for (int i = firstPosition; i <= lastPosition; i++) {
                final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof SugarHolder) {
                    items.add((SugarHolder) holder);
                }
            }

        }
        return items;
    }

    /**
     * Posted to the recycler's queue, so the change runs on the main thread after work already
     * queued there; recyclerView must already be set, which means after onViewCreated.
     */
    protected final void setRefreshing(final boolean refreshing) {
        recyclerView.post(() -> refreshLayout.setRefreshing(refreshing));
    }

    /**
     * Returns ApiErrorUtil.unwrapResponse, a function from a Retrofit Response to an
     * ObservableSource that can be used with flatMap.
     */
    protected final <T> Function<Response<T>, ObservableSource<T>> getErrorTransformer() {
        return ApiErrorUtil.unwrapResponse();
    }

    /**
     * loadFirstPage and getPageTransformer are the load-state 0 pair: call loadFirstPage when the
     * request starts, and compose the stream with getPageTransformer so its end is reported.
     */
    protected final void loadFirstPage() {
        startLoading(0);
    }

    protected final <T> ObservableTransformer<T, T> getPageTransformer() {
        return loadingTransformer(0);
    }

    /**
     * A request of the given load state starts; loadingTransformer reports when it ends. Both
     * tell onLoadStateChanged.
     */
    protected void startLoading(final int loadState) {
        onLoadStateChanged(loadState, items.isEmpty(), false);
    }

    /**
     * isEmpty is read when the stream completes or fails, after any items were added. doOnComplete
     * runs once at completion, not for each emission.
     */
    protected <T> ObservableTransformer<T, T> loadingTransformer(final int loadState) {
        return upstream -> upstream
                .doOnComplete(() -> onLoadStateChanged(loadState, items.isEmpty(), false))
                .doOnError(e -> onLoadStateChanged(loadState, items.isEmpty(), true));
    }

    protected void onLoadStateChanged(final int loadState, final boolean isEmpty, final boolean hasError) {
    }

    /**
     * The arguments arrive as top, bottom, start, end but are passed to setPaddingRelative in its
     * own start, top, end, bottom order.
     */
    protected final void setRecyclerPadding(final int top, final int bottom,
            final int start, final int end) {
        recyclerView.setPaddingRelative(start, top, end, bottom);
    }

    /**
     * Called from onCreate, before any view exists, so the returned builder may only register
     * holders.
     */
    protected abstract SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder);

    protected int getLayoutId() {
        return R.layout.fragment_base_paging;
    }
}
