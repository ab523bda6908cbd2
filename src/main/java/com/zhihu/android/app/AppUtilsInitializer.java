/*
 * A single eager instance exposed through getInstance; init only passes the application to
 * CrashReporter.setCrashContext.
 */
package com.zhihu.android.app;

import android.app.Application;

import com.zhihu.android.app.util.CrashReporter;

// The app utilities' start step: hands the application to the crash reporter's context.
public class AppUtilsInitializer {
    private static final AppUtilsInitializer INSTANCE = new AppUtilsInitializer();

    public static AppUtilsInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        CrashReporter.setCrashContext(application);
    }
}
