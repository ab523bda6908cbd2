/*
 * Builds and caches two user-agent strings, a plain one and one with a hybrid prefix, each built
 * once on its first request. Each joins the package name, a fixed product token with the app
 * version, and the system WebView default user agent, then keeps only printable ASCII.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.zhihu.android.base.util.BuildConfigFlags;

public class UserAgentUtils {

    private static String userAgent;
    private static String hybridUserAgent;

    public static String getUserAgent(Context context) {
        return getUserAgent(context, false);
    }

    public static String getUserAgent(Context context, boolean diffHybrid) {
        // The cache for the requested variant is returned as is; a null or empty cache is rebuilt.
        if (diffHybrid) {
            if (!TextUtils.isEmpty(hybridUserAgent)) {
                return hybridUserAgent;
            }
        } else {
            if (!TextUtils.isEmpty(userAgent)) {
                return userAgent;
            }
        }

        StringBuilder builder = new StringBuilder();
        if (diffHybrid) {
            builder.append("ZhihuHybrid ");
        }
        try {
            String packageName = context.getPackageName();
            builder.append(packageName + "/");
            String displayName = BuildConfigFlags.getVersionName(context);
            builder.append("Futureve/").append(displayName);
        } catch (Exception e) {
            builder.append("Futureve/").append("unknown");
        }
        // The WebView default string is joined with a single space, and only when it is non-empty.
        String defaultUserAgent = readDefaultUserAgent(context);
        if (!TextUtils.isEmpty(defaultUserAgent)) {
            builder.append(" ").append(defaultUserAgent);
        }

        if (diffHybrid) {
            hybridUserAgent = stripNonPrintable(builder.toString());
            return hybridUserAgent;
        } else {
            userAgent = stripNonPrintable(builder.toString());
            return userAgent;
        }

    }

    private static String stripNonPrintable(String str) {
        // Keeps only characters 0x20 to 0x7e, so control characters and any non-ASCII character,
        // such as a CJK letter, are removed.
        return str.replaceAll("[^\\x20-\\x7e]", "");
    }

    private static String readDefaultUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
