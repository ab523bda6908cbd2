/*
 * Wraps a web view behind one interface. It covers page loading, including loadPage with a map of
 * static parameters, back navigation, saving and restoring state, and exposing Java objects and
 * running scripts. It also wires in chrome, client, scroll, download and action-mode handlers, and
 * manages lifecycle and reuse through recycle, destroy, detach, setReusable, prepareForReuse,
 * isAvailable and the preload-ready flag.
 */
package com.zhihu.android.app.mercury.core;

import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;

import com.zhihu.android.app.mercury.preload.ZhihuWebViewHolder;

import java.util.Map;

public interface WebViewDelegate {
    void loadUrl(String url);

    void loadPage(String url, Map<String, String> staticParams);

    boolean canGoBack();

    void goBack();

    String getUrl();

    String getTitle();

    View getView();

    WebBackForwardList saveState(Bundle outState);

    WebBackForwardList restoreState(Bundle inState);

    void onResume();

    void addJsInterface(Object bridge, String name);

    WebSettings2 getSettings();

    void setScrollHandler(ScrollHandler scrollHandler);

    void setDownloadListener(DownloadListener listener);

    void setChromeClient(WebChromeHandler chromeClient);

    void setWebViewClient(WebViewClientHandler webViewClient);

    /**
     * JsBridge runs every script it builds through this method and passes a null resultCallback.
     */
    void evaluateJs(String script, ValueCallback<String> resultCallback);

    boolean isPreloadReady();

    void setPreloadReady(boolean ready);

    void recycle();

    void destroy();

    void detach();

    void setScrollCallback(ScrollHandler.ScrollCallback scrollCallback);

    void setActionModeListener(ZhihuWebViewHolder.ActionModeListener actionModeListener);

    /**
     * Unlike the other setters, this returns a boolean to the caller.
     */
    boolean setReusable(boolean reusable);

    boolean isAvailable();

    boolean isReusable();

    boolean prepareForReuse();
}
