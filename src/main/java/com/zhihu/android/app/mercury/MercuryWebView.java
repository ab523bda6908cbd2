/*
 * Adapts a HybridWebView to the WebViewDelegate interface used by page hosts, and is what the
 * manager's takeDelegate hook returns for preloadable types. Client and chrome handlers are
 * wrapped in page-level adapters, and settings are exposed through a wrapper built once in the
 * constructor. The delegate never takes part in reuse: it reports itself not reusable and never
 * preload-ready, yet always available. Detaching it destroys the underlying web view, and script
 * evaluation always runs on the main thread.
 */
package com.zhihu.android.app.mercury;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;

import com.zhihu.android.app.mercury.core.ScrollHandler;
import com.zhihu.android.app.mercury.core.WebChromeHandler;
import com.zhihu.android.app.mercury.core.WebSettings2;
import com.zhihu.android.app.mercury.core.WebViewClientHandler;
import com.zhihu.android.app.mercury.core.WebViewDelegate;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.mercury.preload.PageChromeClient;
import com.zhihu.android.app.mercury.preload.PageWebViewClient;
import com.zhihu.android.app.mercury.preload.WebSettingsWrapper;
import com.zhihu.android.app.mercury.preload.ZhihuWebViewHolder;
import com.zhihu.android.app.ui.widget.webview.ActionModeWebView;
import com.zhihu.android.app.ui.widget.webview.HybridWebView;

import java.util.Map;

public class MercuryWebView implements WebViewDelegate {

    private HybridWebView webView;
    /**
     * Built once from the web view's settings; getSettings returns this same wrapper on every
     * call.
     */
    private WebSettings2 webSettings;


    public MercuryWebView(Context context, WebViewHost webViewHost) {
        webView = new HybridWebView(context, webViewHost);
        webSettings = new WebSettingsWrapper(webView.getSettings());
    }

    /**
     * Nothing to reset here; this delegate reports itself never reusable.
     */
    @Override
    public void recycle() {
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    @Override
    public void setChromeClient(WebChromeHandler chromeClient) {
        // Each call replaces the previous chrome client with a new PageChromeClient that pairs
        // this delegate with the given handler.
        webView.setWebChromeClient(new PageChromeClient(this, chromeClient));
    }

    @Override
    public void setWebViewClient(WebViewClientHandler handler) {
        webView.setWebViewClient(new PageWebViewClient(this, handler));
    }

    /**
     * Scroll callbacks are ignored; scrolling reaches the web view only through setScrollHandler.
     */
    @Override
    public void setScrollCallback(ScrollHandler.ScrollCallback scrollCallback) {
    }

    @Override
    public void setScrollHandler(ScrollHandler scrollHandler) {
        webView.setWebScrollViewCallbacks(scrollHandler);
    }

    @Override
    public void setActionModeListener(final ZhihuWebViewHolder.ActionModeListener l) {
        // Forwards the web view's action-mode events one-to-one onto the listener: show, hide and
        // dismiss.
        webView.setActionModeWebViewListener(new ActionModeWebView.ActionModeWebViewListener() {
            @Override
            public void onActionModeShow() {
                l.onShow();
            }

            @Override
            public void onActionModeHide() {
                l.onHide();
            }

            @Override
            public void onActionModeDismiss() {
                l.onDismiss();
            }
        });
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void evaluateJs(final String script, final ValueCallback<String> resultCallback) {
        // On the main thread the script runs at once. From any other thread it is posted to the
        // main looper, so this call returns before the script has run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateScript(script, resultCallback);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> evaluateScript(script, resultCallback));
        }
    }

    private void evaluateScript(final String script, final ValueCallback<String> resultCallback) {
        try {
            // Below KitKat there is no evaluateJavascript, so the script is run as a javascript:
            // URL and the callback is never called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, resultCallback);
            } else {
                String tmpStr = "javascript:" + script;
                webView.loadUrl(tmpStr);
            }
        } catch (Throwable e) {
            // If evaluateJavascript throws, the script is still run through a javascript: URL,
            // again without a result for the callback.
            String tmpStr = "javascript:" + script;
            webView.loadUrl(tmpStr);
        }
    }

    @Override
    public void loadPage(String url, Map<String, String> extraHeaders) {
        webView.loadUrl(url, extraHeaders);
    }

    /**
     * Always refuses reuse, whatever reusable is.
     */
    @Override
    public boolean setReusable(boolean reusable) {
        return false;
    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        return webView.saveState(outState);
    }

    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        return webView.restoreState(inState);
    }

    @Override
    public void setPreloadReady(boolean ready) {
    }

    @Override
    public boolean isPreloadReady() {
        // Preload readiness is never tracked; setPreloadReady is ignored and this stays false.
        return false;
    }

    /**
     * Never reused, so never ready for reuse.
     */
    @Override
    public boolean prepareForReuse() {
        return false;
    }

    @Override
    public boolean isReusable() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        // Always available, so createPageContext in MercuryServiceImpl treats a cached host using
        // this delegate as usable.
        return true;
    }

    @Override
    public void destroy() {
        webView.release();
    }

    @Override
    public void detach() {
        // Detaching releases the web view, exactly as destroy does.
        destroy();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public WebSettings2 getSettings() {
        return webSettings;
    }

    @Override
    public View getView() {
        return webView;
    }
}
