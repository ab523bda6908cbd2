/*
 * Fires GET pings on a shared OkHttp client with 5-second timeouts. A failed ping is saved through
 * AdRoomHelper. A successful one triggers resendStored, which claims a 10-minute slot in
 * AdPreferences and resends every stored log through sendTrackingUrl, so resends follow the same
 * path.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.zhihu.android.ad.room.entity.AdLog;
import com.zhihu.android.ad.util.AdPreferences;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Maybe;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends ad tracking pings (GET, result ignored). A ping that cannot be sent is kept in the ad
 * log and sent again after a later ping gets through, at most once per resend interval.
 */
public class AdTrackHttp {
    private static final long RESEND_INTERVAL = TimeUnit.MINUTES.toMillis(10);

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    public static void sendTrackingUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a URL it cannot parse; such a ping is
            // dropped, not stored.
            request = new Request.Builder().get().url(url).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        // The application context is kept so the async callback holds no Activity.
        Context appContext = context != null ? context.getApplicationContext() : null;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread after a connection or timeout error; an HTTP error
                // status still counts as a response.
                AdRoomHelper.saveAdRecord(appContext, url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed to free the connection, since its content is not read.
                response.close();
                resendStored(appContext);
            }
        });
    }

    private static void resendStored(Context context) {
        if (context == null) {
            return;
        }
        // The check and update of the last send time happen under the class lock, so only one
        // thread claims a slot. Example: last send at 0 min; a success at 9 min skips, and one at
        // 11 min resends and stores 11.
        synchronized (AdTrackHttp.class) {
            long now = System.currentTimeMillis();
            if (now - AdPreferences.getLastTrackAdSendTime(context) < RESEND_INTERVAL) {
                return;
            }
            AdPreferences.setLastTrackAdSendTime(context, now);
        }
        // The time is saved before loading, so a load that fails waits for the next interval.
        Maybe<List<AdLog>> stored = AdRoomHelper.loadAds(context);
        stored.subscribe(logs -> {
            for (AdLog log : logs) {
                sendTrackingUrl(context, log.getUrl());
            }
        }, Throwable::printStackTrace);
    }
}
