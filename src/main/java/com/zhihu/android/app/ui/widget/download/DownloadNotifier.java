/*
 * Posts and updates system notifications for downloads, one per url, using the url's hashCode both
 * as the notification id and as the PendingIntent request code. Each show method builds a new
 * shared builder, configures it from a DownloadInfo, attaches broadcast intents for tap and
 * swipe-away, and passes the result to postNotification, which keeps the first Notification per
 * url. NotificationActionReceiver cancels the notification and forwards the action to the static
 * listener, which each constructor call replaces.
 */
package com.zhihu.android.app.ui.widget.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zhihu.android.base.AppInfo;

import java.io.File;
import java.io.IOException;
import java.util.Map;

@SuppressLint("NewApi")
public class DownloadNotifier {

    private NotificationManager notificationManager;
    /**
     * Replaced at the start of each public show or install method; configureNotification and
     * showNotification read whichever builder was set last.
     */
    private NotificationCompat.Builder builder;
    /**
     * Static so the static receiver class can reach it without an instance.
     */
    public static DownloadActionListener listener;

    public Map<String, Integer> notificationIds = new android.support.v4.util.ArrayMap<>();
    /**
     * Holds the first Notification posted for each url; later posts for that url find it here.
     */
    public Map<String, Notification> notifications = new android.support.v4.util.ArrayMap<>();

    public DownloadNotifier(Context context, DownloadActionListener listener) {
        this.notificationManager = (NotificationManager) context
                .getSystemService(context.NOTIFICATION_SERVICE);
        this.listener = listener;
    }

    private void configureNotification(Context context, PendingIntent pendingIntent, int icon, String title, String text,
                                       String ticker, Bitmap largeIcon, boolean sound, boolean vibrate, boolean light) {
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        builder.setSmallIcon(icon);
        builder.setTicker(ticker);
        builder.setContentTitle(title);
        builder.setContentText(text);
        // The timestamp is reset on every update.
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(false);
        builder.setPriority(Notification.PRIORITY_MAX);

        // The bit flags combine, e.g. sound plus vibrate gives DEFAULT_SOUND | DEFAULT_VIBRATE,
        // and all false gives 0, so no default sound, vibration or light is used.
        int defaultSetting = 0;

        if (sound) {
            defaultSetting |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaultSetting |= Notification.DEFAULT_VIBRATE;
        }
        if (light) {
            defaultSetting |= Notification.DEFAULT_LIGHTS;
        }

        builder.setDefaults(defaultSetting);
    }

    private void putExtras(Intent data, DownloadInfo d, int id) {
        // The receiver reads these extras to cancel the notification and to pass the url on.
        data.putExtra("id", id);
        data.putExtra("url", d.getUrl());
    }

    private void postNotification(String url, int id, Notification notification, DownloadInfo info) {
        // On a repeat post for a url, progress from the info is written into the stored first
        // Notification's extras, e.g. "42.5%" gives EXTRA_PROGRESS 42 and text ending in "42.5",
        // and the newly built notification is posted. parseInt throws when the text before the dot
        // is not an integer.
        if (notifications.containsKey(url)) {
            Notification oldNotification = notifications.get(url);
            if (!TextUtils.isEmpty(info.getProgressText())) {
                String progressText = info.getProgressText();
                String progress = progressText.split("\\.")[0];
                int progressInt = Integer.parseInt(progress);
                oldNotification.extras.putInt(Notification.EXTRA_PROGRESS, progressInt);
                String text = "下载进度：" + progressText.subSequence(0, progressText.length() - 1);
                oldNotification.extras.putString(Notification.EXTRA_TEXT, text);
            }
            notificationManager.notify(id, notification);
        } else {
            notifications.put(url, notification);
            notificationManager.notify(id, notification);
        }
    }

