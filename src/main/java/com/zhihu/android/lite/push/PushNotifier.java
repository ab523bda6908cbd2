/*
 * Turns a parsed Push into either an immediate in-app navigation or a system notification. The
 * choice depends on the action and on dispatchType: 1 sends the routed ZHIntent through
 * MainApplication, any other value posts a notification. A posted notification holds a
 * PendingIntent broadcast to ZHPushBoardReceiver with the ZHIntent as an extra, so a tap goes
 * through the same dispatch path later. After the first post, Fresco loads for the avatar and
 * thumbnail repost the same notification id with a large icon or big picture. dispatch also
 * records an analytics event and may report receipt to the push server.
 */
package com.zhihu.android.lite.push;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zhihu.android.app.info.AppInfo;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.util.HtmlUtils;
import com.zhihu.android.app.util.MediaUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.NotificationChannelType;
import com.zhihu.android.app.util.ObserverAdapter;
import com.zhihu.android.app.util.PreferenceUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ContentBuilder;
import com.zhihu.android.data.analytics.extra.AttachedInfoExtra;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.app.MainApplication;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.push.api.PushService;
import com.zhihu.android.push.model.Push;

import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class PushNotifier {

    /**
     * Lazily created singleton. volatile lets the double-checked locking in getInstance publish a
     * fully constructed object.
     */
    private static volatile PushNotifier instance = null;
    private Push lastPush;
    /**
     * Time of the last foreground check that returned true. It starts at 0, so the first check
     * always runs.
     */
    private long lastCheckTime = 0;

    private PushNotifier() {
    }

    public static PushNotifier getInstance() {
        if (instance == null) {
            synchronized (PushNotifier.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null)
                    instance = new PushNotifier();
            }
        }
        return instance;
    }

    /**
     * push and push.action must be non-null, because switching on a null string throws.
     * PushListener catches that exception.
     */
    public void dispatch(Context context, Push push, int dispatchType) {
        boolean shouldReport;
        switch (push.action) {
            case "zhihu.intent.action.MESSAGE":
                handleMessage(context, push, dispatchType);
                shouldReport = true;
                break;
            case "zhihu.intent.action.NOTIFICATION":
                handleNotification(context, push, dispatchType);
                shouldReport = true;
                break;
            case "zhihu.intent.action.PROMOTION":
                // Promotions are dropped and not reported when the user has notifications
                // disabled. The other actions ignore this setting.
                if (PreferenceUtils.isNotificationEnabled(context)) {
                    handlePromotion(context, push, dispatchType);
                    shouldReport = true;
                } else {
                    shouldReport = false;
                }
                break;
            case "zhihu.intent.action.OPEN_URL":
                handleOpenUrl(context, push, dispatchType);
                shouldReport = true;
                break;
            // REMIX_NOTIFY is handled exactly like OPEN_URL.
            case "zhihu.intent.action.REMIX_NOTIFY":
                handleOpenUrl(context, push, dispatchType);
                shouldReport = true;
                break;
            // Unknown actions are only logged and produce no analytics event.
            default:
                Logger.debug("Unknown action received: " + push.action);
                shouldReport = false;
                break;
        }

        // Push fields are packed into the generic content builder's slots for the analytics event,
        // e.g. the notification id as page id and the URL as title.
        if (shouldReport) {
            ((ContentBuilder) Analytics.contentBuilder()
                    .setPageId(push.notificationId)
                    .setPageName(push.action)
                    .setReferrer(push.title)
                    .setTitle(push.url)
                    .setTimestamp(push.sendAt)
                    .setDuration(push.contentType)
                    .setSessionId(push.contentToken)
                    .addExtraInfos(new ZaExtraInfo[]{new AttachedInfoExtra(push.attachedInfo)}))
                    .build();
        }

        // A receipt report goes out for OPEN_URL and PROMOTION pushes, or for any push while on
        // wifi, whatever the switch above decided. Its result is discarded through
        // ObserverAdapter.
        if ("zhihu.intent.action.OPEN_URL".equals(push.action)
                || "zhihu.intent.action.PROMOTION".equals(push.action)
                || "wifi".equals(AppInfo.getNetworkType())) {
            NetworkUtils.createService(PushService.class)
                    .reportPush(push.sendAt, System.currentTimeMillis(), 1, push.getPushTypeForMark(),
                            push.notificationId)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ObserverAdapter());
        }
    }

    private void handleNotification(Context context, Push push, int dispatchType) {
        ZHIntent intent = buildDefaultIntent();
        if (intent != null) {
            intent.setExtras(buildExtras(push));
            if (dispatchType == 1) {
                MainApplication.getInstance().dispatchIntent(intent);
            } else {
                Intent receiverIntent = buildReceiverIntent(context, intent);
                receiverIntent.putExtra("intent_extra_zhintent", intent);
                NotificationCompat.Builder builder = buildNotification(context, push, NOTIFICATION_ID_DEFAULT,
                        R.drawable.ic_stat_notification,
                        PendingIntent.getBroadcast(context, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                showNotification(context, builder, NOTIFICATION_ID_DEFAULT);
            }
        }
    }

    /**
     * MESSAGE pushes route to the inbox for push.senderId. The null check only guards the router's
     * result, since the URL always has the inbox prefix.
     */
    private void handleMessage(Context context, Push push, int dispatchType) {
        ZHIntent intent = buildInboxIntent(push.senderId);
        if (intent != null) {
            intent.setExtras(buildExtras(push));
            if (dispatchType == 1) {
                MainApplication.getInstance().dispatchIntent(intent);
            } else {
                // Messages share notification id 1 and request code 16, so a newer message
                // replaces the shown one and, through FLAG_UPDATE_CURRENT, its extras.
                NotificationCompat.Builder builder = buildNotification(context, push, NOTIFICATION_ID_MESSAGE,
                        R.drawable.ic_comment_white_24dp,
                        PendingIntent.getBroadcast(context, 16, buildReceiverIntent(context, intent),
                                PendingIntent.FLAG_UPDATE_CURRENT));
                showNotification(context, builder, NOTIFICATION_ID_MESSAGE);
            }
        }
    }

    private void handlePromotion(Context context, Push push, int dispatchType) {
        // dispatchType 1 opens push.url straight away, and no notification is shown.
        if (dispatchType == 1) {
            ZHIntent intent = ZhihuRouter.createIntent(push.url);
            intent.setExtras(buildExtras(push));
            MainApplication.getInstance().dispatchIntent(intent);
        } else {
            // A zero pushId is replaced by the hash of the message text, or of the Push object
            // when the message is empty, and written back onto the push. Two promotions with the
            // same text get the same id, so the second replaces the first.
            if (push.pushId == 0) {
                push.pushId = TextUtils.isEmpty(push.message) ? push.hashCode() : push.message.intern().hashCode();
            }
            // pushId doubles as the request code, so each distinct promotion keeps its own
            // PendingIntent extras under FLAG_UPDATE_CURRENT.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, push.pushId,
                    buildPushIntent(context, push), PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = buildNotification(context, push, push.pushId,
                    R.drawable.ic_stat_notification, pendingIntent);
            showNotification(context, builder, push.pushId);
        }
    }

    private void handleOpenUrl(Context context, Push push, int dispatchType) {
        Intent intent = buildPushIntent(context, push);
        if (dispatchType == 1) {
            ZHIntent launchIntent = ZhihuRouter.createIntent(push.url);
            launchIntent.setExtras(buildExtras(push));
            MainApplication.getInstance().dispatchIntent(launchIntent);
        } else {
            // OPEN_URL and REMIX_NOTIFY share notification id 2 and request code 32, so a newer
            // one replaces the shown notification and its tap target.
            lastPush = push;
            NotificationCompat.Builder builder = buildNotification(context, push, NOTIFICATION_ID_PUSH, R.drawable.ic_stat_notification,
                    PendingIntent.getBroadcast(context, 32, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            showNotification(context, builder, NOTIFICATION_ID_PUSH);
        }
    }

    /**
     * Posts nothing itself. It returns a builder on the DM or PUSH channel with big text made of
     * the title, plain message and subtext, and starts image loads that repost under id when they
     * finish.
     */
    private NotificationCompat.Builder buildNotification(Context context, Push push, int id, int iconId, PendingIntent pendingIntent) {
        NotificationCompat.Style style = null;
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(push.title)
                .bigText(getMessageText(push))
                .setSummaryText(push.subText);
        style = bigTextStyle;

        Resources res = context.getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId(push))
                .setStyle(style)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setColor(ResourcesCompat.getColor(res, R.color.color_ff1e8ae8, context.getTheme()))
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentTitle(push.title)
                .setContentIntent(pendingIntent)
                .setContentText(getMessageText(push));



        // When isAppForeground reports true, the priority is raised to high and a vibrate pattern
        // holding only a zero delay is set.
        if (isAppForeground(context)) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH).setVibrate(new long[] { 0 });
        }
        if (!TextUtils.isEmpty(push.subText)) {
            builder.setSubText(push.subText);
        }
        // Image loads start before the caller's first post. Each successful load mutates this same
        // builder and posts it again under id, updating the notification already shown.
        loadImages(builder, push, id);
        return builder;
    }

    private String getMessageText(Push push) {
        // The message HTML is reduced to plain text for both the collapsed content line and the
        // big text.
        return HtmlUtils.toPlainText(push.message);
    }

    /**
     * Only MESSAGE pushes go to the DM channel, and every other action uses PUSH. Both ids are
     * created in PushManager.createNotificationChannels.
     */
    private static String getChannelId(Push push) {
        String chlName;
        switch (push.action) {
            case "zhihu.intent.action.MESSAGE":
                chlName = NotificationChannelType.DM.name();
                break;
            default:
                chlName = NotificationChannelType.PUSH.name();
                break;
        }
        return chlName;
    }

    /**
     * Routes push.url into a ZHIntent carrying the push, then wraps it in a broadcast intent for
     * ZHPushBoardReceiver.
     */
    private Intent buildPushIntent(Context context, Push push) {
        ZHIntent intent = ZhihuRouter.createIntent(push.url);
        intent.setExtras(buildExtras(push));
        return buildReceiverIntent(context, intent);
    }

    /**
     * Every routed intent carries the whole Push parcelable under the key "extra_push".
     */
    private Bundle buildExtras(Push push) {
        Bundle extras = new Bundle();
        extras.putParcelable("extra_push", push);
        return extras;
    }

    private Intent buildReceiverIntent(Context context, ZHIntent launchIntent) {
        // Explicit broadcast to ZHPushBoardReceiver, which reads the ZHIntent back from
        // "intent_extra_zhintent", so the key must match on both sides.
        Intent temp = new Intent(context, ZHPushBoardReceiver.class);
        temp.putExtra("intent_extra_zhintent", launchIntent);
        return temp;
    }

    /**
     * 32 is an ID constant. Promotions post and request their pending intent under push.pushId,
     * and OPEN_URL's request code is 32.
     */
    private static final int NOTIFICATION_ID_DEFAULT = 0;
    /**
     * Ids 0, 1 and 2 give notification, message and open-URL pushes one slot each, while
     * promotions use their own pushId.
     */
    private static final int NOTIFICATION_ID_MESSAGE = 1;
    private static final int NOTIFICATION_ID_PUSH = 2;
    private static final int NOTIFICATION_ID_PROMOTION = 32;

    /**
     * Static, so a pending image load holds no PushNotifier reference. The context is held weakly,
     * so the load does not keep it alive.
     */
    private static class AvatarSubscriber extends BaseBitmapDataSubscriber {

        final WeakReference<Context> contextRef;
        final NotificationCompat.Builder builder;
        final String avatarUrl;
        final int notificationId;

        AvatarSubscriber(WeakReference<Context> contextRef,
                NotificationCompat.Builder builder, String avatarUrl, int notificationId) {
            this.contextRef = contextRef;
            this.builder = builder;
            this.avatarUrl = avatarUrl;
            this.notificationId = notificationId;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            // Reposts with the decoded bitmap as the large icon. Nothing happens if the context
            // was collected or no bitmap arrived.
            if (contextRef.get() != null && bitmap != null) {
                builder.setLargeIcon(bitmap);
                PushNotifier.getInstance().showNotification(contextRef.get(), builder, notificationId);
            }
        }

        /**
         * A failed avatar load leaves the notification as first posted.
         */
        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

        }
    }

    /**
     * Non-static inner class, which lets it call getMessageText. It replaces the builder's
     * big-text style with a big-picture style and reposts.
     */
    private class ThumbnailSubscriber extends BaseBitmapDataSubscriber {

        NotificationCompat.Builder builder;
        Push push;
        int notificationId;

        ThumbnailSubscriber(NotificationCompat.Builder builder, Push push, int notificationId) {
            this.builder = builder;
            this.push = push;
            this.notificationId = notificationId;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            if (bitmap != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // Crop images narrower than 2:1 to a 2:1 aspect ratio
                if (w / h < 2) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, w / 2);
                }
                NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .setBigContentTitle(push.title)
                        .setSummaryText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getMessageText(push) : push.subText);
                builder.setStyle(bigPicStyle);
                // Posts through the application context from AppHolder, since no context is passed
                // in.
                PushNotifier.getInstance().showNotification(AppHolder.instance, builder, notificationId);
            }
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

        }
    }

    /**
     * When both URLs are present, the two loads run independently and each reposts the shared
     * builder on success. Whichever post comes second therefore includes the first one's changes.
     */
    private void loadImages(NotificationCompat.Builder builder, Push push, int notificationId) {
        if (!TextUtils.isEmpty(push.avatarUrl)) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // The XL size is requested from the server and then decoded down to the system's
            // large-icon dimensions.
            String avatarUrl = MediaUtils.appendImageSize(push.avatarUrl, MediaUtils.ImageSize.XL);
            int largeIconHeight = AppHolder.instance.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            int largeIconWidth = AppHolder.instance.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatarUrl))
                    .setResizeOptions(new ResizeOptions(largeIconWidth, largeIconHeight))
                    .build();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
                    .fetchDecodedImage(request, this);
            WeakReference<Context> contextRef = new WeakReference<>(AppHolder.instance);
            AvatarSubscriber subscriber = new AvatarSubscriber(contextRef, builder, push.avatarUrl, notificationId);
            // Fresco runs the callback immediately when already on the UI thread and otherwise
            // posts it there.
            dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
        }

        if (!TextUtils.isEmpty(push.thumbnail)) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                    Uri.parse(MediaUtils.appendImageSize(push.thumbnail, MediaUtils.ImageSize.HD)))
                    .build();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
                    .fetchDecodedImage(request, this);
            ThumbnailSubscriber subscriber = new ThumbnailSubscriber(builder, push, notificationId);
            dataSource.subscribe(subscriber,  UiThreadImmediateExecutorService.getInstance());
        }
    }

    // Checks at most once every 20 minutes after a positive result; only the first listed process is examined
    private boolean isAppForeground(Context context) {
        long now = System.currentTimeMillis();
        boolean foreground = false;
        if ((now - lastCheckTime) > 20 * 60 * 1000) {
            try {
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> rti = mActivityManager.getRunningAppProcesses();
                // Any exception, including a null process list, leaves foreground false.
                for (ActivityManager.RunningAppProcessInfo appProcess : rti) {
                    if (appProcess != null) {
                        String packageName = appProcess.processName;
                        // True only when that process's name equals this package name and its
                        // importance is IMPORTANCE_FOREGROUND.
                        foreground = !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())
                                && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only a true result records the time. A false result lets the next call check again.
        if (foreground) {
            lastCheckTime = now;
        }
        return foreground;
    }

    /**
     * Posting again with an id already in use updates that notification in place, which the image
     * callbacks depend on.
     */
    private void showNotification(Context context, NotificationCompat.Builder builder, int id) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        builder.setAutoCancel(true);
        notificationManager.notify(id, builder.build());
    }

    private ZHIntent buildDefaultIntent() {
        return buildNotificationIntent(0);
    }

    private ZHIntent buildNotificationIntent(int id) {
        return resolveIntent("zhihu://notification/" + id);
    }

    private ZHIntent buildInboxIntent(String senderId) {
        return resolveIntent("zhihu://inbox/" + senderId);
    }

    private ZHIntent resolveIntent(String url) {
        // Returns null only for an empty URL. Every caller here passes a URL with a non-empty
        // prefix.
        return TextUtils.isEmpty(url) ? null : ZhihuRouter.createIntent(url);
    }
}
