package com.zhihu.android.app.mercury.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zhihu.android.app.mercury.message.MessageObserver;
import com.zhihu.android.app.mercury.preload.ActionModeHandler;
import com.zhihu.android.app.mercury.preload.HybridMonitor;

import java.util.Map;

/**
 * A web page host that is both the root plugin node and a message observer.
 */
public interface WebViewHost extends PluginNode, MessageObserver {
    WebViewDelegate getDelegate();

    String getUrl();

    String getTitle();

    View getView();

    Context getContext();

    View getContentView();

    Context getHostContext();

    void onPause();

    HybridMonitor getMonitor();

    void onStop();

    void reload();

    Fragment getFragment();

    void attachFragment(Fragment fragment);

    void addEventListener(EventListener listener);

    void attachContext(Context context);

    void onShow();

    void onHide();

    /**
     * Installs the handler that receives the WebChromeClient-style callbacks.
     */
    void setChromeClient(WebChromeHandler handshakeJsHandler);

    void setWebViewClient(WebViewClientHandler webViewClientHandler);

    void loadUrl(String url);

    /**
     * Loads the page along with a map of static parameters, unlike the plain loadUrl.
     */
    void loadPage(String url, Map<String, String> staticParams);

    void setScrollCallback(ScrollHandler.ScrollCallback scrollCallback);

    void setPageClient(ScrollHandler scrollHandler);

    /**
     * Redeclared from EventListener; it frees both the listener and the host.
     */
    @Override
    void release();

    void setActionModeListener(ActionModeHandler.ActionModeListener actionModeListener);

    /**
     * Marks whether this host may be reused for another page.
     */
    void setReusable(boolean reusable);

    void onRefresh();

    boolean onBackPressed();

}
