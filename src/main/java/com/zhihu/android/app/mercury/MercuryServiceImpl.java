/*
 * Builds hybrid page hosts and per-app handler slots, and sits at the root of the plugin tree,
 * forwarding bridge messages to a PluginRouter that holds a MessageBridgePlugin. Page creation
 * reuses hosts from an LRU cache keyed by raw URL only when preloading is on, the page asks for it
 * and its web view type is 1. Preloading needs both the device check done in init and the runtime
 * flag, so isPreloadEnabled stays false until init has run. Handler slots stay keyed by index
 * until removeChild drops them. The device-support flag and screen width are static and shared by
 * every instance.
 */
package com.zhihu.android.app.mercury;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.WindowManager;

import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.IndexedPlugin;
import com.zhihu.android.app.mercury.core.PluginNode;
import com.zhihu.android.app.mercury.core.PluginRegistry;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.mercury.plugin.ActionSet;
import com.zhihu.android.app.mercury.plugin.PluginRouter;
import com.zhihu.android.app.mercury.message.MessageBridgePlugin;
import com.zhihu.android.app.mercury.preload.MercuryPageImpl;
import com.zhihu.android.app.mercury.preload.PageHost;
import com.zhihu.android.app.mercury.preload.PageLog;
import com.zhihu.android.app.mercury.preload.PageLruCache;
import com.zhihu.android.app.mercury.preload.PageSlot;
import com.zhihu.android.app.mercury.preload.PreloadPool;

import java.util.HashMap;
import java.util.Map;

public class MercuryServiceImpl implements PluginNode, MercuryService {

    /**
     * Display width in pixels recorded by init; it is 0 until then, and stays 0 when no window
     * manager is available.
     */
    private static int screenWidth = 0;
    /**
     * Set only by init on API 24 and above; on older devices it stays false, which keeps
     * preloading off there.
     */
    private static boolean preloadSupported = false;
    private static boolean preloadChecked = false;

    private Application application;
    private PluginRegistry requestRouter;

    /**
     * Handler slots keyed by the app index computed in createPageHandler.
     */
    private Map<Integer, IndexedPlugin> handlers = new HashMap<>();

    /**
     * Page hosts keyed by raw URL, in a PageLruCache created with a maximum size of 5.
     */
    private LruCache<String, WebViewHost> pageCache = new PageLruCache(5);

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runtime preload switch; on its own it cannot turn preloading on, see isPreloadEnabled.
     */
    private boolean enabled = true;

    private PageHost hooks;

    public MercuryServiceImpl() {
        this(null);
    }

    /**
     * setupPipeline runs in the constructor, so the message router exists before any message can
     * arrive.
     */
    public MercuryServiceImpl(PageHost hooks) {
        this.hooks = hooks;
        this.setupPipeline();
    }

    /**
     * Returns the host held in this service's page cache for the URL, or null when there is none.
     */
    private WebViewHost getCachedSession(String url) {
        PreloadPool.getInstance().getCache().get(url);
        WebViewHost activePage = pageCache.get(url);

        return activePage;
    }

    private void setupPipeline() {
        requestRouter = new PluginRouter(this);
        requestRouter.register(new MessageBridgePlugin());
    }

    @Override
    public PluginNode attach(PluginNode parent) {
        return null;
    }

    @Override
    public void detach(PluginNode parent) {

    }

    @Override
    public void release() {

    }

    @Override
    public void onEvent(ActionSet actionSet) {
    }

