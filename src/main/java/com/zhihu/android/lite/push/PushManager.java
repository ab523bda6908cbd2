/*
 * Sets up push delivery and keeps the user's channel subscription in sync with the push server.
 * start creates the Android O notification channels, initialises the push SDK with PushListener,
 * then registers the Getui channel and each configured extra channel. updateChannels and
 * fetchChannels both need a cached cloud id. Each signs appId + cloudId + a seconds timestamp with
 * the app key through ApiSigner and calls one shared PushService created when the class loads.
 */
package com.zhihu.android.lite.push;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zhihu.android.api.util.ApiSigner;
import com.zhihu.android.app.info.AppInfo;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.NotificationChannelType;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.cloudid.CloudIDHelper;
import com.zhihu.android.lite.LiteConfig;
import com.zhihu.android.push.PushChannel;
import com.zhihu.android.push.PushSdk;
import com.zhihu.android.push.api.PushService;
import com.zhihu.android.push.getui.GetuiChannel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;

public class PushManager {

    private static final String TAG = PushManager.class.getSimpleName();
    /**
     * Created once at class load and shared by updateChannels and fetchChannels.
     */
    private static PushService pushApi = NetworkUtils.createService(PushService.class);

    public static void start(Context context) {
        // On Android O and later, notifications need an existing channel, so the DM and PUSH
        // channels that PushNotifier targets are created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels(context);
        }

        // init runs before any channel registers and passes the listener that will receive
        // registration and message callbacks.
        PushSdk.getInstance().init(PushConfig.getAppId(), PushConfig.getAppKey(), new PushListener());
        PushSdk.getInstance().register(context, new GetuiChannel());

        // Extra channels from LiteConfig are registered after Getui. An empty list leaves Getui as
        // the only channel.
        for (PushChannel channel : LiteConfig.PUSH_HANDLERS) {
            PushSdk.getInstance().register(context, channel);
        }
    }

    public static void updateChannels(Context context, boolean selectedEveryDay) {
        String cloudId = CloudIDHelper.getInstance().getCachedCloudId(context);
        // Without a cached cloud id, nothing is sent and the caller gets no error.
        if (!TextUtils.isEmpty(cloudId)) {
            // Opting in subscribes to "choice". Opting out sends an empty channel string.
            String channels = selectedEveryDay ? "choice" : "";
            // The timestamp is in seconds, and the same value is both signed and sent, so they
            // must match.
            long timestamp = System.currentTimeMillis() / 1000;
            String appId = PushConfig.getAppId();
            // The pieces are concatenated without separators, e.g. opting in signs appId + cloudId
            // + t + "channels=choice", where the channel value is URL-encoded.
            String signedText = new StringBuilder()
                    .append(appId)
                    .append(cloudId)
                    .append(String.valueOf(timestamp))
                    .append("channels=")
                    .append(URLEncoder.encode(channels))
                    .toString();
            String signature = ApiSigner.sign(signedText, PushConfig.getAppKey());
            // Fire-and-forget: the response or error is only logged, and the caller gets no
            // result.
            pushApi.updateChannels(appId, timestamp, cloudId, signature, AppInfo.getBuildType(), channels)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> Logger.info(TAG, response.toString()),
                            throwable -> Logger.info(TAG, throwable.toString()));
        }
    }

    public static Observable<Boolean> fetchChannels(Context context) {
        String cloudId = CloudIDHelper.getInstance().getCachedCloudId(context);
        // Returns null rather than an empty Observable when no cloud id is cached, so callers must
        // null-check before subscribing.
        if (TextUtils.isEmpty(cloudId)) {
            return null;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String appId = PushConfig.getAppId();
        // This signature omits the "channels=" part that updateChannels appends.
        String sign = ApiSigner.sign(appId + cloudId + String.valueOf(timestamp), PushConfig.getAppKey());
        return pushApi.getChannels(appId, timestamp, cloudId, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(listResponse -> {
                    // A missing response or body counts as subscribed, so the mapped value is
                    // true.
                    if (listResponse == null || listResponse.body() == null) {
                        return true;
                    }
                    String body = listResponse.body().toString();
                    // The result is true when the body's string form contains "choice" anywhere.
                    // Body text without it gives false.
                    return body != null && body.contains("choice");
                });
    }

    /**
     * Creates the DM and PUSH channels at default importance, with enum names as channel ids and
     * localized titles as names. These ids must match PushNotifier.getChannelId.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannels(Context context) {
        String[] chlNames = {NotificationChannelType.DM.name(), NotificationChannelType.PUSH.name()};
        String[] chlTitles = {
                context.getResources().getString(NotificationChannelType.DM.title()),
                context.getResources().getString(NotificationChannelType.PUSH.title())
        };

        for (int i = 0; i < chlNames.length; i++) {
            NotificationChannel chl = new NotificationChannel(chlNames[i], chlTitles[i],
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A null NotificationManager silently skips creating that channel.
            if (nm != null) {
                nm.createNotificationChannel(chl);
            }
        }
    }
}
