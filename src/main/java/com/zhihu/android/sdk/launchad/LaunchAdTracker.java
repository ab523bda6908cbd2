/*
 * Builds tracking requests and sends them through LaunchAdHttpClient.reportUrl without waiting for
 * a result. reportRequestFailure puts a failed request's details into query parameters on a fixed
 * stats URL. sendTrackingUrls pings each ad's track URLs with the client version appended.
 */
package com.zhihu.android.sdk.launchad;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.zhihu.android.sdk.launchad.model.LaunchAdResponse;

import java.util.List;

public class LaunchAdTracker {

    public static void reportRequestFailure(String url, String azRequest, String clientVersion, String trackingUrl, String responseCode) {
        // Missing values get placeholders: lu becomes "0" and cv becomes empty, while az, tu and
        // ev are left out.
        Uri.Builder builder = Uri.parse("https://stats.example/track?at=debug&et=rt_req_fail&pf=Android").buildUpon();
        if (!TextUtils.isEmpty(url)) {
            builder.appendQueryParameter("lu", url);
        } else {
            builder.appendQueryParameter("lu", "0");
        }
        if (!TextUtils.isEmpty(azRequest)) {
            builder.appendQueryParameter("az", azRequest);
        }
        if (!TextUtils.isEmpty(clientVersion)) {
            builder.appendQueryParameter("cv", clientVersion);
        } else {
            builder.appendQueryParameter("cv", "");
        }
        // Whole seconds since the epoch.
        builder.appendQueryParameter("ts", String.valueOf(System.currentTimeMillis() / 1000));

        if (!TextUtils.isEmpty(trackingUrl)) {
            try {
                // Base64.DEFAULT inserts line breaks in the output, and appendQueryParameter then
                // percent-encodes the encoded text.
                builder.appendQueryParameter("tu", Base64.encodeToString(trackingUrl.getBytes(), Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(responseCode)) {
            builder.appendQueryParameter("ev", responseCode);
        }

        LaunchAdHttpClient.getInstance().reportUrl(builder.toString());
    }

    public static void sendTrackingUrls(List<LaunchAdResponse.LaunchAdItem> launchAdItems, String clientVersion) {
        if (launchAdItems == null || launchAdItems.size() <= 0) {
            return;
        }

        // Without a client version nothing is sent, since the version is appended to every URL.
        if (TextUtils.isEmpty(clientVersion)) {
            return;
        }

        for (LaunchAdResponse.LaunchAdItem adItem : launchAdItems) {
            if (adItem != null && adItem.trackUrls != null && adItem.trackUrls.size() > 0) {
                for (String url : adItem.trackUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        // The version is joined to the URL directly, with no separator added.
                        LaunchAdHttpClient.getInstance().reportUrl(url + clientVersion);
                    }
                }
            }
        }
    }
}
