/*
 * Wraps okdownload to fetch APKs into the app's external files directory, one file per URL, named
 * from the URL's hash code. download (an Rx transformer) calls enqueue, which drops empty URLs and
 * rejects URLs that already have a task. startDownload then stores the caller's callback, builds a
 * listener and queues a DownloadTask. The listener forwards start, percent progress, completion
 * and errors to the stored callback, and on completion emits the URL through the Rx emitter, which
 * download maps to the finished File. A task stays in downloadTasks until it completes or fails
 * without a retry; hasActiveTasks and the duplicate check both read that map.
 */
package com.zhihu.android.app.ui.widget.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.exception.ServerCanceledException;
import com.zhihu.android.res.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ApkDownloader {
    /**
     * Built from the context passed to the first getInstance call.
     */
    private static ApkDownloader instance;
    private Context context;
    /**
     * Task built by the most recent startDownload; tasks for each URL are kept in downloadTasks.
     */
    private DownloadTask downloadTask;

    private Map<String, DownloadTask> downloadTasks = new android.support.v4.util.ArrayMap<>();
    /**
     * One callback per URL; a new startDownload for the same URL replaces it.
     */
    private Map<String, AdDownloadManager.DownloadCallback> callbacks = new android.support.v4.util.ArrayMap<>();

    private ApkDownloader(Context context) {
        this.context = context;
        init();
    }

    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader(context);
                }
            }
        }
        return instance;
    }

    /**
     * For example, a URL whose hashCode is -42 maps to the app-specific external files directory
     * plus "/-42.apk".
     */
    public static String getApkPath(Context context, String url) {
        return context.getExternalFilesDir(null).getAbsolutePath() + "/" + getApkFileName(url);
    }

    /**
     * Listener from the most recent startDownload call; start(url) re-enqueues stored tasks with
     * this listener.
     */
    DownloadListener downloadListener;

    /**
     * Stores the callback before enqueuing, because the listener looks callbacks up by the task's
     * URL and would find nothing otherwise.
     */
    private void startDownload(final String url, final AdDownloadManager.DownloadCallback callback, final ObservableEmitter<String> emitter) {
        callbacks.put(url, callback);
        downloadListener = new DownloadListener() {
            @Override
            public void taskStart(DownloadTask task) {
                callbacks.get(task.getUrl()).onStart(task.getUrl());
            }

            @Override
            public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
                Log.v("---", "---download from breakpoint:" + info.getTotalOffset());
            }

            @Override
            public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
                Log.v("---", "---download from begin");
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                Log.v("---", "---download taskEnd:" + cause + " exception:" + realCause);
                switch (cause) {
                    case COMPLETED:
                        // Reports the saved path, removes the task so the URL counts as free, and
                        // pushes the URL to the emitter so download's chain emits the File.
                        callbacks.get(task.getUrl()).onComplete(task.getUrl(), task.getFile().getPath());
                        downloadTasks.remove(task.getUrl());
                        if (emitter != null) {
                            emitter.onNext(task.getUrl());
                        }
                        break;
                    case ERROR:
                        // A server-cancelled error makes okdownload drop the task and its saved
                        // breakpoint, and the partial file is deleted. The download then starts
                        // again from zero with the same callback and emitter, so the original
                        // subscriber still receives the result.
                        if (realCause instanceof ServerCanceledException) {//need retry!
                            OkDownload.with().downloadDispatcher().cancel(task.getId());
                            OkDownload.with().breakpointStore().remove(task.getId());
                            File willDeleteFile = new File(ApkDownloader.getApkPath(context, task.getUrl()));
                            willDeleteFile.delete();
                            startDownload(task.getUrl(), callback, emitter);
                        } else {
                            // Other errors report network_error and free the URL. End causes not
                            // listed here, such as a cancel, leave the task stored.
                            callbacks.get(task.getUrl()).onError(task.getUrl(), realCause, R.string.network_error);
                            downloadTasks.remove(task.getUrl());
                        }
                }
            }

            @Override
            public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
            }

            @Override
            public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
                // progress in percent of the total length, once the length is known
                long totalLength = task.getInfo().getTotalLength();
                // Integer percent of bytes so far over the total; for example 2,500,000 of
                // 10,000,000 gives "25". Until the total length is known, it reports "0".
                callbacks.get(task.getUrl()).onProgress(task.getUrl(), String.valueOf(totalLength > 0 ? task.getInfo().getTotalOffset() * 100L / totalLength : 0));
            }

            @Override
            public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
            }
        };
        File out = new File(getApkPath(context, url));
        // Progress callbacks arrive at most once per 1000 ms, and setPassIfAlreadyCompleted(false)
        // makes a file that is already complete download again rather than end at once.
        downloadTask = new DownloadTask.Builder(url, out.getParentFile().getAbsolutePath(), out.getName()).setMinIntervalMillisCallbackProcess(1000).setPassIfAlreadyCompleted(false)
                .setPriority(100).build();
        downloadTasks.put(url, downloadTask);
        downloadTask.enqueue(downloadListener);
    }

    /**
     * Reports whether the file at this URL's APK path parses as a package archive; it does not
     * query installed packages. A missing or unreadable file, or any exception, gives false.
     */
    public static boolean isApkInstalled(Context context, String url) {
        boolean isInURl = true;
        Log.v("---", "---download exitst status:" + isApkDownloaded(context, url));
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(getApkPath(context, url), PackageManager.GET_ACTIVITIES);
            Log.v("---", "---download install status:" + (info != null));
            if (info == null) {
                isInURl = false;
            } else {
                isInURl = true;
            }
        } catch (Exception e) {
            isInURl = false;
            Log.v("---", "---download install status:false");
        }
        return isInURl;
    }

    /**
     * The name depends only on hashCode, so it can start with a minus sign, and URLs with equal
     * hash codes share one file.
     */
    public static String getApkFileName(String url) {
        return url.hashCode() + ".apk";
    }

    private void init() {

    }

    /**
     * Counts only a non-empty regular file; the result feeds the log line in isApkInstalled.
     */
    private static boolean isApkDownloaded(Context context, String url) {
        File file = new File(getApkPath(context, url));
        return file.isFile() && file.length() > 0;
    }

    /**
     * For each upstream item, starts an enqueue whose emitter fires on completion. The result is
     * switched to io/main schedulers, and the URL is mapped to the File at its APK path.
     */
    public <Upstream> ObservableTransformer<Upstream, File> download(final String url, final AdDownloadManager.DownloadCallback callback) {
        return upstream -> upstream.flatMap(new Function<Upstream, ObservableSource<File>>() {
            @Override
            public ObservableSource<File> apply(Upstream o) {
                return Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    ApkDownloader.this.enqueue(url, callback, emitter);
                })
                        .compose(applySchedulers())
                        .map((Function<String, File>) s -> {
                            String result = getApkPath(context, s);
                            File file = new File(result);
                            // Returns the File only when a regular file exists at that path.
                            if (file.isFile() && file.exists()) {
                                return file;
                            } else {
                                return null;
                            }
                        });

            }
        });
    }

    /**
     * Cancels the task but keeps it in downloadTasks, so start can enqueue it again.
     */
    public void stop(String url) {
        DownloadTask task = downloadTasks.get(url);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Each call runs a one-shot stream that drops an empty URL silently. A URL that already has a
     * task reports text_task_exist to the callback stored for that URL, not the one passed in.
     */
    public void enqueue(final String url, final AdDownloadManager.DownloadCallback callback, final ObservableEmitter<String> emitter) {
        Observable.create((ObservableOnSubscribe<String>) emitter1 -> {
            emitter1.onNext(url);
        })
                .filter((Predicate<String>) s -> !TextUtils.isEmpty(s))
                .filter((Predicate<String>) url1 -> {
                    if (downloadTasks.containsKey(url)) {
                        callbacks.get(url).onError(url, null, R.string.text_task_exist);
                        return false;
                    } else {
                        return true;
                    }
                })
                .subscribe((Consumer<String>) s -> startDownload(url, callback, emitter), (Consumer<Throwable>) throwable -> {
                });
    }


    /**
     * True while any task is stored; AdDownloadManager reacts to network changes only then.
     */
    public boolean hasActiveTasks() {
        return downloadTasks.size() > 0;
    }

    /**
     * Subscribes on an io thread and delivers on the main thread.
     */
    public <Upstream> ObservableTransformer<Upstream, Upstream> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Enqueues the stored task again using the downloadListener field; unknown URLs are ignored.
     */
    public void start(String url) {
        DownloadTask task = downloadTasks.get(url);
        if (task != null) {
            task.enqueue(downloadListener);
        }
    }
}
