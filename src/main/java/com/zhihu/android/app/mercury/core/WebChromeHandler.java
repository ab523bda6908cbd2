/*
 * Receives page chrome events: load progress, icon and title, window creation and closing, custom
 * views, JavaScript dialogs, geolocation prompts, console messages and file choosers. Each view
 * argument is a WebViewDelegate rather than a platform WebView, while dialog results, callbacks
 * and Message objects are the platform's own types. setDelegate hands the interface another
 * WebChromeHandler of the same type.
 */
package com.zhihu.android.app.mercury.core;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface WebChromeHandler {
    void onProgressChanged(WebViewDelegate view, int newProgress);

    void onReceivedIcon(WebViewDelegate view, Bitmap icon);

    void onReceivedTitle(WebViewDelegate view, String title);

    void onPageAttached(WebViewDelegate view);

    void onGeolocationShow(WebViewDelegate view, String origin, boolean canSave);

    /**
     * resultMsg is the platform Message passed in with the window request, and the boolean result
     * reports the outcome to the caller.
     */
    boolean onCreateWindow(WebViewDelegate view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    void onCloseWindow();

    void onRequestFocus(WebViewDelegate view);

    Bitmap getDefaultVideoPoster();

    View getVideoLoadingProgressView();

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    /**
     * The four JavaScript dialog methods receive the platform JsResult or JsPromptResult objects
     * and return a boolean to the caller.
     */
    boolean onJsAlert(WebViewDelegate view, String url, String message, JsResult result);

    boolean onJsConfirm(WebViewDelegate view, String url, String message, JsResult result);

    boolean onJsPrompt(WebViewDelegate view, String url, String message, String defaultValue, JsPromptResult result);

    boolean onJsBeforeUnload(WebViewDelegate view, String url, String message, JsResult result);

    void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

    void onGeolocationPermissionsHidePrompt();

    void getVisitedHistory(ValueCallback<String[]> callback);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    /**
     * Takes an untyped ValueCallback plus an isImage flag, whereas onShowFileChooser takes a
     * ValueCallback of String arrays.
     */
    void onFileChooserRequest(ValueCallback callback, boolean isImage);

    void onShowFileChooser(ValueCallback<String[]> filePathCallback) ;

    // set delegate
    void setDelegate(WebChromeHandler delegate);
}
