/*
 * Adapts platform WebChromeClient callbacks to a WebChromeHandler, so the handler receives the
 * WebViewDelegate instead of the raw WebView. Where the handler is checked for null, a missing
 * handler gives null or false, or does nothing, and the WebView's defaults stay in effect. The
 * handler and delegate are fixed at construction.
 */
package com.zhihu.android.app.mercury.preload;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zhihu.android.app.mercury.core.WebChromeHandler;
import com.zhihu.android.app.mercury.core.WebViewDelegate;

public class PageChromeClient extends WebChromeClient{
    private WebChromeHandler handler;
    private WebViewDelegate delegate;

    public PageChromeClient(WebViewDelegate delegate, WebChromeHandler handler){
        this.handler = handler;
        this.delegate = delegate;
    }


    @Override
    public Bitmap getDefaultVideoPoster() {
        // Returning null lets the WebView fall back to its own poster; the same holds for the
        // progress view below.
        return handler != null?handler.getDefaultVideoPoster():null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return handler != null?handler.getVideoLoadingProgressView():null;
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        handler.getVisitedHistory(callback);
    }

    @Override
    public void onCloseWindow(WebView window) {
        if(handler != null){
            handler.onCloseWindow();
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Passes a copy whose level is rebuilt with valueOf on the same enum's name, so it maps to
        // the same constant. Returning false when there is no handler lets the WebView log the
        // message itself.
        return handler != null && handler.onConsoleMessage(new ConsoleMessage(consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber(), ConsoleMessage.MessageLevel.valueOf(consoleMessage.messageLevel().name())));
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The handler gets the delegate, not the WebView that asked. If it returns true, the
        // platform contract requires it to send resultMsg with a new WebView.
        return handler.onCreateWindow(delegate, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if(handler != null){
            handler.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if(handler != null){
            handler.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if(handler != null){
            handler.onHideCustomView();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // For JS dialogs, a true return means the handler took over and must confirm or cancel the
        // JsResult. A false return lets the WebView show its default dialog. The three methods
        // below follow the same rule.
        return handler.onJsAlert(delegate, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return handler.onJsBeforeUnload(delegate, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return handler.onJsConfirm(delegate, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return handler.onJsPrompt(delegate, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if(handler != null){
            handler.onProgressChanged(delegate, newProgress);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if(handler != null) {
            handler.onReceivedIcon(delegate, icon);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if(handler != null) {
            handler.onReceivedTitle(delegate, title);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if(handler != null) {
            // Runs only the default implementation, and only when a handler exists; the handler is
            // never told about touch icons.
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        if(handler != null){
            handler.onRequestFocus(delegate);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if(handler != null){
            handler.onShowCustomView(view, callback);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if(handler != null){
            // Returning true obliges the handler to invoke filePathCallback later. The
            // fileChooserParams are not passed on. With no handler, false leaves the request to
            // the WebView's default handling.
            handler.onFileChooserRequest(filePathCallback, true);
            return true;
        }
        return false;
    }
}
