/*
 * Performs app-wide startup. init registers login and large-screen interceptors with the router,
 * then initializes theme, crash reporting, app info, accounts, analytics, networking, image
 * loading and other services in a fixed order. Most steps are wrapped so a failure is reported to
 * the crash reporter and startup continues. Launch ads are marked skipped for activities that are
 * not ActivityMarker, and home-key broadcasts become HomeKeyEvent posts on the RxBus. Sign-out
 * clears the guest flag, the analytics user, web cookies and the unlock cache.
 */
package com.zhihu.android.module;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zhihu.android.api.net.ApiServiceFactory;
import com.zhihu.android.app.AppUtilsInitializer;
import com.zhihu.android.app.CloudIdManager;
import com.zhihu.android.app.FrescoInitializer;
import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.event.HomeKeyEvent;
import com.zhihu.android.app.info.AppInfo;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.router.interceptor.LargeScreenInterceptor;
import com.zhihu.android.app.router.interceptor.LoginInterceptor;
import com.zhihu.android.app.ui.activity.ActivityMarker;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.AppPreferences;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.LaunchAdManager;
import com.zhihu.android.app.util.ThemeSwitchHelper;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.net.Interceptors;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.ActivityLifecycleAdapter;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsInitializer;
import com.zhihu.android.module.interfaces.ApplicationInitializer;
import com.zhihu.android.ruid.RuidManager;

public class ApplicationModule extends AccountAwareModule {
    /**
     * Created eagerly at class load. Construction subscribes it to account state and adds it to
     * BaseModule's module list.
     */
    public static ApplicationModule instance = new ApplicationModule();

    private void initSdks(Application application) {
        // Theme and crash reporting run unguarded first, so crash reporting is ready before later
        // failures are reported through it.
        ThemeManager.initTheme(application);
        ThemeSwitchHelper.registerLifecycleCallbacks();

        CrashReporter.initCrashReporting(application);

        AppInfo.init(application);

        // Account setup and crash context share one try, so if account initialization throws, the
        // crash context is never set.
        try {
            AccountManager.getInstance().initialize(application);
            CrashReporter.setCrashContext(application);
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
        try {
            new AnalyticsInitializer().init(application);
        } catch (Exception exception) {
            CrashReporter.reportException(exception);
        }
        try {
            Interceptors.install();
        } catch (Exception exception) {
            CrashReporter.reportException(exception);
        }
        try {
            ApiServiceFactory.init(application);
        } catch (Exception exception) {
            CrashReporter.reportException(exception);
        }
        try {
            AppUtilsInitializer.getInstance().init(application);
        } catch (Exception exception) {
            CrashReporter.reportException(exception);
        }

        // An optional initializer registered for ApplicationInitializer runs if present; an
        // exception from it is not caught here.
        ApplicationInitializer applicationInitializer = ServiceRegistry.getService(ApplicationInitializer.class);
        if (applicationInitializer != null) {
            applicationInitializer.init(application);
        }

        try {
            CloudIdManager.getInstance().initCloudId(application);
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
        // Notifications count as enabled only when AppPreferences.isNotificationDisturb is false
        // and the system reports notifications enabled for the app.
        try {
            // 通知是否开启状态检测
            RuidManager.getInstance().init(application, AppInfo.getAppId(), AppInfo.getSdkVersion(),
                    !AppPreferences.isNotificationDisturb(application)
                            && NotificationManagerCompat.from(application).areNotificationsEnabled());
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
        try {
            FrescoInitializer.getInstance().initImagePipeline(application);
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }

        // This step and the lifecycle registration are not guarded.
        LaunchAdManager.getInstance().init(application);
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Any activity created that is not an ActivityMarker marks the launch ad skipped,
                // including activities created later in the session.
                if (!(activity instanceof ActivityMarker)) {
                    LaunchAdManager.getInstance().markLaunchAdSkipped();
                }
            }
        });

        ThemeSwitchHelper.registerLifecycleCallbacks();
        // Registered on the application, so the receiver lasts as long as the application does.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                        // Only the "homekey" reason extra posts an event; other close-dialog
                        // reasons are ignored.
                        String reason = intent.getStringExtra("reason");
                        if (TextUtils.equals(reason, "homekey")) {
                            RxBus.getInstance().post(new HomeKeyEvent(context));
                        }
                    }
                }
            }
        }, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Each call adds the interceptors again and repeats the whole setup, including registering
     * another receiver.
     */
    public void init(Context context) {
        ZhihuRouter.addInterceptor(new LoginInterceptor());
        ZhihuRouter.addInterceptor(new LargeScreenInterceptor());
        // The context argument is not used; setup runs on AppHolder.instance, which must already
        // be assigned.
        initSdks(AppHolder.instance);
    }

    @Override
    protected void onSignedIn(Account account) {

    }

    @Override
    protected void onSignedOut(Account account) {
        AccountHelper.saveGuestIntroFlag(AppHolder.instance, false);

        Analytics.setUser(null, null, null);
        // CookieSyncManager must be created before its getInstance is used; the cookie removal is
        // then synced.
        CookieSyncManager.createInstance(AppHolder.instance);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        UnlockTicketManager.clearUnlockCache();
    }
}
