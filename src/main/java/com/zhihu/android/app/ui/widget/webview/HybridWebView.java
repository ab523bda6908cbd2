/*
 * Passes scroll and over-scroll events to a ScrollHandler set by the page, and release() tears
 * down the bridge and the view together. The host is fixed at construction. A static helper reads
 * a flag of the signed-in account.
 */
package com.zhihu.android.app.ui.widget.webview;

import android.content.Context;

import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.mercury.core.ScrollHandler;
import com.zhihu.android.app.mercury.core.WebViewHost;

/**
 * The web view of a hybrid page: it reports scrolling to the page's scroll handler and is
 * released with its page.
 */
public class HybridWebView extends ActionModeWebView {

    private final WebViewHost host;
    private ScrollHandler scrollHandler;

    public HybridWebView(Context context, WebViewHost host) {
        super(context);
        this.host = host;
    }

    /** True when the signed-in account's mobile traffic to the site is free of charge. */
    public static boolean isUnicomFreeTraffic(Context context) {
        Account account = AccountManager.getInstance().getAccount();
        // False when no one is signed in or the account has no People.
        return account != null && account.getPeople() != null && account.getPeople().isUnicomFree;
    }

    public void setWebScrollViewCallbacks(ScrollHandler scrollHandler) {
        this.scrollHandler = scrollHandler;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollHandler != null) {
            // Only the vertical offset is passed, with both flags false. super runs first, so the
            // view already holds the new scroll.
            scrollHandler.onScrollChanged(t, false, false);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollHandler != null) {
            // Passes both the requested and the current scroll positions, with zeros for the
            // deltas and ranges.
            scrollHandler.onOverScrolled(scrollX, scrollY, getScrollX(), getScrollY(), 0, 0, 0, 0, clampedY);
        }
    }

    public void release() {
        setWebViewClient(null);
        setWebChromeClient(null);
        // Removing the JavaScript interface by name stops the page from calling into the app
        // before destroy; the view is unusable after this.
        removeJavascriptInterface("zhihuNativeApp");
        destroy();
    }
}
