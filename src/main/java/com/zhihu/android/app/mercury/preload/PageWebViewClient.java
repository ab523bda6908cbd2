/*
 * Adapts platform WebViewClient callbacks to a WebViewClientHandler, so the handler receives the
 * WebViewDelegate instead of the raw WebView. With no handler, boolean checks return false,
 * interceptions return null and notifications are dropped, so the WebView's defaults apply. HTTP
 * auth requests and SSL errors always go to the platform defaults and never reach the handler.
 * Some callbacks map to handler methods with different names.
 */
package com.zhihu.android.app.mercury.preload;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zhihu.android.app.mercury.core.WebViewClientHandler;
import com.zhihu.android.app.mercury.core.WebViewDelegate;

public class PageWebViewClient extends WebViewClient {
    private WebViewDelegate          delegate;
    private WebViewClientHandler     handler;
    public PageWebViewClient(WebViewDelegate delegate, WebViewClientHandler handler){
        this.delegate = delegate;
        this.handler = handler;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if(handler != null){
            handler.onDoUpdateVisitedHistory(delegate, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if(handler != null){
            handler.onFormResubmission(delegate, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if(handler != null){
            // Each resource load is reported as onLoadCompleted, with that resource's URL.
            handler.onLoadCompleted(delegate, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if(handler != null){
            // Commit-visible is forwarded as onReceivedTitle, with the URL passed as the title
            // argument.
            handler.onReceivedTitle(delegate, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(handler != null){
            handler.onPageFinished(delegate, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(handler != null){
            handler.onPageStarted(delegate, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if(handler != null){
            handler.onReceivedError(delegate, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if(handler != null){
            // The request-based error callback maps to onReceivedResourceError, separate from the
            // older four-argument onReceivedError above.
            handler.onReceivedResourceError(delegate, request, error);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // The handler parameter shadows the field here, so only the platform default runs, and it
        // cancels the request.
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if(handler != null){
            handler.onReceivedHttpError(delegate, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The same shadowing applies; the platform default cancels the load.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if(handler != null){
            handler.onScaleChanged(delegate, oldScale, newScale);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if(handler != null){
            handler.onUnhandledKeyEvent(delegate, event);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse result = null;
        try {
            if(handler != null){
                result = handler.shouldInterceptRequest(delegate, request);
            }
        } catch (Throwable exceptionHandler) {
            if (exceptionHandler != null) {
                exceptionHandler.printStackTrace();
                PageLog.error("shouldInterceptRequest throw Throwable", request.getUrl().toString());
                PageLog.error("shouldInterceptRequest throw Throwable", exceptionHandler.getLocalizedMessage());
            } else {
                PageLog.error("shouldInterceptRequest throw Throwable null", request.getUrl().toString());
            }
        }
        return result;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse resourceResponse = null;
        try {
            if(handler != null){
                resourceResponse = handler.shouldInterceptUrl(delegate, url);
            }
        } catch (Throwable exceptionHandler) {
            if (exceptionHandler != null) {
                exceptionHandler.printStackTrace();
                PageLog.error("shouldInterceptRequest throw Throwable", url);
                PageLog.error("shouldInterceptRequest throw Throwable", exceptionHandler.getLocalizedMessage());
            } else {
                PageLog.error("shouldInterceptRequest throw Throwable null", url);
            }
        }
        return resourceResponse;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // false without a handler lets the WebView process the key itself.
        return handler != null && handler.shouldOverrideKeyEvent(delegate, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // false without a handler lets the WebView load the URL itself.
        return handler != null && handler.shouldOverrideUrlLoading(this.delegate, url);
    }
}
