/*
 * Forwards every WebChromeHandler callback to a single delegate that can be attached or swapped
 * after construction through setDelegate. With no delegate set, void callbacks do nothing.
 * Value-returning callbacks then give the same defaults a plain WebChromeClient returns, false or
 * null, so the web view falls back to its built-in behaviour. The file chooser request is the one
 * case still answered without a delegate, by passing null to its callback.
 */
package com.zhihu.android.app.mercury.preload;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.zhihu.android.app.mercury.core.WebChromeHandler;
import com.zhihu.android.app.mercury.core.WebViewDelegate;

public class DelegatingChromeClient implements WebChromeHandler {
    /**
     * Receiver of all callbacks; null until setDelegate is called, which is why each method checks
     * it before forwarding.
     */
    protected WebChromeHandler delegate;
    WebViewDelegate webView;

    public DelegatingChromeClient(WebViewDelegate webView) {
        this.webView = webView;
    }

    @Override
    public void onHideCustomView() {
        if (delegate != null) delegate.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View mCustomView, WebChromeClient.CustomViewCallback mCustomViewCallback) {
        if (delegate != null) delegate.onShowCustomView(mCustomView, mCustomViewCallback);
    }

    @Override
    public void onShowFileChooser(ValueCallback<String[]> mFilePathCallback) {
        if (delegate != null) delegate.onShowFileChooser(mFilePathCallback);
    }


    @Override
    public void onFileChooserRequest(ValueCallback mFilePathCallback, boolean mAcceptTypes) {
        // Without a delegate the callback is still answered with null, so the page's file request
        // completes as cancelled instead of being left pending.
        if (delegate != null) delegate.onFileChooserRequest(mFilePathCallback, mAcceptTypes);
        else mFilePathCallback.onReceiveValue(null);
    }


    @Override
    public void setDelegate(WebChromeHandler delegate) {
        // Replaces any earlier delegate outright, unlike the web view client version, which
        // appends to a chain; passing null turns every callback back into a no-op or default.
        this.delegate = delegate;
    }

    @Override
    public void onPageAttached(WebViewDelegate webView) {
        if (delegate != null) delegate.onPageAttached(webView);
    }

    @Override
    public void onProgressChanged(WebViewDelegate webView, int newProgress) {
        if (delegate != null) delegate.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedIcon(WebViewDelegate webView, Bitmap icon) {
        if (delegate != null) delegate.onReceivedIcon(webView, icon);
    }

    @Override
    public void onReceivedTitle(WebViewDelegate webView, String title) {
        if (delegate != null) delegate.onReceivedTitle(webView, title);
    }

    @Override
    public void onGeolocationShow(WebViewDelegate webView, String origin, boolean canSave) {
        if (delegate != null) delegate.onGeolocationShow(webView, origin, canSave);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (delegate != null) delegate.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (delegate != null) delegate.getVisitedHistory(callback);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (delegate != null) delegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // false leaves the message to the web view's own default console handling.
        if (delegate != null) return delegate.onConsoleMessage(consoleMessage);
        return false;
    }


    @Override
    public boolean onJsAlert(WebViewDelegate webView, String url, String message, final JsResult result) {
        // With no delegate, false lets the web view show its own alert dialog; a delegate that
        // returns true takes over and must confirm or cancel the JsResult itself.
        if (delegate != null) return delegate.onJsAlert(webView, url, message, result);
        return false;
    }


    @Override
    public boolean onJsPrompt(WebViewDelegate webView, String url, String message, String defaultValue, JsPromptResult result) {
        if (delegate != null) return delegate.onJsPrompt(webView, url, message, defaultValue, result);
        return false;
    }

    @Override
    public boolean onCreateWindow(WebViewDelegate webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // false means no new window is opened for this request.
        if (delegate != null)
            return delegate.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
        return false;
    }

    @Override
    public void onCloseWindow() {
        if (delegate != null) delegate.onCloseWindow();
    }

    @Override
    public void onRequestFocus(WebViewDelegate webView) {
        if (delegate != null) delegate.onRequestFocus(webView);
    }

    @Override
    public boolean onJsConfirm(WebViewDelegate webView, String url, String message, final JsResult result) {
        if (delegate != null) return delegate.onJsConfirm(webView, url, message, result);
        return false;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // null makes the web view fall back to its built-in poster.
        if (delegate != null) return delegate.getDefaultVideoPoster();
        return null;
    }

    @Override
    public boolean onJsBeforeUnload(WebViewDelegate webView, String url, String message, JsResult result) {
        if (delegate != null) return delegate.onJsBeforeUnload(webView, url, message, result);
        return false;
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (delegate != null) return delegate.getVideoLoadingProgressView();
        return null;
    }
}
