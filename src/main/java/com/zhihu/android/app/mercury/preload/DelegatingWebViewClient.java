/*
 * Passes each WebViewClientHandler callback down a singly linked chain of handlers. Each instance
 * holds one delegate, and setDelegate hangs a new handler off the end of the chain instead of
 * replacing the first. Calls start at this head and travel along the links as far as each link
 * forwards them. With nothing attached, events are dropped, the boolean override checks return
 * false so the web view proceeds normally, and the intercept methods return null.
 */
package com.zhihu.android.app.mercury.preload;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.zhihu.android.app.mercury.core.WebViewClientHandler;
import com.zhihu.android.app.mercury.core.WebViewDelegate;
import com.zhihu.android.app.mercury.core.WebViewHost;

public class DelegatingWebViewClient implements WebViewClientHandler {
    /**
     * First link of the chain; null until the first setDelegate call.
     */
    protected WebViewClientHandler delegate;
    private WebViewHost config;

    public DelegatingWebViewClient(WebViewHost config) {
        this.config = config;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebViewDelegate webView, WebResourceRequest request) {
        // Starts as null so that, without a delegate, the web view fetches the resource itself.
        WebResourceResponse response = null;

        if (delegate != null)
            response = delegate.shouldInterceptRequest(webView, request);

        return response;
    }

    @Override
    public void onDestroy() {
        if (delegate != null) delegate.onDestroy();
    }

    @Override
    public void onScaleChanged(WebViewDelegate view, float oldScale, float newScale) {
        if (delegate != null) delegate.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onReceivedError(WebViewDelegate webView, int errorCode, String description, String failingUrl) {
        if (delegate != null) delegate.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onFormResubmission(WebViewDelegate view, Message dontResend, Message resend) {
        if (delegate != null) delegate.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onReceivedResourceError(WebViewDelegate view, WebResourceRequest request, WebResourceError error) {
        if (delegate != null) {
            delegate.onReceivedResourceError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebViewDelegate view, WebResourceRequest request, WebResourceResponse error) {
        if (delegate != null) delegate.onReceivedHttpError(view, request, error);
    }

    @Override
    public void onPageStarted(WebViewDelegate webView, String url, Bitmap favicon) {
        if (delegate != null) delegate.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onDoUpdateVisitedHistory(WebViewDelegate view, String url, boolean isReload) {
        if (delegate != null) delegate.onDoUpdateVisitedHistory(view, url, isReload);
    }

    // Appends the handler to the end of the delegate chain
    @Override
    public void setDelegate(WebViewClientHandler delegate) {
        // Example: setDelegate(A) on an empty head stores A. A later setDelegate(B) calls
        // A.setDelegate(B), which stores B behind A when A is also a DelegatingWebViewClient,
        // giving head, then A, then B. Once the head has a delegate it never replaces it.
        if (this.delegate != null) this.delegate.setDelegate(delegate);
        else this.delegate = delegate;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebViewDelegate webView, KeyEvent event) {
        // false lets the web view dispatch the key event as usual.
        if (delegate != null) return delegate.shouldOverrideKeyEvent(webView, event);
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebViewDelegate webView, String url) {
        // false lets the web view load the URL itself; true from the chain means a handler has
        // taken over the navigation.
        if (delegate != null) return delegate.shouldOverrideUrlLoading(webView, url);
        return false;
    }

    @Override
    public void onUnhandledKeyEvent(WebViewDelegate webView, KeyEvent event) {
        if (delegate != null) delegate.onUnhandledKeyEvent(webView, event);
    }

    @Override
    public void onPageFinished(WebViewDelegate webView, String url) {
        if (delegate != null) delegate.onPageFinished(webView, url);
    }

    @Override
    public void onLoadCompleted(WebViewDelegate webView, String url) {
        if (delegate != null) delegate.onLoadCompleted(webView, url);
    }

    @Override
    public void onReceivedTitle(WebViewDelegate webView, String title) {
        if (delegate != null) delegate.onReceivedTitle(webView, title);
    }

    @Override
    public WebResourceResponse shouldInterceptUrl(WebViewDelegate webView, String url) {
        if (delegate != null) return delegate.shouldInterceptUrl(webView, url);
        return null;
    }
}
