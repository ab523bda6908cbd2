/*
 * Wraps Crashlytics and Answers behind one gate, isReportingEnabled, which is false in debug
 * builds, on the "mr" channel, or when logging is enabled. initCrashReporting registers the
 * Crashlytics kit (with its core disabled when the gate is off) and the NDK kit with Fabric once
 * per process, guarded by a static flag. The other methods call the static Crashlytics or Answers
 * APIs when the gate is open and otherwise do nothing, except reportException, which prints the
 * stack trace instead.
 */
package com.zhihu.android.app.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.crashlytics.android.core.CrashlyticsCore;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.zhihu.android.accountapi.AccountHolder;
import com.zhihu.android.base.util.SignatureUtils;
import com.zhihu.android.module.BaseConfig;
import com.zhihu.android.module.ServiceRegistry;

import io.fabric.sdk.android.Fabric;

/**
 * Helper class for crash reporting.
 */
public class CrashReporter {

    /**
     * Not synchronized; after the first call, later calls return at once.
     */
    private static boolean initialized = false;

    public static void initCrashReporting(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        // The core is built disabled rather than skipped, so the kit is still registered in builds
        // that don't report.
        Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(!isReportingEnabled()).build())
                .build();

        Fabric.with(context, crashlyticsKit, new CrashlyticsNdk());
    }

    private static boolean isReportingEnabled() {
        //No need to report crash in debug mode and local module
        return !BaseConfig.isDebugEnabled()
                && !AppEnvironment.isMr()
                && !BaseConfig.isLogEnabled();
    }

    /**
     * 给CrashReport等里填充上字段
     */
    public static void setCrashContext(Context context) {
        if (!isReportingEnabled()) {
            return;
        }

        // Records the app signature hash as an integer custom key.
        Crashlytics.setInt("App_Sign_Hash", SignatureUtils.getSignatureHash(context, context.getPackageName()));

        AccountHolder accountHolder = ServiceRegistry.getInstance(AccountHolder.class);
        // A user identifier is attached only when a signed-in account is available.
        if (accountHolder != null && accountHolder.isSignedIn()) {
            Crashlytics.setUserIdentifier(accountHolder.getAccount().getUid());
        }
    }

    public static void logCrashMessage(String message) {
        if (isReportingEnabled()) {
            Crashlytics.log(message);
        }
    }

    public static void reportException(Throwable e) {
        if (isReportingEnabled()) {
            Crashlytics.logException(e);
        } else {
            e.printStackTrace();
        }
    }

    public static void logSignUpEvent(String method) {
        if (isReportingEnabled()) {
            // Every event is logged with success set to true; failures are not reported here.
            Answers.getInstance().logSignUp(new SignUpEvent()
                    .putMethod(method)
                    .putSuccess(true));
        }
    }

    public static void logLoginEvent(String method) {
        if (isReportingEnabled()) {
            Answers.getInstance().logLogin(new LoginEvent()
                    .putMethod(method)
                    .putSuccess(true));
        }
    }

    public static void logSearchEvent(String query) {
        if (isReportingEnabled()) {
            Answers.getInstance().logSearch(new SearchEvent()
                    .putQuery(query));
        }
    }

    public static void logShareEvent(String contentType, String contentName, String method) {
        if (isReportingEnabled()) {
            Answers.getInstance().logShare(new ShareEvent()
                    .putContentType(contentType)
                    .putContentName(contentName)
                    .putMethod(method));
        }
    }

    /*
     * A contentName longer than 80 chars is cut to its first 79 chars.
    */
    public static void logContentViewEvent(String contentName) {
        if (isReportingEnabled()) {
            // When reporting is enabled, a null contentName throws a NullPointerException. For
            // example, a 100-character name is sent as its first 79 characters.
            Answers.getInstance().logContentView(new ContentViewEvent()
                    .putContentName(contentName.length() > 80 ? contentName.substring(0, 79) : contentName));
        }
    }
}