    @Override
    public WebViewHost createPageContext(Bundle args, Context baseContext) {

        // Missing keys read as 0, null and false, which sends the request down the non-cached
        // path.
        int webViewType = args.getInt("WebViewType");
        String url = args.getString("key_router_raw_url");
        boolean isForPreload = args.getBoolean("shouldPreload");

        WebViewHost webView;
        // Example: with preload enabled, shouldPreload true and WebViewType 1, a URL seen before
        // returns its cached host if that host's delegate is available. An unavailable host is
        // evicted and replaced by a fresh one under the same URL.
        if (isPreloadEnabled() && isForPreload && 1 == webViewType) {

            WebViewHost cachedSession = getCachedSession(url);
            if (cachedSession != null) {

                // use the cached session
                if (cachedSession.getDelegate().isAvailable()) {
                    // page is available, use it.
                    cachedSession.getDelegate().prepareForReuse();
                    webView = cachedSession;
                }
                // page is not available, replace it with a new one.
                else {
                    pageCache.remove(url);
                    webView = new MercuryPageImpl(args, baseContext, hooks);
                    pageCache.put(url, webView);
                }

            }
            // no cached session, create a new one.
            else {
                webView = new MercuryPageImpl(args, baseContext, hooks);
                pageCache.put(url, webView);
            }

        } else {
            // Clears the flag in the caller's Bundle, so the new page and anything reading args
            // later see that no preload takes place.
            args.putBoolean("shouldPreload", false);
            webView = new MercuryPageImpl(args, baseContext, hooks);
        }
        // The context is set on every path, so a reused host is rebound to the caller's context
        // rather than keeping the one it was created with.
        webView.setContext(baseContext);
        return webView;
    }

    @Override
    public IndexedPlugin createPageHandler(Bundle args, WebViewHost target) {

        // Bundle.getInt gives 0 when zh_app_id is absent. The remainder keeps the sign, so 20003
        // maps to 3 and -5 stays -5.
        int index = args.getInt("zh_app_id") % 10000;

        IndexedPlugin pageSlot;

        if (index != 0) {
            pageSlot = handlers.get(index);
            if (pageSlot == null) {
                pageSlot = new PageSlot(index);
            }
            // An existing slot for the index is reused, so pages with the same index share one
            // slot.
            handlers.put(index, pageSlot);
            // The slot is registered on the page first, then detach is called with the page and
            // attach with this service, in that order.
            target.register(pageSlot);
            pageSlot.detach(target);
            pageSlot.attach(this);
        } else {
            pageSlot = handlers.get(index);
            if (pageSlot == null) {
                pageSlot = new PageSlot(index);
            }
            handlers.put(index, pageSlot);
            target.register(pageSlot);
            pageSlot.detach(target);
            pageSlot.attach(this);
        }
        return pageSlot;
    }

    @Override
    public PluginNode getParent() {
        return null;
    }

    @Override
    public void init(Application application) {
        this.application = application;

        // Memory is checked only on API 24 and above; on older versions preloadSupported keeps its
        // previous value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ActivityManager manager = (ActivityManager) application.getSystemService(Application.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(mem);

            // preload needs more than 768M of available memory.
            preloadSupported = mem.availMem > (768 * 1024 * 1024) && mem.totalMem > -(1024 * 1024 * 1024);
            PageLog.debug("preload:", "==SHOULD_PRELOAD:" + preloadSupported);
        }

        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the width keeps its previous value, initially 0.
        if (wm != null) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
        }
    }

    @Override
    public void setHooks(PageHost hooks) {
        this.hooks = hooks;
    }

    @Override
    public void postDelayed(Runnable run, long delay) {
        // The runnable runs on the main thread whichever thread calls this.
        mainHandler.postDelayed(run, delay);
    }

    @Override
    public void setPreloadEnabled(boolean enable) {
        enabled = enable;
    }

    @Override
    public boolean isPreloadEnabled() {
        // Example: in the dark theme enabled is false, so even a supported device reports false.
        return preloadSupported && enabled;
    }

    @Override
    public boolean onMessage(BridgeMessage message) {
        // Messages offered to this root node go to the router and its MessageBridgePlugin; the
        // returned boolean tells the dispatcher whether the message was consumed.
        return requestRouter.onMessage(message);
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public void onMessageHandled(BridgeMessage message) {
        requestRouter.onMessageHandled(message);
    }

    @Override
    public void handleMessage(BridgeMessage message) {

    }

    @Override
    public void removeChild(PluginNode node) {
        // Dropping the slot means the next createPageHandler call with that index builds a new
        // PageSlot.
        if (node instanceof IndexedPlugin) {
            handlers.remove(((IndexedPlugin) node).getIndex());
        }
    }

}
