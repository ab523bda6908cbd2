/*
 * Resolves the page URL once in the constructor and reads every option from it on demand.
 */
package com.zhihu.android.app.ui.fragment.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;

/**
 * Reads a hybrid page's address: the web URL itself or the hybrid route (zhihu://hybrid?zh_url=),
 * and the page's options given in its query (title, toolbar colour, menu, search query, toolbar).
 */
public class UrlHelper {
    private final BaseToolbarFragment fragment;
    private final Uri uri;
    private final String url;

    public UrlHelper(BaseToolbarFragment fragment, String rawUrl) {
        this.fragment = fragment;
        Uri raw = TextUtils.isEmpty(rawUrl) ? null : Uri.parse(rawUrl);
        // Only a hierarchical URI has a query to read; an opaque one such as mailto:x would make
        // getQueryParameter throw. When present, the decoded zh_url value replaces the raw route.
        String zhUrl = raw != null && !raw.isOpaque() ? raw.getQueryParameter("zh_url") : null;
        this.url = !TextUtils.isEmpty(zhUrl) ? zhUrl : rawUrl;
        // An empty url becomes Uri.EMPTY, so option and isValid never see null.
        this.uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
    }

    private String option(String key) {
        // Options come from the resolved url, so for a wrapped route they are read from the inner
        // address, not from the route itself.
        return uri.isOpaque() ? null : uri.getQueryParameter(key);
    }

    public boolean isValid() {
        // A bare path such as "page" has no scheme and is invalid.
        return !TextUtils.isEmpty(url) && uri.getScheme() != null;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        String title = option("zh_title");
        // An absent title gives an empty string, never null.
        return title != null ? title : "";
    }

    public String getThemeColor() {
        return option("zh_nav_color");
    }

    /** The right-hand menu: empty, share, more or search; null for the default menu. */
    public String getMenuType() {
        return option("zh_nav_right");
    }

    public String getSearchQuery() {
        String query = option("zh_query");
        // getQueryParameter returns the decoded value, so it is encoded again; an absent query
        // gives "".
        return query != null ? Uri.encode(query) : "";
    }

    /** True when the page shows the toolbar (no zh_hide_nav=1). */
    public boolean hasToolbar() {
        // Any value other than exactly "1", or no value at all, keeps the toolbar.
        return !"1".equals(option("zh_hide_nav"));
    }

    /** A page opened over another one gets a close icon, otherwise the back arrow. */
    public void applyNavigationIcon() {
        // The choice rests only on zh_nav_left being "close".
        if ("close".equals(option("zh_nav_left"))) {
            fragment.setCloseIcon();
        } else {
            fragment.setBackArrow();
        }
    }
}
