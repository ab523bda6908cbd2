/*
 * Coordinates ad-driven APK downloads. startAdDownload records the ad and tracking id for each
 * URL, then runs an Rx chain. The chain skips archives that are already present and rejects
 * duplicate or offline requests. It shows a start toast and a progress notification, loads the
 * brand logo on an io thread, and hands off to ApkDownloader.download on the main thread. Download
 * callbacks update the per-URL notification, the cached percentage and the registered listeners;
 * on success or failure they send conversion tracks and show install or retry notifications. All
 * state lives in HashMaps keyed by the download URL, and the downloading map is what stops the
 * same URL from starting twice.
 */
package com.zhihu.android.app.ui.widget.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zhihu.android.api.model.Ad;
import com.zhihu.android.app.util.AdCache;
import com.zhihu.android.app.util.CollectionUtils;
import com.zhihu.android.app.util.FileOpenUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.base.util.rx.NetworkStateMonitor;
import com.zhihu.android.res.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also receives the taps and dismissals on the notifications it posts, through the on*Clicked and
 * on*Cancelled methods below.
 */
public class AdDownloadManager implements DownloadNotifier.DownloadActionListener {
    /**
     * Set once by init; getInstance returns null until init has run.
     */
    public static AdDownloadManager instance;
    private long lastUpdate = 0;
    private Context context;
    private Map<String, Ad> ads;
    private Map<String, String> trackIds;
    private Map<String, Boolean> downloading;
    private Map<String, Boolean> started;
    /**
     * Last DownloadInfo shown for each URL; a tap on a notification reposts it from here.
     */
    private Map<String, DownloadInfo> notifications;
    private Map<String, Bitmap> logos;
    /**
     * Per-URL flag that becomes false after the user dismisses the progress notification, which
     * suppresses further progress notifications for that URL.
     */
    private Map<String, Boolean> progressShown;
    private ArrayList<DownloadCallback> listeners;
    private Map<String, Boolean> retrying;
    private ApkDownloader downloader;
    /**
     * Activity from the latest startAdDownload call; toasts, notification strings and restarts
     * from the error notification all use it.
     */
    private android.support.v7.app.AppCompatActivity activity;
    private DownloadNotifier notifier;
    /**
     * Last reported percent as a string, for example "25"; cleared when the download completes or
     * fails.
     */
    private Map<String, String> progressValues;

    public AdDownloadManager(Context context) {
        this.context = context;
        initMaps();
    }

    /**
     * Builds an Ad with a single creative and an empty brand. If the URL carries a zh_download
     * query parameter, that value is Base64 JSON whose logo and name fill the brand. When the
     * parameter is present but cannot be decoded or parsed, the result is null. A URL without the
     * parameter yields an Ad with no brand name or logo.
     */
    public static Ad createAdFromUrl(String url, Ad.Creative creative) {
        Uri uri = Uri.parse(url);
        String downloadInfo = uri.getQueryParameter("zh_download");

        Ad ad = new Ad();
        if (creative == null) {
            creative = new Ad.Creative();
        }
        ad.creatives = new ArrayList<>();
        ad.creatives.add(creative);
        ad.brand = new Ad.Brand();

        if (downloadInfo != null) {
            ApkWebViewCallBean bean = parseBean(downloadInfo);
            if (bean == null) {
                ad = null;
            } else {
                ad.brand.logo = bean.getLogo();
                ad.brand.name = bean.getName();
            }
        }
        return ad;
    }

    public static AdDownloadManager getInstance() {
        return instance;
    }

    /**
     * Double-checked locking, so concurrent first calls create only one manager; later calls
     * ignore their context.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager(context);
                }
            }
        }
    }

    /**
     * Toasts the given message, then stores and shows an error notification titled with the brand
     * name; tapping it restarts the download through onErrorClicked. It also sends dw_fail and
     * removes the URL from downloading, so a later start is not rejected as a duplicate.
     */
    private void showFailure(final String url, int messageId, Ad.Brand brand) {
        Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show();

        DownloadInfo notification = new DownloadInfo();
        notification.setTitle(brand.name);
        notification.setState(DownloadInfo.DownloadState.COMPLETE);
        notification.setText(activity.getResources().getString(R.string.text_download_retry));
        notification.setId(android.R.drawable.stat_sys_download_done);
        notification.setIcon(logos.get(url));
        notification.setUrl(url);
        notifications.put(url, notification);
        notifier.showErrorNotification(activity, notification);

        activity.runOnUiThread(() -> Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show());
        sendConversionTrack("dw_fail", trackIds.get(url), url);
        if (downloading.containsKey(url)) {
            downloading.remove(url);
        }
    }

