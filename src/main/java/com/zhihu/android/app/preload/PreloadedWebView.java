/*
 * Holds a preloaded ZHWebView together with its type and the last URL reported finished.
 */
package com.zhihu.android.app.preload;

import android.webkit.WebView;

import com.zhihu.android.base.widget.ZHWebView;

/** A web view loaded ahead for a URL, with the kind of page it was loaded for. */
public class PreloadedWebView {
    private final ZHWebView webView;
    private final int webViewType;
    /**
     * Null until onPageFinished is called; each later call overwrites it.
     */
    private String finishedUrl;

    public PreloadedWebView(ZHWebView webView, int webViewType) {
        this.webView = webView;
        this.webViewType = webViewType;
    }

    public ZHWebView getWebView() {
        return webView;
    }

    public int getWebViewType() {
        return webViewType;
    }

    /** The page that took the view finished loading a URL in it. */
    public void onPageFinished(WebView webView, String url) {
        finishedUrl = url;
    }
}
