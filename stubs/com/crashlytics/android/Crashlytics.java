// Stand-in for Crashlytics (crash reporting service; not served by a registry): writes what it is
// given to logcat instead of sending it.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        /**
         * The core is dropped here, unlike the real Builder, whose kit uses it, so a disabled core
         * changes nothing.
         */
        public Crashlytics build() {
            return new Crashlytics();
        }
    }

    public static void setInt(String key, int value) {
        Log.d(TAG, key + "=" + value);
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "user=" + identifier);
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
