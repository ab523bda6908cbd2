package com.zhihu.android.data.analytics;

import android.text.TextUtils;

import com.zhihu.android.data.analytics.util.ContentTypeUtils;

import java.util.regex.Pattern;

public class ScreenNameUtils {
    public static final Pattern URL_PATTERN = Pattern.compile(
            "^(https?|http|ftp|file)://" +
                    "[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");

    public static String buildScreenName(String screenName, AnalyticsContent... extraInfo) {
        if (TextUtils.isEmpty(screenName)) {
            throw new NullPointerException("ScreenName must not empty.");
        }
        StringBuilder screenNameBuilder = new StringBuilder();
        // The pattern needs an http, https, ftp or file scheme and a last character other than ? !
        // : , . or ;, so a URL that ends in a dot goes to the rewrite branch.
        if (URL_PATTERN.matcher(screenName).matches()) {
            screenNameBuilder.append(screenName);
        } else {
            if (!screenName.startsWith("fakeurl://")) {
                screenNameBuilder.append("fakeurl://");
            }
            char c;
            for (int i = 0; i < screenName.length(); i++) {
                c = screenName.charAt(i);
                if (Character.isUpperCase(c) && i != 0 && i != screenName.length() - 1) {
                    screenNameBuilder.append("_" + Character.toLowerCase(c));
                } else if (i == 0 || i == screenName.length() - 1) {
                    screenNameBuilder.append(Character.toLowerCase(c));
                } else {
                    screenNameBuilder.append(c);
                }
            }
        }
        if (extraInfo != null) {
            String id;
            for (int i = 0; i < extraInfo.length; i++) {
                AnalyticsContent info = extraInfo[i];
                if (info == null) {
                    continue;
                }
                id = null;
                // Each extra adds /type_id. The type's enum name is lowercased, and the id comes
                // from id, token or url depending on the type. Null entries are skipped.
                if (ContentTypeUtils.isIdType(info.type)) {
                    id = info.id;
                } else if (ContentTypeUtils.isTokenType(info.type)) {
                    id = info.token;
                } else {
                    id = info.url;
                }
                screenNameBuilder.append("/" + info.type.name().toLowerCase()
                        + "_" + id);
            }
        }
        return screenNameBuilder.toString();
    }
}
