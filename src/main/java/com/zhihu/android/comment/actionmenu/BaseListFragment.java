/*
 * Ties a SwipeRefreshLayout, a RecyclerView and the shared items list to two abstract loaders. A
 * pull calls loadFirstPage, and scrolling near the end calls loadNextPage once paging exists and
 * is not at its end. The loading flag keeps loads from overlapping: the show* methods set it when
 * a load starts and clear it when rows, an error or a footer error are shown. Subclasses fill
 * items, call the show* methods and update paging. Only a CommentListFragment loads as soon as its
 * view exists; other pages wait for onContentShown.
 */
package com.zhihu.android.comment.actionmenu;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.util.BoundTransformer;
import com.zhihu.android.comment.R;
import com.zhihu.android.comment.item.EmptyItem;
import com.zhihu.android.comment.item.ErrorItem;
import com.zhihu.android.comment.item.FooterItem;
import com.zhihu.android.comment.utils.ActionBarTitles;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.sugaradapter.SugarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the comment sheet: a toolbar, a pulled-to-refresh list of rows shown by SugarAdapter
 * holders and paged as it is scrolled to its end, with its empty, error and loading rows.
 */
public abstract class BaseListFragment extends BaseToolbarFragment {
    /**
     * The notify calls below use positions in this list, so they are only right if the adapter
     * shows exactly these rows in this order.
     */
    protected final List<Object> items = new ArrayList<>();
    protected SugarAdapter recyclerAdapter;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * This stays null until a page has loaded. isLoaded depends on it being non-null, and its
     * isEnd flag stops paging.
     */
    protected Paging paging;
    /**
     * Set by showLoading and showLoadMore, and cleared by showContent, showError and
     * showLoadMoreError. Both the scroll trigger and onContentShown check it before starting a
     * load.
     */
    protected boolean loading;
    protected EmptyItem emptyItem;
    protected ErrorItem errorItem;
    /**
     * One footer object is reused: showLoadMore sets state 1 and showLoadMoreError sets state 3,
     * so it is never added twice.
     */
    protected FooterItem footerItem = new FooterItem(1);
    private View.OnClickListener backgroundClickListener;

    public abstract View inflateCommentLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract SugarAdapter.Builder createAdapterBuilder();

    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    /** Loads the list from its start. */
    public abstract void loadFirstPage();

    /** Loads the page after paging. */
    public abstract void loadNextPage();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(true);
        emptyItem = new EmptyItem(getString(R.string.comment_empty));
        errorItem = new ErrorItem(getString(R.string.comment_load_failed));
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateCommentLayout(inflater, container, savedInstanceState);
        // The root's click handler looks up the listener each time, so
        // setOnBackgroundClickListener can change it later, and a null listener ignores the click.
        view.setOnClickListener(v -> {
            if (backgroundClickListener != null) {
                backgroundClickListener.onClick(v);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        // A new adapter is built each time the view is created, so the adapter is tied to this
        // view, not to the fragment.
        recyclerAdapter = createAdapterBuilder().build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(recyclerAdapter);
        refreshLayout.setOnRefreshListener(this::loadFirstPage);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Next-page trigger. With 20 rows, loading starts once index 18, the
                // second-to-last row, is visible. A null paging means no first page yet, so
                // nothing loads, and the loading check stops repeated calls while scroll events
                // keep arriving.
                if (!loading && paging != null && !paging.isEnd
                        && manager.findLastVisibleItemPosition() >= recyclerAdapter.getItemCount() - 2) {
                    loadNextPage();
                }
            }
        });
        // Only a CommentListFragment loads on view creation; other pages load when onContentShown
        // is called.
        if (this instanceof CommentListFragment) {
            onContentShown();
        }
    }

    @Override
    public void setupSystemBar(com.zhihu.android.app.ui.widget.SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        // This runs after the superclass setup, so the navigation icon it may set is removed.
        this.toolbar.setNavigationIcon(null);
    }

    /** The page is on screen: the first page is loaded if it never was. */
    protected void onContentShown() {
        // Nothing happens when the first page is already loaded or a load is in progress, so
        // calling this repeatedly is harmless.
        if (!isLoaded() && !loading) {
            loadFirstPage();
        }
    }

    /** Makes a comment that was just posted ready to be a row: it can take replies. */
    protected void prepareComment(Comment comment) {
        // An existing list is left as it is; only a null one is replaced by an empty list.
        if (comment.childComments == null) {
            comment.childComments = new ArrayList<>();
        }
    }

    public boolean isLoaded() {
        return paging != null;
    }

    protected void addToolbarIcon(int drawableRes, View.OnClickListener listener) {
        setNavigationIconRes(drawableRes, listener);
    }

    protected void updateActionBarTitle(String title) {
        setTitle(title);
    }

    public void setTitle(String title) {
        ActionBarTitles.apply(this, title);
    }

    protected void setOnBackgroundClickListener(View.OnClickListener listener) {
        this.backgroundClickListener = listener;
    }

    protected <T> BoundTransformer<T> getLifecycleTransformer() {
        return bindLifecycleAndScheduler();
    }

    protected <T> BoundTransformer<T> getResultTransformer() {
        return bindLifecycleAndScheduler();
    }

    protected boolean isTrackable() {
        return false;
    }

    protected AnalyticsContent[] getContentInfos() {
        return new AnalyticsContent[0];
    }

    /** The link of the commented content, given to the sign-in prompt. */
    public String getResourceUrl() {
        return null;
    }

    protected String getPageNameOrUrl() {
        String url = getResourceUrl();
        // The page name is used when there is no resource link, which is always the case unless a
        // subclass overrides getResourceUrl.
        return url != null ? url : getPageName();
    }

    public void onPageExit() {
    }

    public String getEmptyHint() {
        // emptyItem is created in onCreate, so this needs onCreate to have run first.
        return emptyItem.getText();
    }

    protected void showLoading() {
        loading = true;
        // refreshLayout stays null until onViewCreated, so this can be called earlier.
        // showContent, by contrast, needs recyclerAdapter to exist.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    protected void showContent() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    protected void showEmpty() {
        // Removing first keeps the empty row from ever appearing twice. Nothing is notified here,
        // so a later showContent has to refresh the list.
        items.remove(emptyItem);
        if (getEmptyHint() != null) {
            items.add(emptyItem);
        }
    }

    protected void showError() {
        loading = false;
        // Every row is replaced by the single error row, then showContent redraws the whole list.
        items.clear();
        items.add(errorItem);
        showContent();
    }

    protected void showLoadMore() {
        loading = true;
        footerItem.setState(1);
        // If the footer is already there, only its state is set, with no notification.
        if (!items.contains(footerItem)) {
            items.add(footerItem);
            recyclerAdapter.notifyItemInserted(items.size() - 1);
        }
    }

    protected void hideLoadMore() {
        // The index is read before removal so that notifyItemRemoved gets the footer's old
        // position.
        int index = items.indexOf(footerItem);
        if (index != -1) {
            items.remove(index);
            recyclerAdapter.notifyItemRemoved(index);
        }
    }

    protected void showLoadMoreError() {
        loading = false;
        footerItem.setState(3);
        if (!items.contains(footerItem)) {
            items.add(footerItem);
        }
        // A full refresh is sent so the footer is redrawn with its new state, whether it was just
        // added or already there.
        recyclerAdapter.notifyDataSetChanged();
    }

    protected void onLoadMoreComplete() {
        // The footer goes first, then showContent clears loading and refreshes the whole list.
        hideLoadMore();
        showContent();
    }
}