    public void installApk(Activity activity, File file, DownloadInfo intentInfo) {
        // The same hash-derived id as the progress and error notifications, so this one takes
        // their place.
        int id = intentInfo.getUrl().hashCode();
        builder = new NotificationCompat.Builder(activity);

        // chmod 644 makes the file readable by other apps; the process is started but not waited
        // for.
        String command[] = new String[]{"chmod", "644", file.getAbsolutePath()};
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        try {
            processBuilder.start();
            Uri uri;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, AppInfo.getPackageName(), file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The notification's tap opens the same install intent, which is also started directly
            // below.
            PendingIntent pi = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            intentInfo.setPendingIntent(pi);
            // The id goes in as the small icon.
            configureNotification(activity, intentInfo.getPendingIntent(), intentInfo.getId(), intentInfo.getTitle(), intentInfo.getText(), intentInfo.getTicker(),
                    intentInfo.getIcon(), intentInfo.isSound(), intentInfo.isVibrate(), intentInfo.isLights());
            // A zero max and zero progress remove the progress bar, and auto-cancel lets a tap
            // dismiss the notification.
            builder.setProgress(0, 0, false);
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            showNotification(activity, intentInfo.getUrl(), id, intentInfo);
            activity.startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Download notification. When the download has error
     */
    public void showErrorNotification(Context context, DownloadInfo info) {

        int id = info.getUrl().hashCode();

        builder = new NotificationCompat.Builder(context);

        builder.setProgress(0, 0, false);
        builder.setOngoing(false);
        builder.setAutoCancel(false);
        configureNotification(context, info.getPendingIntent(), info.getId(),
                info.getTitle(), info.getText(), info.getTicker(),
                info.getIcon(), info.isSound(), info.isVibrate(),
                info.isLights());

        // The tap and delete broadcasts use different actions, so their PendingIntents stay
        // distinct even with the same request code.
        Intent intent = new Intent(context,
                NotificationActionReceiver.class);
        intent.setAction(NotificationActionReceiver.NOTIFICATION_ERROR_CLICKED);
        intent.putExtra("type", 1);
        putExtras(intent, info, id);
        // 1 << 30 is PendingIntent.FLAG_ONE_SHOT. The request code is the notification id, so each
        // url gets its own intents.
        PendingIntent p = PendingIntent.getBroadcast(context, id, intent, 1 << 30);

        Intent cIntent = new Intent(context, NotificationActionReceiver.class);
        cIntent.setAction(NotificationActionReceiver.NOTIFICATION_ERROR_CANCEL);
        cIntent.putExtra("type", 2);
        putExtras(cIntent, info, id);
        PendingIntent cp = PendingIntent.getBroadcast(context, id, cIntent, 1 << 30);

        // These replace any content intent that configureNotification set from the info.
        builder.setContentIntent(p).setDeleteIntent(cp);
        showNotification(context, info.getUrl(), id, info);

    }

    public void showNotification(Context context, String url, int id, DownloadInfo info) {
        // Builds whatever the calling method last configured on the shared builder; the map key
        // comes from info.getUrl().
        Notification notification = builder.build();
        postNotification(info.getUrl(), id, notification, info);
    }

    /**
     * Download notification. When the download is in progress
     */
    public void showProgressNotification(Context context, DownloadInfo info) {

        int id = info.getUrl().hashCode();

        builder = new NotificationCompat.Builder(context);

        // In the PROCESS state the info's tap intent is cleared and a bar out of 100 shows the
        // integer part of the progress text, e.g. "42.5%" shows 42; other states keep the info's
        // intent and show no bar.
        if (info.getState() == DownloadInfo.DownloadState.PROCESS) {
            info.setPendingIntent(null);

            String progressText = info.getProgressText();
            String progress = progressText.split("\\.")[0];
            int progressInt = Integer.parseInt(progress);
            builder.setProgress(100, progressInt, false);
            builder.setOngoing(false);
            builder.setAutoCancel(true);
        }
        configureNotification(context, info.getPendingIntent(), info.getId(),
                info.getTitle(), info.getText(), info.getTicker(),
                info.getIcon(), info.isSound(), info.isVibrate(),
                info.isLights());

        Intent intent = new Intent(context,
                NotificationActionReceiver.class);
        intent.setAction(NotificationActionReceiver.NOTIFICATION_PROGRESS_CLICKED);
        intent.putExtra("type", 3);
        putExtras(intent, info, id);
        PendingIntent p = PendingIntent.getBroadcast(context, id, intent, 1 << 30);

        Intent cIntent = new Intent(context, NotificationActionReceiver.class);
        cIntent.setAction(NotificationActionReceiver.NOTIFICATION_PROGRESS_CANCEL);
        cIntent.putExtra("type", 4);
        putExtras(cIntent, info, id);
        PendingIntent cp = PendingIntent.getBroadcast(context, id, cIntent, 1 << 30);

        builder.setContentIntent(p).setDeleteIntent(cp);
        showNotification(context, info.getUrl(), id, info);
    }

    /**
     * Handles the tap and delete broadcasts from the notifications above; the id and url come from
     * putExtras.
     */
    public static class NotificationActionReceiver extends BroadcastReceiver {

        private static final String NOTIFICATION_PROGRESS_CLICKED = "notification_progress_clicked";
        private static final String NOTIFICATION_ERROR_CLICKED = "notification_error_clicked";
        private static final String NOTIFICATION_PROGRESS_CANCEL = "notification_progress_cancelled";
        private static final String NOTIFICATION_ERROR_CANCEL = "notification_error_cancelled";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // type is read, but the action string alone picks the callback.
            int type = intent.getIntExtra("type", -1);
            int id = intent.getIntExtra("id", -1);
            String url = intent.getStringExtra("url");


            // An id of -1 means the extra was absent; otherwise the notification is removed first,
            // which matters for error taps where auto-cancel is off.
            if (id != -1) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(id);
            }

            // Each branch passes the url to the static listener set by the notifier's constructor.
            if (NOTIFICATION_PROGRESS_CLICKED.equals(action)) {

                listener.onProgressClicked(url);

            } else if (NOTIFICATION_ERROR_CLICKED.equals(action)) {

                listener.onErrorClicked(url);

            } else if (NOTIFICATION_PROGRESS_CANCEL.equals(action)) {

                listener.onProgressCancelled(url);

            } else if (NOTIFICATION_ERROR_CANCEL.equals(action)) {

                listener.onErrorCancelled(url);

            }
        }
    }

    /**
     * Implemented by whoever creates the notifier, to react to taps and dismissals of a url's
     * notification.
     */
    public interface DownloadActionListener {
        void onProgressClicked(String url);

        void onProgressCancelled(String url);

        void onErrorClicked(String url);

        void onErrorCancelled(String url);
    }

}
