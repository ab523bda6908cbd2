/*
 * Configures and hands out the shared hybrid page service and request dispatcher. The first
 * getService call takes the factory's service and initializes it with the application. It enables
 * preloading only in the light theme and installs a PageHost whose hooks supply context, chrome
 * and delegate objects, request headers, default plugins and page listeners. Each attached page
 * then gets Rx subscriptions bound to its view. A no-image preference change is pushed to the page
 * as base/noImageModeChange, and a font-scale event sends base/themeChange through the dispatcher
 * and re-applies the preload policy for the current theme.
 */
package com.zhihu.android.app.mercury;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.zhihu.android.app.event.FontScaleEvent;
import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.WebChromeHandler;
import com.zhihu.android.app.mercury.core.WebViewClientHandler;
import com.zhihu.android.app.mercury.core.WebViewDelegate;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.mercury.plugin.AccountPlugin;
import com.zhihu.android.app.mercury.plugin.DialogPlugin;
import com.zhihu.android.app.mercury.plugin.ThemePlugin;
import com.zhihu.android.app.mercury.plugin.UiPlugin;
import com.zhihu.android.app.mercury.plugin.ZATrackPlugin;
import com.zhihu.android.app.mercury.preload.PageHost;
import com.zhihu.android.app.mercury.preload.PreloadPool;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.widget.webview.HybridWebView;
import com.zhihu.android.app.util.AppEnvironment;
import com.zhihu.android.app.util.CurrentActivityUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UserAgentUtils;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.lite.hybrid.WebShareHandler;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.resource.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MercuryManager {

    private static volatile MercuryService service;
    private static volatile PageRequestDispatcher dispatcher;

    private MercuryManager() {
    }

    /**
     * Double-checked locking, where the volatile field is written only after init, the preload
     * flag and the hooks are all applied, so another thread calling here never sees a
     * half-configured service.
     */
    public static MercuryService getService() {
        if (service == null) {
            synchronized (MercuryManager.class) {
                if (service == null) {
                    MercuryService created = MercuryFactory.getService();
                    created.init(AppHolder.instance);
                    // Preloading starts enabled only in the light theme; notifyThemeChanged later
                    // re-applies the same rule whenever it runs.
                    created.setPreloadEnabled(ThemeManager.isLightTheme());
                    created.setHooks(new PageHost() {
                        @Override
                        public Context wrapContext(Context baseContext) {
                            // Swaps in the current host activity when one can be found; if the
                            // lookup throws, the original context is returned unchanged.
                            try {
                                baseContext = CurrentActivityUtils.getCurrentHostActivity(baseContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return baseContext;
                        }

                        @Override
                        public WebViewClientHandler getClientHandler(WebViewDelegate webView) {
                            // Returning null means this host supplies no extra web view client
                            // handler.
                            return null;
                        }

                        @Override
                        public WebChromeHandler getChromeHandler(WebViewDelegate webView) {
                            // Every page gets the progress-monitoring chrome handler from
                            // TingyunMonitorClient, built around that page's delegate.
                            return new TingyunMonitorClient(webView);
                        }

                        @Override
                        public void onPageCreated(WebViewHost page) {
                            registerDefaultPlugins(page);
                        }

                        @Override
                        public WebViewDelegate takeDelegate(int type, Context context, WebViewHost webViewHost) {

                            // Only web view types the preload pool accepts get a MercuryWebView
                            // from this hook; for any other type it supplies none.
                            return PreloadPool.getInstance().isPreloadable(type)
                                    ? new MercuryWebView(context, webViewHost)
                                    : null;
                        }

                        @Override
                        public Map<String, String> processParams(Map<String, String> headers) {
                            // Unicom free-traffic header.
                            if ((NetworkUtils.getNetworkType(AppHolder.instance) != 1)
                                    && HybridWebView.isUnicomFreeTraffic(AppHolder.instance)) {

                                if (headers != null && !headers.containsKey("X-Traffic-Free")) {
                                    headers.put("X-Traffic-Free", "unicom");
                                }
                                else if(headers==null){
                                    headers=new HashMap<>();
                                    headers.put("X-Traffic-Free", "unicom");
                                }
                            }
                            return headers;
                        }

                        @Override
                        public void attachPage(WebViewHost host) {
                            setupPageListeners(host);
                        }

                        @Override
                        public void releasePage(WebViewHost host) {
                            // Releasing a page pops its fragment only when it is a BaseFragment;
                            // other fragment types are left alone.
                            if (host.getFragment() instanceof BaseFragment) {
                                ((BaseFragment) host.getFragment()).popBack();
                            }
                        }

                        @Override
                        public void onPageVisible(WebViewHost host) {
                            if (host.getFragment() != null && host.getFragment() instanceof BaseFragment) {
                                ((BaseFragment) host.getFragment()).onPageVisible();
                            }
                        }

                        @Override
                        public void bindDelegate(WebViewDelegate webView) {
                            // Sets the app's user agent on each bound delegate, computed from the
                            // delegate view's own context.
                            webView.getSettings().setUserAgentString(UserAgentUtils.getUserAgent(webView.getView().getContext(), true));
                        }

                    });
                    service = created;
                }
            }
        }
        return service;
    }

    public static PageRequestDispatcher getDispatcher() {
        if (dispatcher == null) {
            synchronized (MercuryManager.class) {
                if (dispatcher == null) {
                    dispatcher = MercuryFactory.getDispatcher();
                }
            }
        }
        return dispatcher;
    }

    /**
     * Runs from the onPageCreated hook, so each new page gets its own fresh instances of these six
     * plugins.
     */
    private static void registerDefaultPlugins(WebViewHost host) {
        host.register(new AccountPlugin());
        host.register(new ZATrackPlugin());
        host.register(new DialogPlugin());
        host.register(new ThemePlugin());
        host.register(new UiPlugin());
        host.register(new WebShareHandler(host));
    }

    private static void setupPageListeners(WebViewHost host) {

        // Key of the system no-picture preference, resolved from resources so the filter below
        // passes only changes to that setting.
        String key = host.getContext().getResources().getString(R.string.preference_id_system_no_picture);

        // bindView ends the subscription when the page view detaches, so the preference stream
        // does not outlive the page.
        PreferenceHelper.INSTANCE.onPreferenceChanged()
                .compose(RxLifecycleAndroid.bindView(host.getView()))
                .filter(event -> TextUtils.equals(event.getKey(), key))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                            // A null value is ignored; a non-null value must be a Boolean for the
                            // cast below to succeed.
                            if (event.getValue() != null) {
                                boolean value = (boolean) event.getValue();
                                JSONObject object = new JSONObject();
                                object.put("noImageMode", value);
                                // createRequest hands the message straight to the page's own
                                // handler rather than walking the plugin tree.
                                getDispatcher().createRequest(host, "base", "noImageModeChange", object);
                            }
                        }
                );

        // Font-scale listening is set up only when the page monitor's sequence is 1; pages with
        // any other sequence never subscribe.
        if (host.getMonitor().sequence == 1) {
            RxBus.getInstance().toObservable(FontScaleEvent.class)
                    .compose(RxLifecycleAndroid.bindView(host.getView()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> {
                        // A font-scale event is answered with a theme-change notification, which
                        // also re-applies the preload policy.
                        notifyThemeChanged(host);
                    }, e -> {
                        e.printStackTrace();
                    });
        }

        // In local-module and Mr environments, a toast marks each hybrid page whenever its view is
        // attached to a window.
        if (AppEnvironment.isLocalModule() || AppEnvironment.isMr()) {
            host.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    ToastUtils.showToast(view.getContext(), "hybrid page");
                }

                @Override
                public void onViewDetachedFromWindow(View view) {

                }
            });
        }
    }

    /**
     * Sends base/themeChange with theme light or dark through the full plugin tree via dispatch,
     * with no response expected. It then re-applies the preload rule: enabled in the light theme,
     * disabled in the dark one.
     */
    private static void notifyThemeChanged(WebViewHost host) {
        try {
            boolean isLightTheme = ThemeManager.isLightTheme();
            JSONObject themeObj = new JSONObject();
            themeObj.put("theme", isLightTheme ? "light" : "dark");
            BridgeMessage themeChange = new BridgeMessage.BridgeMessageBuilder()
                    .withModule("base")
                    .withAction("themeChange")
                    .withFullName("base/themeChange")
                    .withNeedsResponse(false)
                    .withWebView(host)
                    .withParams(themeObj)
                    .build();
            getDispatcher().dispatch(themeChange);
            // dynamically change the preload policy on theme changed.
            // disable preload in night mode.
            getService().setPreloadEnabled(isLightTheme);
        } catch (JSONException e) {
            // A JSON failure is only logged, and because it happens before the preload call, the
            // preload setting is left as it was.
            e.printStackTrace();
        }
    }

}
