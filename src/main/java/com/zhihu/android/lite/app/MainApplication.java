/*
 * Application entry point. onCreate sets up the module config, preferences, deserializer, push,
 * routing, crash reporting and search managers in a fixed order, then registers activity lifecycle
 * listeners. One of these listeners keeps a reference to the live MainActivity. dispatchIntent
 * uses that reference to open a page in place, or to start MainActivity in a new task when no
 * instance exists.
 */
package com.zhihu.android.lite.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;
import com.zhihu.android.api.util.ActorConverter;
import com.zhihu.android.app.lifecycle.ActivityLifecycleDispatcher;
import com.zhihu.android.app.lifecycle.LifecycleListener;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.fragment.launchad.LaunchAdFragment;
import com.zhihu.android.app.ui.widget.download.AdDownloadManager;
import com.zhihu.android.app.util.IntentRouteHelper;
import com.zhihu.android.app.util.SearchHistoryManager;
import com.zhihu.android.app.util.SearchHotWordManager;
import com.zhihu.android.app.util.SearchPresetManager;
import com.zhihu.android.app.util.SearchSuggestionManager;
import com.zhihu.android.app.util.SearchTabsManager;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.lite.fragment.UnsupportedUrlFragment;
import com.zhihu.android.lite.launch.LaunchTracker;
import com.zhihu.android.lite.push.PushManager;
import com.zhihu.android.lite.setup.AppSetup;
import com.zhihu.android.lite.startup.Initializers;
import com.zhihu.android.lite.util.AppsFlyerHelper;
import com.zhihu.android.lite.util.ChannelUtils;
import com.zhihu.android.lite.util.ZHObjectDeserializer;
import com.zhihu.android.module.AppConfig;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.module.ApplicationModule;

public final class MainApplication extends AppHolder {
    /**
     * Set when any MainActivity is created and cleared when any MainActivity is destroyed. With
     * two instances it points at the most recently created one, and destroying either clears it.
     */
    private MainActivity mainActivity;

    public static MainApplication getInstance() {
        // Casts the shared holder instance; a holder of another AppHolder subclass would throw
        // ClassCastException.
        return (MainApplication) AppHolder.instance;
    }

    private void registerActivityCallbacks() {
        ActivityLifecycleDispatcher dispatcher = new ActivityLifecycleDispatcher(this);
        // Both listeners go to one dispatcher: the MainActivity tracker below and LaunchTracker.
        dispatcher.register(new LifecycleListener[]{createActivityCallbacks(), new LaunchTracker()});
    }

    private LifecycleListener createActivityCallbacks() {
        return new LifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof MainActivity) {
                    mainActivity = null;
                }
            }
        };
    }

    private void initCoreModules() {
        // getInstance creates each search manager up front; only the tabs manager is also asked to
        // request its data.
        SearchHotWordManager.getInstance();
        SearchSuggestionManager.getInstance();
        SearchHistoryManager.getInstance();
        SearchTabsManager.getInstance()
                .requestTabs();
        SearchPresetManager.getInstance();
    }

    private void initModuleConfig() {
        // Fixed release values for this build: debug and logging off, the "xiaomi" flavor, version
        // 1032 / 1.3.0. Only the channel is read at runtime.
        AppConfig.builder()
                .setDebugEnabled(false)
                .setLogEnabled(false)
                .setPackageName("com.zhihu.android.lite")
                .setMainActivityName(MainActivity.class.getName())
                .setBuildType("release")
                .setFlavor("xiaomi")
                .setChannel(ChannelUtils.getChannelName(this))
                .setVersionCode(1032)
                .setVersionName("1.3.0");
    }

    private void initRouter() {
        // Registers the launch-ad fragment with the intent route helper.
        IntentRouteHelper.registerFragment(LaunchAdFragment.class);

        // urls the router cannot resolve open the unsupported-url page
        ZhihuRouter.setFallbackHandler((context, intent, request) ->
                ZhihuRouter.createIntent(request.getUrl()) == null
                        ? UnsupportedUrlFragment.newIntent(request.getUrl())
                        : null);
    }

    private void initCrashReport() {
        // Channel and version here repeat the values set in initModuleConfig, so crash reports
        // carry the same build identity.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel("xiaomi");
        strategy.setAppVersion("1.3.0");
        CrashReport.initCrashReport(this, strategy);
    }

    public void dispatchIntent(ZHIntent intent) {
        // The Application context has no task of its own, so starting MainActivity needs
        // FLAG_ACTIVITY_NEW_TASK. The page travels under the "intent_extra_zhintent" extra.
        if (mainActivity != null) {
            mainActivity.handleZHIntent(intent);
        } else {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("intent_extra_zhintent", intent);
            startActivity(i);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The module config comes first, so later setup sees the package, channel and version.
        initModuleConfig();
        AdDownloadManager.init(this);

        PreferenceHelper.INSTANCE.register(this);

        ZHObjectDeserializer.register(ActorConverter.create());

        Initializers.defaultInitializer.init(this);

        ApplicationModule.instance.init(this);

        PushManager.start(this);

        initRouter();

        initCrashReport();

        initCoreModules();

        // Registered near the end of onCreate, before any activity of the app is created, so the
        // MainActivity reference is tracked from the first one.
        registerActivityCallbacks();

        AppsFlyerHelper.initAppsFlyer();

        AppSetup.init(this);
    }
}
