/*
 * Receives navigation and loading events for a WebViewDelegate: page start, finish and load
 * completion, URL overrides, request interception, network, HTTP and resource errors, form
 * resubmission, history updates, key events, scale changes and title changes. onDestroy ends the
 * handler's use.
 */
package com.zhihu.android.app.mercury.core;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * One link in a chain of handlers; setDelegate names the next link to pass calls to.
 */
public interface WebViewClientHandler {
    void setDelegate(WebViewClientHandler handler);

    void onDestroy();

    boolean shouldOverrideKeyEvent(WebViewDelegate view, KeyEvent event);

    /**
     * Interception comes in two forms, one taking a plain URL string and one taking a
     * WebResourceRequest, and both return a WebResourceResponse.
     */
    WebResourceResponse shouldInterceptUrl(WebViewDelegate view, String url);

    WebResourceResponse shouldInterceptRequest(WebViewDelegate view, WebResourceRequest request);

    void onReceivedError(WebViewDelegate view, int errorCode, String description, String failingUrl);

    void onFormResubmission(WebViewDelegate view, Message dontResend, Message resend);

    void onDoUpdateVisitedHistory(WebViewDelegate view, String url, boolean isReload);

    void onReceivedHttpError(WebViewDelegate view, WebResourceRequest request, WebResourceResponse errorResponse);

    void onPageStarted(WebViewDelegate view, String url, Bitmap favicon);

    void onPageFinished(WebViewDelegate view, String url);

    /**
     * Returns a boolean that reports to the caller whether the handler takes over loading of the
     * given URL.
     */
    boolean shouldOverrideUrlLoading(WebViewDelegate view, String url);

    void onLoadCompleted(WebViewDelegate view, String url);

    void onUnhandledKeyEvent(WebViewDelegate view, KeyEvent event);

    void onScaleChanged(WebViewDelegate view, float oldScale, float newScale);

    void onReceivedResourceError(WebViewDelegate view, WebResourceRequest request, WebResourceError error);

    void onReceivedTitle(WebViewDelegate view, String title);
}
