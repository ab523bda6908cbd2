// Stand-in for the Crashlytics NDK kit (crash reporting service; not served by a registry).
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
