/*
 * Embeds a hybrid web page created from the fragment's arguments and reloads it for every search
 * event posted on the RxBus. onViewCreated creates the page, adds its view and subscribes to
 * events. search rebuilds the page URL from the key_router_raw_url argument with the event's query
 * and type, and onDestroy releases the page.
 */
package com.zhihu.android.app.ui.fragment.search;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.app.mercury.MercuryManager;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;
import com.zhihu.android.search.binding.FragmentSearchResultHybridBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The search results page of a tab: its hybrid page (arguments key_router_raw_url, zh_app_id and
 * fakeUrl of the hybrid container) in the layout's placeholder, loaded with the query and tab of each
 * search that the search screen posts.
 */
public class SearchHybridFragment extends BaseFragment {

    /**
     * The results page corrected the typed keyword; the search screen shows the corrected one.
     */
    public static class CorrectKeywordEvent {
        private final String keyword;

        public CorrectKeywordEvent(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }
    }

    /**
     * Set in onCreateView; its hybridView placeholder receives the web view.
     */
    private FragmentSearchResultHybridBinding binding;
    private WebViewHost webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result_hybrid, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same arguments decide which hybrid page the container opens.
        webView = MercuryManager.getService().createPageContext(getArguments(), getContext());
        webView.setFragment(this);
        ((ViewGroup) binding.hybridView).addView(webView.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The subscription ends with this fragment's lifecycle. Events are handled on the main
        // thread because search drives the web view.
        RxBus.getInstance().toObservable(SearchFragment.SearchEventParam.class)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::search, Throwable::printStackTrace);
    }

    private void search(SearchFragment.SearchEventParam event) {
        String page = getArguments() == null ? null : getArguments().getString("key_router_raw_url");
        // A blank or whitespace-only query, or a page without a URL, leaves the page as it is.
        if (TextUtils.isEmpty(page) || TextUtils.isEmpty(event.query) || TextUtils.isEmpty(event.query.trim())) {
            return;
        }
        // Rebuilds the query so that every parameter except q is kept, and type is kept too unless
        // the event brings one. For example, a page query of q=old&type=a&p=1 with type b and
        // query " cat " becomes p=1&type=b&q=cat.
        Uri.Builder url = Uri.parse(page).buildUpon().clearQuery();
        Uri uri = Uri.parse(page);
        // getQueryParameterNames gives each name once and getQueryParameter gives its first value,
        // so repeated parameters collapse to one.
        for (String name : uri.getQueryParameterNames()) {
            if (!"q".equals(name) && !("type".equals(name) && event.type != null)) {
                url.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        if (event.type != null) {
            url.appendQueryParameter("type", event.type);
        }
        url.appendQueryParameter("q", event.query.trim());
        webView.loadUrl(url.build().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the view was never created.
        if (webView != null) {
            webView.release();
        }
    }
}