    /**
     * Shows the initial progress notification at 0% and stores it, so a tap can repost it.
     */
    private void showStart(final String url, Ad.Brand brand) {
        DownloadInfo notification = new DownloadInfo();
        notification.setProgressText("0");
        notification.setId(android.R.drawable.stat_sys_download);
        notification.setIcon(logos.get(url));
        notification.setUrl(url);
        notification.setText(activity.getResources().getString(R.string.text_download_progress) + "0" + "%");
        notification.setState(DownloadInfo.DownloadState.PROCESS);
        notification.setTitle(brand.name);
        notifications.put(url, notification);
        notifier.showProgressNotification(activity, notification);
    }

    private void updateProgress(String url, String progress, Ad.Brand brand) {
        // Unboxes the flag, so an entry must exist; startAdDownload puts true before any callback
        // can arrive. Once onProgressCancelled sets it to false, no more progress notifications
        // appear while the download keeps running.
        if (progressShown.get(url)) {
            DownloadInfo notification = new DownloadInfo();
            notification.setProgressText(progress);
            notification.setId(android.R.drawable.stat_sys_download);
            notification.setIcon(logos.get(url));
            notification.setUrl(url);
            notification.setText(activity.getResources().getString(R.string.text_download_progress) + progress
                    + "%");
            notification.setState(DownloadInfo.DownloadState.PROCESS);
            notification.setTitle(brand.name);
            notifications.put(url, notification);
            notifier.showProgressNotification(activity, notification);
        }
    }

    /**
     * Sends the action with the first creative's conversion tracks, or an empty list when the ad,
     * its creatives or their tracks are missing.
     */
    private void sendConversionTrack(String action, String zaAdId, String url) {
        List<String> conversionTracks = new ArrayList<>();
        if (ads.get(url) != null && ads.get(url).creatives != null && ads.get(url).creatives.size() > 0
                && ads.get(url).creatives.get(0).conversionTracks != null) {
            conversionTracks = ads.get(url).creatives.get(0).conversionTracks;
        }
        AdCache.sendTracksWithStatistics(context, conversionTracks, action, zaAdId, url);
    }

    public static boolean isApkInstalled(Context context, String url) {
        return ApkDownloader.isApkInstalled(context, url);
    }

    public static String getApkPath(Context context, String url) {
        return ApkDownloader.getApkPath(context, url);
    }

    /**
     * True only when the URL has a zh_download query parameter. Empty input gives false, and a URI
     * that refuses query lookup is caught and also gives false.
     */
    public static boolean isDownloadUrl(String url) {
        boolean isDownloadUrl = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String downloadInfo = uri.getQueryParameter("zh_download");
                isDownloadUrl = downloadInfo != null;
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
        return isDownloadUrl;
    }

    /**
     * Decodes with the default Base64 flags and builds the string from the bytes using the
     * platform charset.
     */
    public static String decodeBase64(String keyZhDowload) {
        return new String(Base64.decode(keyZhDowload.getBytes(), Base64.DEFAULT));
    }

    /**
     * Returns null instead of throwing when the text is not valid Base64
     * (IllegalArgumentException) or not JSON for ApkWebViewCallBean (IOException).
     */
    protected static ApkWebViewCallBean parseBean(String download) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            ApkWebViewCallBean callBackBean = objectMapper.readValue(decodeBase64(download), ApkWebViewCallBean
                    .class);
            return callBackBean;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initMaps() {
        ads = new HashMap<>();
        trackIds = new HashMap<>();
        downloading = new HashMap<>();
        started = new HashMap<>();
        notifications = new HashMap<>();
        logos = new HashMap<>();
        progressShown = new HashMap<>();
        progressValues = new HashMap<>(4);
        retrying = new HashMap<>(4);

        downloader = ApkDownloader.getInstance(context);
        notifier = new DownloadNotifier(context, this);
        // Connection changes are handled on the main thread and ignored unless the downloader
        // holds at least one task; a lost connection calls resumePending.
        NetworkStateMonitor.INSTANCE.onConnectionChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .filter((Predicate<NetworkStateMonitor.ConnectionChange>) connectionData -> downloader.hasActiveTasks())
                .subscribe((Consumer<NetworkStateMonitor.ConnectionChange>) connectionData -> {
                    if (connectionData.isConnected()) {
                        switch (connectionData.getType()) {
                        }
                    } else {
                        resumePending();
                    }
                }, (Consumer<Throwable>) Throwable::printStackTrace);
    }

    private void resumePending() {
        for (String url : downloading.keySet()) {
        }
    }

