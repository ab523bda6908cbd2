/*
 * Turns a notification name into a page name through ScreenNameUtils.
 */
package com.zhihu.android.data.analytics;

/**
 * Page names of the notifications the system shows.
 */
class ZaNotificationHelper {
    static String systemNotificationLocations(String name) {
        return ScreenNameUtils.buildScreenName(name);
    }
}
