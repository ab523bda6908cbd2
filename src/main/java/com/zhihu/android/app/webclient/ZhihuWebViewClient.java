/*
 * Forwards a WebView's navigation, load and error events to one optional Callback, running the
 * default WebViewClient handling first. With no Callback set, urls load normally and the events
 * are dropped. Both url-override entry points lead into a single Callback method, while the two
 * error variants are forwarded separately.
 */
package com.zhihu.android.app.webclient;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The web page's client: hands the page's navigation and load events to its Callback. */
public class ZhihuWebViewClient extends WebViewClient {

    public interface Callback {
        boolean shouldOverrideUrlLoading(String url);

        void onPageStarted(WebView webView, String url, Bitmap favicon);

        void onLoadResource(WebView webView, String url);

        void onPageCommitVisible(WebView webView, String url);

        void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error);

        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response);

        void onPageFinished(WebView webView, String url);
    }

    /** Set by the page alongside the Callback; the page only clears it. */
    public interface Listener {
    }

    private Callback callback;
    private Listener listener;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True stops the WebView from loading the url itself, so the Callback takes over; without
        // a Callback every url loads in the page.
        return callback != null && callback.shouldOverrideUrlLoading(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form is reduced to its url so that the Callback sees one path on old and new
        // platforms; other request details, such as the frame, are dropped.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (callback != null) {
            callback.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        if (callback != null) {
            callback.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if (callback != null) {
            callback.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The platform default here calls the url-based overload for main-frame errors, and this
        // class forwards that overload too, so on API 23 and later a main-frame error reaches both
        // Callback methods while subresource errors reach only this one.
        super.onReceivedError(view, request, error);
        if (callback != null) {
            callback.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Deprecated overload, the only error report on platforms before API 23.
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (callback != null) {
            callback.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Reports HTTP status errors of 400 and above for the page or any subresource; the load
        // itself did not fail.
        super.onReceivedHttpError(view, request, errorResponse);
        if (callback != null) {
            callback.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) {
            callback.onPageFinished(view, url);
        }
    }
}
