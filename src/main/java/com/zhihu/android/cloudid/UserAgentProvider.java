/*
 * Caches the WebView default user agent in a static field; a failed lookup leaves it null, so the
 * next call tries again.
 */
package com.zhihu.android.cloudid;

import android.content.Context;
import android.webkit.WebSettings;

class UserAgentProvider {
    private static String userAgent = null;

    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {}
        }
        return userAgent;
    }
}
