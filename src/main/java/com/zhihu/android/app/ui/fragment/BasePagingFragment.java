/*
 * Base for list screens that load a server list page by page into a RecyclerView, with
 * pull-to-refresh, empty and error rows, a loading row and a "no more" footer. Subclasses provide
 * the adapter, layout manager, item building and the actual requests, then report back through
 * showResult for a first or refreshed page and showRefreshResult for each appended page. The
 * scroll listener calls loadMore when the user nears the end, and loadMore calls loadPage with the
 * Paging saved from the last result. The flags loading, endReached, errorMessage and
 * isEmptyOrError are shared between these paths and decide whether another page is fetched and
 * which trailing row is shown.
 */
package com.zhihu.android.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.feature.PageVisibilityChecker;
import com.zhihu.android.app.ui.widget.holder.EmptyHolder2.EmptyState;
import com.zhihu.android.app.ui.widget.holder.ErrorHolder.ErrorData;
import com.zhihu.android.app.ui.widget.holder.LinkTextHolder.LinkTextData;
import com.zhihu.android.app.ui.widget.item.CommonItems;
import com.zhihu.android.app.ui.widget.item.PayloadFactory;
import com.zhihu.android.app.util.ThemePreferences;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.FooterBehavior;
import com.zhihu.android.base.widget.ZHRecyclerView;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.base.widget.adapter.BaseAdapter2.AdapterItem;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.res.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * T is the page type whose data list and paging fields drive the end-of-list and error logic in
 * showResult and showRefreshResult.
 */