    public static boolean isApkUrl(String adLink) {
        boolean isApk = false;
        if (!TextUtils.isEmpty(adLink)) {
            Uri uri = Uri.parse(adLink);
            String path = uri.getPath();
            isApk = isDownloadUrl(adLink) || (path != null && path.endsWith(".apk"));
        }
        return isApk;
    }

    /**
     * Builds a completion notification that the notifier uses to install the file, and also opens
     * the file directly. It then removes the URL from downloading, so a fresh start is possible.
     */
    private void showInstallPrompt(String url) {
        File file = new File(ApkDownloader.getApkPath(activity, url));
        DownloadInfo notification = new DownloadInfo();
        notification.setTitle(activity.getResources().getString(R.string.text_download_success));
        notification.setState(DownloadInfo.DownloadState.COMPLETE);
        notification.setText(activity.getResources().getString(R.string.text_download_install));
        notification.setId(android.R.drawable.stat_sys_download_done);
        notification.setIcon(logos.get(url));
        notification.setUrl(url);
        notifier.installApk(activity, file, notification);
        FileOpenUtils.openFile(context, file, null);
        if (downloading.containsKey(url)) {
            downloading.remove(url);
        }
    }

    /**
     * Restarts a URL only if startAdDownload has already stored its ad, reusing the stored
     * tracking id; otherwise it does nothing.
     */
    public void startDownload(android.support.v7.app.AppCompatActivity activity, String url) {
        if (ads.get(url) != null) {
            startAdDownload(activity, url, ads.get(url), trackIds.get(url));
        }
    }

