/*
 * Wraps a web view delegate, taken from the host or from PreloadPool, into a page that routes
 * JavaScript bridge messages through a plugin router and records load timings in a HybridMonitor.
 * The constructor runs init, and its order matters: the monitor is filled before the delegate is
 * created because createDelegate reads monitor.sequence and PageLoadTracker reads the monitor. The
 * delegate must also exist before the clients and the JS interface are installed. On detach, the
 * page either stays cached in PreloadPool under its URL with only its screen references dropped,
 * or it leaves the pool and is fully released. A later LRU removal returns a still-available
 * delegate to the pool.
 */
package com.zhihu.android.app.mercury.preload;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zhihu.android.app.mercury.MercuryFactory;
import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.EventListener;
import com.zhihu.android.app.mercury.core.IndexedPlugin;
import com.zhihu.android.app.mercury.core.PluginNode;
import com.zhihu.android.app.mercury.core.PluginRegistry;
import com.zhihu.android.app.mercury.core.ScrollHandler;
import com.zhihu.android.app.mercury.core.WebChromeHandler;
import com.zhihu.android.app.mercury.core.WebViewClientHandler;
import com.zhihu.android.app.mercury.core.WebViewDelegate;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.mercury.jsbridge.JsBridge;
import com.zhihu.android.app.mercury.jsbridge.MessageReceiver;
import com.zhihu.android.app.mercury.plugin.ActionSet;
import com.zhihu.android.app.mercury.plugin.BasePlugin;
import com.zhihu.android.app.mercury.plugin.PluginRouter;
import com.zhihu.android.app.mercury.plugin.SupportQueryPlugin;
import com.zhihu.android.app.mercury.plugin.ViewStatePlugin;
import com.zhihu.android.app.mercury.message.MessageCenter;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.za.proto.Action;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class MercuryPageImpl implements WebViewHost {
    /**
     * Optional embedder. With no host, the page gets its delegate from PreloadPool and close falls
     * back to fragment or Activity navigation.
     */
    PageHost            host;
    /**
     * Holds timing and identity data for this page. Its pageUrl doubles as the PreloadPool cache
     * key that onDetach checks and onEntryRemoved removes.
     */
    private HybridMonitor monitor;

    private WebViewDelegate          delegate;
    private WebChromeHandler         chromeHandler;
    private WebViewClientHandler     clientHandler;
    private PluginRegistry           router;
    private MessageReceiver          messageReceiver;
    private IndexedPlugin            indexedPlugin;
    private Fragment                 fragment;

    private Context context;
    /**
     * Changed only by setPreloadReady. Setting it to true also tells the host that the page is
     * visible.
     */
    private boolean preloadReady;

    public MercuryPageImpl(Bundle args, Context context, PageHost host){
        this.host = host;
        init(args, context);
    }

    private void init(Bundle args, Context context){
        monitor = new HybridMonitor();
        monitor.initTimestamp = System.currentTimeMillis();
        // Bundle getters return 0 or null for missing keys, so a page built without these extras
        // gets app id 0, sequence 0 and null URLs.
        monitor.appId = args.getInt("zh_app_id");
        // A fresh random id for each page instance, even when a pooled web view is reused.
        monitor.frameId = UUID.randomUUID().toString();
        monitor.fakeUrl = args.getString("fakeUrl");
        monitor.pageUrl = args.getString("key_router_raw_url");
        monitor.sequence = args.getInt("WebViewType");
        // Must follow the monitor setup, because choosing the delegate reads monitor.sequence.
        createDelegate(args, context);
        // The PageLoadTracker constructor reads the monitor, and both client setups need the
        // delegate created above.
        initWebViewClient();
        initChromeClient();
        messageReceiver = new JsBridge(this);
        // Exposes the JsBridge receiver to the page's JavaScript under this interface name.
        delegate.addJsInterface(messageReceiver, "zhihuNativeApp");
        this.context = context;
        // initRouter ends with host.attachPage, so the host sees the page before onPageCreated.
        initRouter();
        notifyPageCreated();
        initIndexedPlugin();
        // release undoes this registration.
        MessageCenter.INSTANCE.registerMessageObserver(this);
    }
    /**
     * A delegate supplied by the host wins. Otherwise the pool either hands one out
     * (obtainWebView, when shouldPreload is true) or builds a new one; a missing shouldPreload
     * extra reads as false. bindDelegate then receives whichever delegate was chosen, including
     * one the host supplied itself.
     */
    private void createDelegate(Bundle args, Context context){
        boolean shouldPreload = args.getBoolean("shouldPreload");
        if(host != null){
            delegate = host.takeDelegate(monitor.sequence, context, this);
        }
        if(delegate == null){
            if(shouldPreload){
                delegate = PreloadPool.getInstance().obtainWebView(monitor.sequence , context, this);
            }else{
                delegate = PreloadPool.getInstance().createWebView(monitor.sequence , context, this);
            }
        }
        if(host != null){
            host.bindDelegate(delegate);
        }
    }
    /**
     * Registers the three built-in plugins before telling the host, so they are already present
     * when attachPage runs.
     */
    private void initRouter(){
        router = new PluginRouter(this);
        router.register(new SupportQueryPlugin());
        router.register(new BasePlugin());
        router.register(new ViewStatePlugin());
        if(host != null){
            host.attachPage(this);
        }
    }
    private void notifyPageCreated(){
        if(host != null){
            host.onPageCreated(this);
        }
    }
    /**
     * The PageLoadTracker always stays the installed WebViewClient. A host handler is chained
     * behind it through setClientHandler instead of replacing it, so load timing keeps working.
     * The local variable below shadows the field.
     */
    private void initWebViewClient(){
        clientHandler = new PageLoadTracker(this);
        delegate.setWebViewClient(clientHandler);
        if(host != null){
            WebViewClientHandler clientHandler = host.getClientHandler(delegate);
            if(clientHandler != null){
                setClientHandler(clientHandler);
            }
        }
    }
    /**
     * The DelegatingChromeClient always stays installed, and a host handler is chained behind it,
     * just as on the client side.
     */
    private void initChromeClient(){
        chromeHandler = new DelegatingChromeClient(delegate);
        delegate.setChromeClient(chromeHandler);
        if(host != null){
            WebChromeHandler chromeHandler = host.getChromeHandler(delegate);
            if(chromeHandler != null){
                setChromeHandler(chromeHandler);
            }
        }
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public PluginNode attach(PluginNode node) {
        return null;
    }

    @Override
    public void setContext(Context context) {
        // Assigns only when the reference differs; the result is the same either way.
        if(context != this.context){
            this.context = context;
        }
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        onFragmentAttached();
    }

    @Override
    public void register(EventListener listener) {
        // Listeners join the built-in plugins in the same router.
        router.register(listener);
    }

    @Override
    public void setChromeHandler(WebChromeHandler handler) {
        // Sets the target of the chrome client installed in initChromeClient; the installed client
        // itself is not replaced.
        chromeHandler.setDelegate(handler);
    }

    @Override
    public void setClientHandler(WebViewClientHandler handler) {
        // Sets the target of the PageLoadTracker; the tracker stays installed.
        clientHandler.setDelegate(handler);
    }

    @Override
    public void setScrollCallback(ScrollHandler.ScrollCallback scrollCallback) {
        delegate.setScrollCallback(scrollCallback);
    }

    @Override
    public void setScrollHandler(ScrollHandler scrollHandler) {
        delegate.setScrollHandler(scrollHandler);
    }

    @Override
    public void onEvent(ActionSet actionSet){
    }

    @Override
    public void setActionModeListener(ZhihuWebViewHolder.ActionModeListener actionModeListener) {
        if(delegate != null){
            delegate.setActionModeListener(actionModeListener);
        }
    }

    @Override
    public void loadUrl(String url) {
        // Unlike loadPage, this neither updates monitor.pageUrl nor lets the host process params;
        // refresh reloads through here.
        delegate.loadPage(url, (Map<String, String>)null);
    }

    @Override
    public void loadPage(String url, Map<String, String> params) {
        // Recorded first so the monitor and the PreloadPool lookups use the URL being loaded. The
        // host may then rewrite or replace the params.
        monitor.pageUrl = url;
        if(host != null){
            params = host.processParams(params);
        }
        delegate.loadPage(url, params);
    }

    @Override
    public void onMessage(JSONObject message) {
        View view = getView();
        // Messages are dropped while the web view has no parent view.
        if (view != null && view.getParent() != null) {
            // Wrapped as a base/onMessageReceived bridge message that needs no response, then
            // dispatched through the JsBridge.
            this.handleMessage(new BridgeMessage.BridgeMessageBuilder().withModule("base").withAction("onMessageReceived").withFullName("base/onMessageReceived").withParams(message).withWebView(this).withNeedsResponse(false).build());
        }
    }

    @Override
    public void setPreloadReady(boolean isPreloadReady) {
        this.preloadReady = isPreloadReady;
        if (isPreloadReady && host != null) {
            host.onPageVisible(this);
        }
    }

    @Override
    public boolean onMessage(BridgeMessage message) {
        // Returns whether the plugin router consumed the message.
        return router.onMessage(message);
    }

    @Override
    public View getContentView() {
        return getView();
    }

    @Override
    public void onMessageHandled(BridgeMessage message) {
        router.onMessageHandled(message);
    }

    @Override
    public void detach(PluginNode node) {
    }

    @Override
    public void release() {
        MessageCenter.INSTANCE.unregisterMessageObserver(this);
        // Lets PageLoadTracker remove its pre-draw listener before the web view is destroyed.
        clientHandler.onDestroy();
        delegate.destroy();
        router.release();
        fragment = null;
        if(indexedPlugin != null){
            // Removes this page from its parent node, so the parent no longer tracks it.
            indexedPlugin.removeChild(this);
        }
    }

    public void initIndexedPlugin(){
        if(indexedPlugin == null){
            // Created lazily, only once; later calls keep the existing parent. The empty Bundle
            // passes no arguments.
            indexedPlugin = MercuryFactory.getService().createPageHandler(new Bundle(), this);
        }
    }

    private void onFragmentAttached(){
    }

    @Override
    public void handleMessage(BridgeMessage message) {
        messageReceiver.dispatch(message);
    }

    @Override
    public void removeChild(PluginNode child) {
    }

    @Override
    public PluginNode getParent() {
        return indexedPlugin;
    }

    @Override
    public WebViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    public String getUrl(){
        return delegate.getUrl();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Context getHostContext() {
        // Lets the host wrap the stored context, which is null after a keep-alive onDetach.
        return host.wrapContext(context);
    }

    @Override
    public void markFirstResource() {
        // Overwritten on every call, so it holds the time of the latest call.
        getMonitor().firstResourceTimestamp = System.currentTimeMillis();
    }

    @Override
    public HybridMonitor getMonitor() {
        return monitor;
    }

    @Override
    public void refresh() {
        // Records a Refresh analytics action before the reload.
        ActionBuilder builder = Analytics.actionBuilder()
                .setActionType(Action.Type.Refresh);
        builder.build();
        // The reload is posted to the view's queue, so it runs on the UI thread after this call
        // returns. It reloads the current URL without host param processing.
        getView().post(new Runnable() {
            @Override
            public void run() {
                loadUrl(getUrl());
            }
        });
    }

    @Override
    public void close() {
        // Posted for the same reason, so the page closes asynchronously.
        getView().post(new Runnable() {
            @Override
            public void run() {
                if(host != null){
                    host.releasePage(MercuryPageImpl.this);
                }else if(fragment != null){
                    // Without a host, this pops the fragment back stack if it has entries, or else
                    // finishes the Activity if the context is one. With neither, nothing happens.
                    if (fragment.getFragmentManager().getBackStackEntryCount() > 0) {
                        try {
                            fragment.getFragmentManager().popBackStack();
                        }catch (IllegalStateException ignored){}
                    } else if (context instanceof Activity) {
                        ((Activity)context).finish();
                    }
                }
            }
        });
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    /**
     * The page is kept alive, detached but still cached, only when the service is enabled, it has
     * a URL, and the cache maps that URL to this page's web view. In every other case
     * the delegate leaves the pool and the page is fully released.
     */
    @Override
    public void onDetach() {
        if(MercuryFactory.getService().isPreloadEnabled() && !TextUtils.isEmpty(monitor.pageUrl) && delegate.equals(PreloadPool.getInstance().cache.get(monitor.pageUrl))){
            // Keep-alive branch: it sends viewDisappear, detaches the web view, and clears
            // fragment and context so the cached page does not hold the old screen.
            sendViewDisappear();
            delegate.detach();
            MercuryPageImpl.this.fragment = null;
            MercuryPageImpl.this.context = null;
        }else {
            // Removed from the pool before release destroys the delegate, so the pool cannot hand
            // out a destroyed web view.
            PreloadPool.getInstance().pool.remove(delegate);
            this.release();
        }
    }

    /**
     * Sent through the global dispatcher instead of this page's JsBridge, as a verbose message
     * that needs no response.
     */
    private void sendViewDisappear(){
        BridgeMessage viewDisappear = new BridgeMessage.BridgeMessageBuilder().withNeedsResponse(false).withModule("base").withAction("viewDisappear").withFullName("base/viewDisappear").withWebView(this).withVerbose(true).build();
        MercuryFactory.getDispatcher().dispatch(viewDisappear);
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void onEntryRemoved() {
        // Called when PageLruCache drops this page. An available delegate is marked reusable and
        // returned to the pool; the contains check keeps it from being added twice. Its tracker is
        // torn down and the fragment cleared, but the delegate is not destroyed. Otherwise the
        // delegate is marked non-reusable and dropped from both the cache and the pool.
        if (getDelegate().isAvailable()) {
            PageLog.debug("preload", "H5Page entryRemoved" + hashCode() + ";;isValid");
            delegate.setReusable(true);
            PreloadPool.getInstance().cache.remove(monitor.pageUrl);
            if (!PreloadPool.getInstance().pool.contains(delegate)) {
                PreloadPool.getInstance().pool.add(delegate);
            }
            clientHandler.onDestroy();
            this.fragment = null;
        }else {
            PageLog.debug("preload", "H5Page entryRemoved" + hashCode() + ";;Parent != null");
            delegate.setReusable(false);
            PreloadPool.getInstance().cache.remove(monitor.pageUrl);
            PreloadPool.getInstance().pool.remove(delegate);
        }
    }

    @Override
    public boolean isPreloadReady() {
        return this.preloadReady;
    }
}