public abstract class BasePagingFragment<T extends ZHObjectList> extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks, FooterBehavior.Callback {
    protected BaseAdapter2 adapter;
    /**
     * Set from the last page's paging; while true, no further page is requested and updateFooter
     * may add the no-more tip.
     */
    protected boolean endReached;
    /**
     * Non-null while the list shows an error; it stops automatic loading from the scroll listener
     * and keeps the progress row from being added.
     */
    protected String errorMessage;
    protected ApiError errorInfo;
    /**
     * True while the list holds only an empty or error state row, which keeps updateFooter from
     * adding the no-more tip.
     */
    protected boolean isEmptyOrError = true;
    /**
     * Guards against overlapping requests: set by loadMore and refresh, cleared when a result is
     * shown unless keepLoading is passed.
     */
    protected boolean loading;
    protected ViewGroup pagingLayout;
    protected SwipeRefreshLayout refreshLayout;
    public ZHRecyclerView recyclerView;
    /**
     * Stays null until the first successful result, so the scroll listener cannot trigger loadMore
     * before a first page exists.
     */
    private Paging paging;
    private boolean analyticsEnabled = false;
    /**
     * Lets a pull gesture pass the check in refresh even though the swipe layout is already
     * spinning by the time onRefresh is called.
     */
    private boolean pulledToRefresh = false;
    private ScrollCallback scrollCallback;
    protected RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            if (BasePagingFragment.this.scrollCallback != null) {
                BasePagingFragment.this.scrollCallback.onScrollStateChanged(view, newState);
            }
            // Exposure is reported only once scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                BasePagingFragment.this.reportExposure();
            }
            // Reports reaching the end only when scrolling has stopped and the list cannot scroll
            // further down.
            if (!android.support.v4.view.ViewCompat.canScrollVertically(view, 1) && newState == RecyclerView.SCROLL_STATE_IDLE && BasePagingFragment.this.scrollCallback != null) {
                BasePagingFragment.this.scrollCallback.onReachEnd(view);
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            if (!BasePagingFragment.this.isScrollLocked()) {
                if (BasePagingFragment.this.scrollCallback != null) {
                    BasePagingFragment.this.scrollCallback.onScrolled(view, dx, dy);
                }
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                int itemCount = layoutManager.getItemCount();
                // Stays 0 for layout managers that are not LinearLayoutManager, so the distance
                // check below then measures from the top of the list.
                int lastCompletelyVisibleItemPos = 0;
                if (LinearLayoutManager.class.isInstance(layoutManager)) {
                    lastCompletelyVisibleItemPos = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                }
                // load the next page once the list is within 10 items of its end
                if (itemCount > 0 && (itemCount - lastCompletelyVisibleItemPos) - 1 <= 10 && !BasePagingFragment.this.loading && !BasePagingFragment.this.endReached && BasePagingFragment.this.errorMessage == null && BasePagingFragment.this.paging != null) {
                    BasePagingFragment.this.loadMore();
                }
            }
        }
    };

    /**
     * Optional listener that receives the raw scroll events after the fragment has handled them
     * itself.
     */
    public interface ScrollCallback {
        void onReachEnd(RecyclerView recyclerView);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * Called with null data when showing an error, so implementations must handle a null argument.
     */
    protected abstract List<AdapterItem> buildItems(T t);

    protected abstract BaseAdapter2 createAdapter(View view, Bundle bundle);

    protected abstract RecyclerView.LayoutManager createLayoutManager(View view, Bundle bundle);

    /**
     * Implementations request the page after the given Paging and must finish by calling
     * showRefreshResult or one of the showRefresh error methods, which clear loading.
     */
    protected abstract void loadPage(Paging paging);

    /**
     * Implementations load the first page and report through showResult, showError or
     * showErrorResponse.
     */
    protected abstract void refreshData(boolean refresh);

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    /**
     * Number of leading adapter rows that showResult keeps when it rebuilds the list; 0 clears
     * everything.
     */
    protected int getStateCount() {
        return 0;
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * The layout must contain swipe_refresh_layout, recycler_view and fragment_paging_layout,
     * since each lookup result is used without a null check.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = (ZHRecyclerView) view.findViewById(R.id.recycler_view);
        this.pagingLayout = (ViewGroup) view.findViewById(R.id.fragment_paging_layout);
        this.refreshLayout.setOnRefreshListener(this);
        this.recyclerView.setHasFixedSize(true);
        // 393216 == ViewGroup.FOCUS_BLOCK_DESCENDANTS
        this.recyclerView.setDescendantFocusability(393216);
        RecyclerView.LayoutManager layoutManager = createLayoutManager(view, savedInstanceState);
        this.recyclerView.setLayoutManager(layoutManager);
        // The layout manager and adapter are set before onRecyclerViewReady, so subclasses can
        // rely on both in that hook.
        this.adapter = createAdapter(view, savedInstanceState);
        this.recyclerView.setAdapter(this.adapter);
        onRecyclerViewReady(this.recyclerView);
        this.recyclerView.addOnScrollListener(this.recyclerScrollListener);
        this.recyclerView.setScrollViewCallbacks(this);
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load only after the view and its listeners are fully wired.
        refreshIfNeeded();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkSystemBar();
    }

    protected void onRecyclerViewReady(RecyclerView recyclerView2) {
    }

    protected int getLayoutId() {
        return R.layout.fragment_advance_paging;
    }

    protected void checkSystemBar() {
    }

    /**
     * Subtracts an extra 48dp from the available height when PageVisibilityChecker.isExempt
     * returns true for this fragment.
     */
    protected int getContentHeight() {
        boolean isPlayBarVisible = PageVisibilityChecker.isExempt(this);
        return getRecyclerView().getHeight() - getHeaderCount() - getRecyclerView().getPaddingTop() - getRecyclerView().getPaddingBottom() - (isPlayBarVisible ? DisplayUtils2.dpToPixel(getContext(), 48.0f) : 0);
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    /**
     * The loading check makes repeated scroll events call loadPage only once until a result clears
     * the flag.
     */
    protected void loadMore() {
        if (!this.loading) {
            this.loading = true;
            loadPage(this.paging);
        }
    }

    public boolean isFooterEnabled() {
        return true;
    }

    protected EmptyState createEmptyView() {
        return new EmptyState(getContext(), -1, R.string.text_default_empty, -1);
    }

    /**
     * The base version returns the same empty-state row for both error and empty cases; subclasses
     * can branch on the flag.
     */
    protected AdapterItem createStateItem(boolean error) {
        return PayloadFactory.emptyPayload(createEmptyView());
    }

    /**
     * The lacksItemType check keeps the tip from being added twice when this runs after every
     * result.
     */
    protected void updateFooter() {
        if (isFooterEnabled() && this.adapter.lacksItemType(CommonItems.TYPE_NO_MORE) && this.endReached && !this.isEmptyOrError && this.errorMessage == null) {
            this.adapter.insertItem(this.adapter.getItemCount(), PayloadFactory.linkTextPayload(buildNoMoreTip()));
        }
    }

    protected LinkTextData buildNoMoreTip() {
        return new LinkTextData(DisplayUtils2.dpToPixel(getContext(), 72.0f), getString(R.string.no_more_content_tip));
    }

    /**
     * Marks the refresh as user-initiated so refresh runs even though the spinner is already
     * showing.
     */
    @Override
    public void onRefresh() {
        this.pulledToRefresh = true;
        refresh(true);
    }

    protected int getFooterStyle() {
        return 0;
    }

    public void refresh(boolean refresh) {
        // A refresh runs when the spinner is idle, when a subclass forces it, or after a pull; a
        // call made while a refresh is already spinning is otherwise dropped.
        if (!isRefreshEnabled() || isRefreshBlocked() || this.pulledToRefresh) {
            this.pulledToRefresh = false;
            this.loading = true;
            this.endReached = false;
            this.errorMessage = null;
            this.errorInfo = null;
            if (!this.refreshLayout.isRefreshing()) {
                this.refreshLayout.setRefreshing(true);
            }
            // The request is deferred by posting to the refresh layout and then registering a
            // callback through addCallback, which calls refreshData with the flag passed in.
            this.refreshLayout.post(() -> addCallback((BaseFragment.Callback) fragment -> {
                refreshData(refresh);
            }));
        }
    }

    /**
     * Skipped when the fragment is detached or its state is already saved.
     */
    protected void refreshIfNeeded() {
        if (getActivity() != null && isAdded() && !isStateSaved()) {
            refresh(false);
        }
    }

    /**
     * Returns 1 when it scrolled back to the top, 0 when a load is running and nothing was done,
     * and 2 when a refresh was requested.
     */
    public int scrollOrLoad(boolean fromButton) {
        RecyclerView recyclerView2 = getRecyclerView();
        // Any first visible position other than 0 counts as scrolled away, so the first press
        // scrolls up and a later press refreshes.
        if (recyclerView2 != null && (recyclerView2.getLayoutManager() instanceof LinearLayoutManager) && ((LinearLayoutManager) recyclerView2.getLayoutManager()).findFirstVisibleItemPosition() != 0) {
            scrollToTop();
            return 1;
        } else if (this.loading) {
            return 0;
        } else {
            refresh(fromButton);
            return 2;
        }
    }

    @Override
    public void scrollToTop() {
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int firstVisiblePosition = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            ThemePreferences.setGuideShowSystemBar(getContext(), false);
            // jump close to the top first so the smooth scroll stays short
            if (firstVisiblePosition > 10) {
                this.recyclerView.scrollToPosition(10);
                this.recyclerView.smoothScrollToPosition(0);
            } else {
                this.recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * Returns the adapter items from the first to the last fully visible position inclusive, or
     * null when the layout manager is not linear or the positions are unusable.
     */
    protected List<AdapterItem> getVisibleItems() {
        List<AdapterItem> subList;
        if (!(getContext() == null && this.recyclerView == null)) {
            if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // findFirst and findLast return -1 when no row is fully visible, which these
                // checks turn into a null result.
                if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0 && firstVisiblePosition <= lastVisiblePosition + 1 && lastVisiblePosition + 1 <= this.adapter.getItemCount()) {
                    subList = this.adapter.getItems().subList(firstVisiblePosition, lastVisiblePosition + 1);
                } else {
                    subList = null;
                }
            } else {
                subList = null;
            }
        } else {
            subList = null;
        }
        return subList;
    }

    /**
     * Only runs after setAnalyticsEnabled(true); it is triggered when scrolling stops and after
     * each result is shown.
     */
    protected void reportExposure() {
        if (this.analyticsEnabled && getContext() != null && this.recyclerView != null) {
            List<AdapterItem> items = getVisibleItems();
            if (items != null) {
                for (AdapterItem item : items) {
                    Object attachData = item.getData();
                    // Looks the holder up by the item's data position; rows without a bound holder
                    // are skipped.
                    RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(this.adapter.getPositionOfData(attachData));
                    if (holder != null) {
                        Analytics.elementBuilder().bindViewPath(holder.itemView).build();
                    }
                }
            }
        }
    }

    protected boolean shouldShowFooterTip() {
        return false;
    }

    protected boolean isScrollLocked() {
        return false;
    }

    /**
     * True while the refresh indicator already runs, so refresh does not start a second one.
     */
    protected boolean isRefreshEnabled() {
        return this.refreshLayout != null && this.refreshLayout.isRefreshing();
    }

    /**
     * Subclasses return true to force a refresh even while one runs.
     */
    protected boolean isRefreshBlocked() {
        return false;
    }

    protected int getHeaderCount() {
        return 0;
    }

    protected void setAnalyticsEnabled(boolean enable) {
        this.analyticsEnabled = enable;
    }

    /**
     * Detaches the scroll listener and callbacks so the destroyed view no longer calls into this
     * fragment.
     */
    @Override
    public void onDestroyView() {
        this.recyclerView.removeOnScrollListener(this.recyclerScrollListener);
        this.recyclerView.setScrollViewCallbacks(null);
        super.onDestroyView();
    }

    protected void setPaging(Paging paging2) {
        this.paging = paging2;
    }

    protected boolean isEndOverridden() {
        return false;
    }

    protected void showResult(T data) {
        showResult(data, false);
    }

    protected void showResult(T data, boolean keepLoading) {
        showResult(data, keepLoading, true);
    }

    /**
     * Replaces the list after the first getStateCount rows with a freshly built first page, or
     * with an empty or error state row.
     */
    protected void showResult(T data, boolean keepLoading, boolean stopRefresh) {
        List<AdapterItem> items;
        if (getActivity() != null) {
            // stopRefresh false leaves the spinner running, for callers that will report again.
            if (stopRefresh) {
                this.refreshLayout.setRefreshing(false);
            }
            if (!keepLoading) {
                this.loading = false;
            }
            this.isEmptyOrError = false;
            if (data == null || data.data == null) {
                // When a refresh fails but rows are already shown, the existing list is kept and
                // no error row is added.
                if (this.adapter.getItemCount() > 0) {
                    return;
                } else if (this.errorInfo == null || TextUtils.isEmpty(this.errorInfo.getMessage())) {
                    this.errorMessage = getResources().getString(R.string.text_default_error_message);
                } else {
                    this.errorMessage = this.errorInfo.getMessage();
                }
            } else {
                setPaging(data.paging);
                // For example, 20 items with isEnd false keeps paging, while an empty page,
                // missing paging or isEnd true marks the end unless isEndOverridden returns true.
                this.endReached = (data.data.size() == 0 || data.paging == null || data.paging.isEnd) && !isEndOverridden();
                this.errorMessage = null;
                this.errorInfo = null;
            }
            if (getStateCount() == 0) {
                this.adapter.clearAllItems();
            } else {
                this.adapter.clearItemsFrom(getStateCount());
            }
            List<AdapterItem> items2 = buildItems(data);
            if (items2 == null) {
                items = new ArrayList<>();
            } else {
                items = items2;
            }
            // An error takes priority over the empty state; the header spacer is inserted only
            // when real items exist.
            if (this.errorMessage != null) {
                this.isEmptyOrError = true;
                items.add(createStateItem(true));
            } else if (items.size() == 0) {
                this.isEmptyOrError = true;
                items.add(createStateItem(false));
            } else if (getHeaderCount() > 0) {
                items.add(0, PayloadFactory.sizePayload(getHeaderCount()));
            }
            // The trailing progress row marks where showRefreshResult will insert the next page.
            if (!this.endReached && this.errorMessage == null && !keepLoading) {
                items.add(PayloadFactory.progressPayload());
                // For example, 6 built items plus the progress row make 7, fewer than 10, so the
                // next page is requested at once because such a short list may never scroll far
                // enough to trigger the listener.
                if (items.size() < 10) {
                    loadMore();
                }
            }
            this.adapter.addItemList(items);
            updateFooter();
            // With keepLoading the caller expects to report again, so exposure is reported only
            // for the final result.
            if (!keepLoading) {
                this.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        BasePagingFragment.this.reportExposure();
                    }
                });
            }
        }
    }

    /**
     * The throwable is not inspected; the default ApiError message is used for the error text.
     */
    protected void showError(Throwable e) {
        this.errorInfo = ApiError.getDefault();
        showResult(null);
    }

    /**
     * A null body falls back to the default ApiError so showResult still finds an errorInfo.
     */
    protected void showErrorResponse(ResponseBody response) {
        if (response != null) {
            this.errorInfo = ApiError.from(response);
        } else {
            this.errorInfo = ApiError.getDefault();
        }
        showResult(null);
    }

    protected void showRefreshResult(T data) {
        showRefreshResult(data, true);
    }

    /**
     * Appends a loaded page to an existing list; it does nothing while the adapter is empty,
     * because it expects the progress row from showResult to be the last row.
     */
    protected void showRefreshResult(T data, boolean stopRefresh) {
        if (getActivity() != null && this.adapter.getItemCount() != 0) {
            if (data == null || data.data == null) {
                if (this.errorInfo == null || TextUtils.isEmpty(this.errorInfo.getMessage())) {
                    this.errorMessage = getResources().getString(R.string.text_default_network_error);
                } else {
                    this.errorMessage = this.errorInfo.getMessage();
                }
            } else {
                setPaging(data.paging);
                this.endReached = (data.data.size() == 0 || data.paging == null || data.paging.isEnd) && !isEndOverridden();
            }
            if (stopRefresh) {
                this.refreshLayout.setRefreshing(false);
            }
            this.loading = false;
            this.isEmptyOrError = false;
            // With null data buildItems is called with null, and its result is used directly here
            // without the null guard in showResult.
            List<AdapterItem> items = buildItems(data);
            // The error row is built with a retry action and a dismiss action and is added after
            // the page's items.
            if (this.errorMessage != null) {
                items.add(PayloadFactory.errorPayload(new ErrorData(this.errorMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry swaps the error row, which is then last, for a progress row and
                        // requests the same page again.
                        BasePagingFragment.this.errorMessage = null;
                        BasePagingFragment.this.errorInfo = null;
                        BasePagingFragment.this.adapter.removeItem(BasePagingFragment.this.adapter.getItemCount() - 1);
                        BasePagingFragment.this.adapter.addItems(PayloadFactory.progressPayload());
                        BasePagingFragment.this.loadMore();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Dismiss removes the error row at once and adds the progress row after
                        // 500 ms; no load starts here, but once errorMessage is null the scroll
                        // listener can start one.
                        BasePagingFragment.this.adapter.removeItem(BasePagingFragment.this.adapter.getItemCount() - 1);
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BasePagingFragment.this.errorMessage = null;
                                BasePagingFragment.this.errorInfo = null;
                                BasePagingFragment.this.adapter.addItems(PayloadFactory.progressPayload());
                            }
                        }, 500);
                    }
                })));
            }
            // Inserts before the last row, the progress row: for [a, b, progress] and new items
            // [c, d] the list becomes [a, b, c, d, progress].
            this.adapter.insertItems(this.adapter.getItemCount() - 1, items);
            // At the end or on error the progress row is dropped, leaving the new items or the
            // error row last.
            if (this.endReached || this.errorMessage != null) {
                this.adapter.removeItem(this.adapter.getItemCount() - 1);
                if (shouldShowFooterTip()) {
                    this.adapter.addItems(PayloadFactory.sizePayload(getFooterStyle()));
                }
            }
            updateFooter();
            this.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    BasePagingFragment.this.reportExposure();
                }
            });
        }
    }

    /**
     * Uses the default ApiError, so the message shown is its message or, if empty, the default
     * network error text.
     */
    protected void showRefreshError(Throwable e) {
        this.errorInfo = ApiError.getDefault();
        showRefreshResult(null);
    }

    /**
     * Parses the error body into errorInfo before showing the error row through showRefreshResult.
     */
    protected void showRefreshErrorResponse(ResponseBody response) {
        this.errorInfo = ApiError.from(response);
        showRefreshResult(null);
    }

    /**
     * Null until the first successful page; subclasses read it to build the next request.
     */
    protected Paging getPaging() {
        return this.paging;
    }
}
