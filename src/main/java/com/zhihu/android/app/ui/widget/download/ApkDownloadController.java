/*
 * Shows and drives a bottom download bar for one APK. It places an ApkDownloadView in a given
 * RelativeLayout, passes the button's clicks to AdDownloadManager and an ActionAdapter, and copies
 * manager callbacks for its own url back onto the view. Four static maps, keyed by the
 * constructor's url string, outlive each controller, so a new controller built with the same key
 * can call restoreState to find a running or finished download and redraw the bar with its saved
 * title and icon. Manager callbacks reach it only after addListener, which several paths call;
 * unregister removes it.
 */
package com.zhihu.android.app.ui.widget.download;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.download.R;

import java.util.HashMap;

public class ApkDownloadController extends AdDownloadManager.DownloadCallback
        implements ApkDownloadProgressButton.ProgressListener {

    /**
     * Static, so every controller in the process shares it: maps key to the url of a download that
     * was requested and is not yet known to have completed or stopped.
     */
    private static HashMap<String, String> downloadingUrls = new HashMap<>(4);
    /**
     * Maps key to a url whose download completed or whose APK was already found on request;
     * restoreState and onInstall read it.
     */
    private static HashMap<String, String> installedUrls = new HashMap<>(4);
    /**
     * Maps key to the last values passed to setName and setIcon, which restoreMeta replays.
     */
    private static HashMap<String, String> titles = new HashMap<>(4);
    private static HashMap<String, String> icons = new HashMap<>(4);
    private RelativeLayout parentLayout;
    private ApkDownloadView downloadView;
    private Context context;
    private ActionAdapter listener;
    /**
     * The url actually downloaded; it starts null and is set by setUrl, restoreState or onInstall,
     * separately from key.
     */
    private String url;
    /**
     * Lookup key into the static maps; it is the constructor's url argument, which is never copied
     * into url.
     */
    private String key;
    /**
     * Whether downloadView is currently a child of parentLayout; it stops showView and hideView
     * from adding or removing twice.
     */
    private boolean added = false;
    private RelativeLayout.LayoutParams layoutParams;

    public ApkDownloadController(Context context, RelativeLayout parentLayout, String url) {
        this.context = context;
        this.parentLayout = parentLayout;
        this.key = url;
        downloadView = new ApkDownloadView(context);
    }

    /**
     * Registers with the manager before pushing the restored progress and button state (1
     * downloading, 2 paused) onto the view.
     */
    private void updateProgress(int progress, int state) {
        AdDownloadManager.getInstance().addListener(this);
        downloadView.updateProgress(progress, state);
    }

    /**
     * Slides the bar from one view-height below its place up to 0 over 1000 ms; showView sets the
     * starting offset first.
     */
    private void animateIn() {
        ObjectAnimator.ofFloat(downloadView, "translationY", downloadView.getHeight(), 0).setDuration(1000).start();
    }

    /**
     * Empty or missing entries are skipped, so the view keeps whatever it already shows.
     */
    private void restoreMeta() {
        String title = titles.get(key);
        String icon = icons.get(key);
        if (!TextUtils.isEmpty(title)) {
            setName(title);
        }
        if (!TextUtils.isEmpty(icon)) {
            setIcon(icon);
        }
    }

    private void showAndRegister() {
        showView();
        AdDownloadManager.getInstance().addListener(this);
    }

    @Override
    public void onStart() {
        // Runs on a click in the not-started state; it acts only when a listener is set and a
        // network is available, registering for callbacks and putting the button into the
        // downloading state. Without a network only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {

                AdDownloadManager.getInstance().addListener(this);

                listener.onPause();
                downloadView.setDownloaded();
            }
        } else {
            ToastUtils.showToast(context, R.string.network_error);
        }
    }

    /**
     * Also makes this controller the button's ProgressListener, so button clicks reach it only
     * after this call.
     */
    public void setListener(ActionAdapter listener) {
        this.listener = listener;
        downloadView.setProgressListener(this);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    void onComplete(String url, String path) {
        // The manager reports every url it handles, so each callback filters on this.url. On
        // completion the key moves from the downloading map to the installed map, and a later
        // restoreState then shows the install state.
        if (url.equals(this.url)) {
            downloadView.setCompleted();
            downloadingUrls.remove(key);
            installedUrls.put(key, this.url);
        }
    }

    @Override
    void onError(String url, Throwable t, int code) {
        // Only the button state changes; the key stays in downloadingUrls.
        if (url.equals(this.url)) {
            downloadView.setFailed();
        }
    }

    @Override
    public void onPause() {
        // Acts only when a listener is set; the button switches itself to state 2 right after this
        // returns.
        if (listener != null) {
            AdDownloadManager.getInstance().pauseDownload(url);
            listener.onStart();
        }
    }

    @Override
    void onStart(String url) {
        if (url.equals(this.url)) {
            downloadView.setDownloaded();
        }
    }

    @Override
    void onProgress(String url, String progress) {
        try {
            // Progress arrives as a string. A parse failure, such as "42.5", is caught and logged
            // and leaves the view unchanged.
            if (this.url.equals(url)) {
                downloadView.setProgress(Integer.parseInt(progress));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Resumes from paused only when a listener is set and a network is available, then puts
        // the button back into the downloading state.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                AdDownloadManager.getInstance().resumeDownload(url);
                listener.onResume();
                downloadView.setDownloaded();
            }
        } else {
            ToastUtils.showToast(context, R.string.network_error);
        }
    }

    public void setIcon(String uri) {

        // Stored under key so that restoreMeta on a later controller can reapply it.
        icons.put(key, uri);

        downloadView.setIcon(uri);
    }

    @Override
    public void onInstall() {
        // After a restore the url may be known only through installedUrls, so it is looked up
        // there when unset.
        if (TextUtils.isEmpty(url)) {
            url = installedUrls.get(key);
        }
        if (!TextUtils.isEmpty(url)) {
            // Installs only when isApkInstalled reports true for this url; the APK path is derived
            // from the context and url.
            if (AdDownloadManager.isApkInstalled(context, url)) {
                AdDownloadManager.getInstance().installApk(AdDownloadManager.getApkPath(context, url));
            }
        }
    }

    public void setName(String name) {
        titles.put(key, name);
        downloadView.setName(name);
    }

    @Override
    public void onRetry() {
        // Retry after a failure uses the same network and listener checks as onStart, without
        // registering again.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onPause();
                downloadView.setDownloaded();
            }
        } else {
            ToastUtils.showToast(context, R.string.network_error);
        }
    }

    public String getUrl() {
        return url;
    }

    public void showView() {
        if (!added) {
            // Built once: full width, 56dp tall, pinned to the parent's bottom.
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils2.dpToPixel(context, 56.0F));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            // Offset by the current height before adding; a view never laid out has height 0, so
            // it then appears without sliding.
            downloadView.setTranslationY(downloadView.getHeight());
            parentLayout.addView(downloadView, layoutParams);
            animateIn();
            added = true;
        }
    }

    public void hideView() {
        if (added) {
            // A failure in removeView is logged and added is still cleared, so showView can add
            // the view again.
            try {
                downloadView.setTranslationY(0);
                parentLayout.removeView(downloadView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            added = false;
        }
    }

    /**
     * Checks downloadingUrls first: a retrying download shows state 2 and an active one state 1,
     * each with saved meta; if the manager reports neither, the stale entry is dropped and nothing
     * is shown. Otherwise installedUrls decides: if isApkInstalled is false the entry is dropped
     * and the bar is reset and hidden, else the bar shows the install state.
     */
    public void restoreState() {
        url = downloadingUrls.get(key);
        if (!TextUtils.isEmpty(url)) {
            int progress = 0;
            try {
                // Progress stays 0 when the manager's string cannot be parsed as an integer.
                progress = Integer.parseInt(AdDownloadManager.getInstance().getProgress(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AdDownloadManager.getInstance().isRetrying(url)) {
                showAndRegister();
                updateProgress(progress, 2);
                restoreMeta();
            } else if (AdDownloadManager.getInstance().isDownloading(url)) {
                showAndRegister();
                updateProgress(progress, 1);
                restoreMeta();
            } else {
                downloadingUrls.remove(key);
            }
        } else {
            url = installedUrls.get(key);
            if (!TextUtils.isEmpty(url)) {
                if (!AdDownloadManager.isApkInstalled(context, url)) {
                    installedUrls.remove(key);
                    downloadView.resetState();
                    hideView();
                } else {
                    showView();
                    restoreMeta();
                    downloadView.setCompleted();
                }
            }
        }
    }

    public void unregister() {
        AdDownloadManager.getInstance().removeListener(this);
    }


    /**
     * Uses the url from setUrl. If isApkInstalled is false, the bar is shown and registered, moves
     * to the downloading state, and key is recorded as downloading; otherwise the bar goes
     * straight to the install state and key is recorded as installed.
     */
    public void onDownloadRequested() {
        if (!AdDownloadManager.isApkInstalled(context, url)) {
            showAndRegister();
            downloadView.setDownloaded();
            downloadingUrls.put(key, url);
        } else {
            showView();
            restoreMeta();
            downloadView.setCompleted();
            installedUrls.put(key, url);
        }
    }

    /**
     * Its methods do nothing, so callers override only the hooks they need.
     */
    public static class ActionAdapter {

        public void onStart() {

        }

        public void onPause() {

        }

        public void onResume() {

        }
    }

}