    /**
     * The first call for a URL keeps its ad and tracking id and sends dw_start; later calls keep
     * those first values. Steps up to the logo load run on an io thread, and the rest run on the
     * main thread.
     */
    public void startAdDownload(final android.support.v7.app.AppCompatActivity activity, final String url, final Ad ad, final String zaAdId) {
        progressShown.put(url, true);
        this.activity = activity;
        if (!trackIds.containsKey(url)) {
            trackIds.put(url, zaAdId);
        }

        if (!ads.containsKey(url)) {
            ads.put(url, ad);
        }

        if (!started.containsKey(url)) {
            started.put(url, true);
            sendConversionTrack("dw_start", zaAdId, url);
        }

        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitter.onNext(url);
        })
                .filter((Predicate<String>) s -> {
                    // An archive that already sits at the APK path goes straight to the install
                    // prompt instead of being downloaded again.
                    if (isApkInstalled(context, url)) {
                        showInstallPrompt(url);
                        return false;
                    }
                    return true;
                })
                .filter((Predicate<String>) s -> {
                    // Claims the URL in downloading, so a second call while the first is still
                    // running stops here.
                    if (!downloading.containsKey(s)) {
                        downloading.put(s, true);
                        return true;
                    }
                    return false;
                })
                .filter((Predicate<String>) s -> {
                    // Without a network connection the chain shows a toast and stops.
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        activity.runOnUiThread(() -> Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show());
                        return false;
                    }
                    return true;
                })
                .map((Function<String, String>) s -> {
                    activity.runOnUiThread(() -> Toast.makeText(activity, R.string.text_download_start, Toast.LENGTH_SHORT).show());
                    return s;
                })
                .map((Function<String, String>) s -> {
                    showStart(url, ad.brand);
                    return s;
                })
                .map((Function<String, Bitmap>) s -> {
                    // Glide's into(100, 100).get() blocks until the bitmap is ready, which is why
                    // this step sits before observeOn and runs on the io scheduler.
                    Bitmap logo = (Bitmap) Glide.with(activity)
                            .load(ad.brand.logo)
                            .asBitmap()
                            .into(100, 100).get();
                    return logo;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((Function<Bitmap, Bitmap>) s -> {
                    logos.put(url, s);
                    return s;
                })
                .compose(downloader.download(url, new DownloadCallback() {
                    @Override
                    void onComplete(String url, String path) {
                        super.onComplete(url, path);
                        if (!CollectionUtils.isNullOrEmpty(listeners)) {
                            for (DownloadCallback callback : listeners) {
                                callback.onComplete(url, path);
                            }
                        }
                    }

                    @Override
                    void onError(String url, Throwable e, int messageId) {
                        super.onError(url, e, messageId);
                        // Shows the failure notification first, then clears the cached percent, so
                        // getProgress returns null for this URL.
                        showFailure(url, messageId, ad.brand);
                        progressValues.remove(url);
                        if (!CollectionUtils.isNullOrEmpty(listeners)) {
                            for (DownloadCallback callback : listeners) {
                                callback.onError(url, e, messageId);
                            }
                        }
                        if (retrying.containsKey(url)) {
                            retrying.remove(url);
                        }
                    }

                    @Override
                    void onStart(String url) {
                        super.onStart(url);
                        // A (re)started task resets the progress notification to 0%.
                        updateProgress(url, "0", ad.brand);
                        if (!CollectionUtils.isNullOrEmpty(listeners)) {
                            for (DownloadCallback callback : listeners) {
                                callback.onStart(url);
                            }
                        }
                        if (retrying.containsKey(url)) {
                            retrying.remove(url);
                        }
                    }

                    @Override
                    void onProgress(String url, String progress) {
                        // The downloader's progress is a whole percent such as "42"; it is stored
                        // so getProgress can report it.
                        updateProgress(url, progress, ad.brand);
                        progressValues.put(url, progress);
                        if (!CollectionUtils.isNullOrEmpty(listeners)) {
                            for (DownloadCallback callback : listeners) {
                                callback.onProgress(url, progress);
                            }
                        }
                        if (retrying.containsKey(url)) {
                            retrying.remove(url);
                        }
                    }
                }))
                .subscribe((Consumer<File>) file -> {
                    // Runs when the downloader emits the finished file. It clears retry and
                    // progress state, prompts to install, and sends dw_complete followed by
                    // install_success.
                    if (retrying.containsKey(url)) {
                        retrying.remove(url);
                    }
                    progressValues.remove(url);
                    showInstallPrompt(url);
                    sendConversionTrack("dw_complete", trackIds.get(url), url);
                    sendConversionTrack("install_success", trackIds.get(url), url);
                }, (Consumer<Throwable>) throwable -> {
                    throwable.printStackTrace();
                    // A stream error removes the URL from downloading, so a later startDownload is
                    // not blocked.
                    downloading.remove(url);
                }, () -> {
                });
    }

    /**
     * The list is created lazily, and a callback that is already present is not added twice.
     */
    public void addListener(DownloadCallback callback) {
        if (CollectionUtils.isNullOrEmpty(listeners)) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public boolean isDownloading(String url) {
        return downloading.containsKey(url);
    }

    public void removeListener(DownloadCallback callback) {
        if (!CollectionUtils.isNullOrEmpty(listeners)) {
            listeners.remove(callback);
        }
    }

    /**
     * Acts only on URLs in downloading. stop cancels the task but leaves it stored in the
     * downloader, so resumeDownload can enqueue it again.
     */
    public void pauseDownload(String url) {
        if (downloading.containsKey(url)) {
            downloader.stop(url);
        }
    }

    public void resumeDownload(String url) {
        if (downloading.containsKey(url)) {
            downloader.start(url);
        }
    }

    /**
     * Null before the first progress event and after completion or error.
     */
    public String getProgress(String key) {
        return progressValues.get(key);
    }

    /**
     * True while retrying holds the URL; every download callback and the success handler remove
     * that entry.
     */
    public boolean isRetrying(String url) {
        return retrying.containsKey(url);
    }

    /**
     * Opens the file at the given path through FileOpenUtils.
     */
    public void installApk(String target) {
        File file = new File(target);
        FileOpenUtils.openFile(context, file, null);
    }

    @Override
    public void onProgressClicked(String url) {
        DownloadInfo notification = notifications.get(url);
        if (notification != null) {
            notifier.showProgressNotification(context, notification);
        }
    }

    @Override
    public void onProgressCancelled(String url) {
        progressShown.put(url, false);
        if (downloading.containsKey(url)) {
            downloading.remove(url);
        }
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.text_notification_dismiss, Toast
                    .LENGTH_SHORT).show());
        }
    }

    @Override
    public void onErrorClicked(String url) {
        DownloadInfo notification = notifications.get(url);
        if (notification != null) {
            notifier.showErrorNotification(context, notification);
        }
        if (downloading.containsKey(url)) {
            downloading.remove(url);
        }
        if (activity != null) {
            startDownload(activity, url);
        }
    }

    @Override
    public void onErrorCancelled(String url) {
        if (downloading.containsKey(url)) {
            downloading.remove(url);
        }
        sendConversionTrack("dw_cancel", trackIds.get(url), url);
    }

    /**
     * Base callback whose hooks do nothing by default, so subclasses override only the events they
     * need. The hooks are package-private, so overriding classes must be in this package.
     */
    public static class DownloadCallback {

        void onStart(String url) {

        }

        void onProgress(String url, String progress) {

        }

        void onComplete(String url, String path) {

        }

        void onError(String url, Throwable e, int messageId) {

        }
    }
}
