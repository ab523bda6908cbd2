/*
 * Combines PluginNode and MessageObserver into the object that owns a page. It exposes the
 * underlying WebViewDelegate, the view and context objects, the hosting Fragment and a
 * HybridMonitor, and it forwards loading, handler setup, scroll and action-mode wiring and
 * lifecycle calls. JsBridge holds one of these and relies on getDelegate and getMonitor for every
 * message it dispatches.
 */
package com.zhihu.android.app.mercury.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zhihu.android.app.mercury.message.MessageObserver;
import com.zhihu.android.app.mercury.preload.HybridMonitor;
import com.zhihu.android.app.mercury.preload.ZhihuWebViewHolder;

import java.util.Map;

public interface WebViewHost extends PluginNode, MessageObserver {
    /**
     * JsBridge sends each callback or dispatch script to the page through the delegate returned
     * here.
     */
    WebViewDelegate getDelegate();

    String getUrl();

    String getTitle();

    View getView();

    Context getContext();

    View getContentView();

    Context getHostContext();

    /**
     * JsBridge reports each dispatched message's timing here, and also reports the call itself
     * when the message has a non-zero timestamp.
     */
    HybridMonitor getMonitor();

    void refresh();

    void close();

    Fragment getFragment();

    void setFragment(Fragment fragment);

    /**
     * Has the same signature as PluginRegistry.register, although this interface does not extend
     * PluginRegistry.
     */
    void register(EventListener listener);

    void setContext(Context context);

    void onResume();

    void onDetach();

    /**
     * Called when the page leaves the page cache.
     */
    void onEntryRemoved();

    void markFirstResource();

    void setChromeHandler(WebChromeHandler chromeHandler);

    void setClientHandler(WebViewClientHandler webViewClientHandler);

    void loadUrl(String url);

    void loadPage(String url, Map<String, String> staticParams);

    void setScrollCallback(ScrollHandler.ScrollCallback scrollCallback);

    void setScrollHandler(ScrollHandler scrollHandler);

    /**
     * Redeclares release from EventListener.
     */
    @Override
    void release();

    void setActionModeListener(ZhihuWebViewHolder.ActionModeListener actionModeListener);

    /**
     * Marks whether the page is ready to be shown.
     */
    void setPreloadReady(boolean ready);

    boolean isPreloadReady();

}
