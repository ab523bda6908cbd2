/*
 * Returns the app's display label by asking the PackageManager for the ApplicationInfo of the
 * context's own package name, then casting the label to String.
 */
package com.zhihu.android.oauth.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class AppUtils {

    public static String getAppName(Context context) {
        PackageManager pm = null;
        ApplicationInfo info = null;
        try {
            pm = context.getPackageManager();
            info = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {

        }
        String appName = (String) pm.getApplicationLabel(info);
        return appName;
    }

}
