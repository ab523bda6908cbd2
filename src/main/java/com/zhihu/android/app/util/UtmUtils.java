/*
 * Appends UTM tracking parameters to a URI. appendUtm builds the source, medium, user-id,
 * campaign, division and content pieces, skips empty ones, and joins them after the right
 * separator. A URI that already holds a utm_ parameter is returned unchanged. Source and medium
 * values are lower-cased and the user id is URL-encoded, while campaign, division and content are
 * appended as given.
 */
package com.zhihu.android.app.util;

import android.net.Uri;
import android.text.TextUtils;

import com.zhihu.android.app.accounts.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UtmUtils {

    private static String utmUserParam() {
        String oi = "";
        // Uses the signed-in account's people uid; otherwise the value stays empty and the result
        // is just "utm_oi=".
        if (AccountManager.getInstance().isSignedIn() && AccountManager.getInstance().getAccount().getPeople() != null) {
            oi += AccountManager.getInstance().getAccount().getPeople().uid;
        }
        try {
            oi = URLEncoder.encode(oi, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return "utm_oi=" + oi;
    }

    public static String buildUtmQuery(String utmSource) {
        if (TextUtils.isEmpty(utmSource)) {
            return "";
        }
        // An empty source drops the whole group, so medium and user id are left out too. Example:
        // source "Share" gives utm_source=share&utm_medium=social&utm_oi=<uid>.
        return utmSource(utmSource) + "&" + utmMedium("social") + "&" + utmUserParam();
    }

    public static String appendUtm(String uri, String utmSource) {
        return appendUtm(uri, utmSource, null, null, null);
    }

    public static String appendUtm(String uri, String utmSource, String utmCampaign, String utmDivision, String utmContent) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        // Only "?utm_" and "&utm_" count as existing UTM parameters.
        if (!uri.contains("?utm_") && !uri.contains("&utm_")) {
            Uri oldUri = Uri.parse(uri);
            String splitChar = "";
            if (oldUri != null) {
                // The separator is "&" after a non-empty query and "?" when there is no query. It
                // is nothing when the URI ends in an empty query such as "/p?", so the parameters
                // follow the "?" directly.
                if (!TextUtils.isEmpty(oldUri.getQuery())) {
                    splitChar = "&";
                } else if (oldUri.getQuery() == null) {
                    splitChar = "?";
                }
            }
            boolean plusTrigger = false;
            StringBuilder builder = new StringBuilder();

            List<String> list = new ArrayList<>();

            list.add(buildUtmQuery(utmSource));

            list.add(utmCampaign(utmCampaign));
            list.add(utmDivision(utmDivision));
            list.add(utmContent(utmContent));

            builder.append(uri);

            // The first non-empty piece takes the separator and each later one takes "&". Example:
            // "/p?x=1" with source "Share" and campaign "c" gives
            // /p?x=1&utm_source=share&utm_medium=social&utm_oi=<uid>&utm_campaign=c.
            for (String str : list) {
                if (!TextUtils.isEmpty(str)) {
                    if(!plusTrigger) {
                        builder.append(splitChar);
                        plusTrigger = true;
                    } else {
                        builder.append("&");
                    }
                    builder.append(str);
                }
            }
            return builder.toString();
        }
        return uri;
    }

    public static String utmMedium(String utmMedium) {
        if (TextUtils.isEmpty(utmMedium)) {
            return "";
        }
        return "utm_medium=" + utmMedium.toLowerCase();
    }

    public static String utmSource(String utmSource) {
        if (TextUtils.isEmpty(utmSource)) {
            return "";
        }
        return "utm_source=" + utmSource.toLowerCase();
    }

    public static String utmCampaign(String utmCampaign) {
        if (TextUtils.isEmpty(utmCampaign)) {
            return "";
        }
        return "utm_campaign=" + utmCampaign;
    }

    public static String utmDivision(String utmDivision) {
        if (TextUtils.isEmpty(utmDivision)) {
            return "";
        }
        return "utm_division=" + utmDivision;
    }

    public static String utmContent(String utmContent) {
        if (TextUtils.isEmpty(utmContent)) {
            return "";
        }
        return "utm_content=" + utmContent;
    }

}
