/*
 * Supplies the client version and channel for reports, read from AppConfig.
 */
package com.zhihu.android.statistics.util;

import com.zhihu.android.module.AppConfig;

public class AppInfo {
    public static String getVersion() {
        return AppConfig.getVersionName();
    }

    public static String getFlavor() {
        return AppConfig.getChannel();
    }
}
