/*
 * Shared base for paged search screens. It creates the search service in onCreate, shows results
 * in a vertical list backed by a single-tab adapter, and reads the subclass's search type once the
 * view exists. The fields hold per-search state, namely the query, correction, starting page and
 * offset, for subclasses to use when issuing requests. The automatic refresh is a no-op here, so
 * nothing is searched until a subclass starts it.
 */
package com.zhihu.android.lite.fragment.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhihu.android.api.service.SearchService;
import com.zhihu.android.api.model.SearchCorrection;
import com.zhihu.android.api.model.SearchResultNewAPIWithWarning;
import com.zhihu.android.app.ui.fragment.BasePagingFragment;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.widget.adapter.SingleTabAdapter;

abstract public class BaseSearchFragment extends BasePagingFragment<SearchResultNewAPIWithWarning> {

    private static boolean searchEnabled = true;
    private static boolean correctionEnabled = true;

    protected SearchService searchService;

    protected int pageOffset = 0;
    protected int startPage = 1;
    protected String searchQuery;
    protected SearchCorrection searchCorrection;
    protected String searchType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchService = NetworkUtils.createService(SearchService.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // searchType stays null until the view is created; a subclass that replaces onViewCreated
        // without calling super must set it itself.
        searchType = getSearchType();
    }

    @Override
    protected void refreshIfNeeded() {

    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(View view, Bundle savedInstanceState) {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    protected abstract boolean shouldShowWarning();

    @Override
    protected BaseAdapter2 createAdapter(View view, Bundle savedInstanceState) {
        return new SingleTabAdapter();
    }

    protected abstract String getSearchType();
}
