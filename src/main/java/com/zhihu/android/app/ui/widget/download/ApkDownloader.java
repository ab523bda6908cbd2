package com.zhihu.android.app.ui.widget.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.okdownload.a.f.h;
import com.liulishuo.okdownload.c_2;
import com.liulishuo.okdownload.d_2;
import com.zhihu.android.res.R;

import d.c.d.e_2;
import d.c.d.g;
import d.c.l;
import d.c.n;
import d.c.p;
import d.c.q;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ApkDownloader {
    private static ApkDownloader instance;
    private Context context;
    private c_2 downloadTask;

    private Map<String, c_2> downloadTasks = new android.support.v4.f.a_2<>();
    private Map<String, AdDownloadManager.DownloadCallback> callbacks = new android.support.v4.f.a_2<>();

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

    public static String getApkPath(Context context, String url) {
        return context.getExternalFilesDir(null).getAbsolutePath() + "/" + getApkFileName(url);
    }

    com.liulishuo.okdownload.a_2 downloadListener;

    private void startDownload(final String url, final AdDownloadManager.DownloadCallback callback, final d.c.m<String> emitter) {
        callbacks.put(url, callback);
        downloadListener = new com.liulishuo.okdownload.a_2() {
            @Override
            public void a(c_2 task) {
                callbacks.get(task.i()).onStart(task.i());
            }

            @Override
            public void a(c_2 task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void a(c_2 task, int blockIndex, long contentLength) {

            }

            @Override
            public void a(c_2 task, int blockIndex, Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void a(c_2 task, com.liulishuo.okdownload.a.a.b_2 info) {
                Log.v("---", "---download from breakpoint:" + info.f());
            }

            @Override
            public void a(c_2 task, com.liulishuo.okdownload.a.a.b_2 info, com.liulishuo.okdownload.a.b.b_2 cause) {
                Log.v("---", "---download from begin");
            }

            @Override
            public void a(c_2 task, com.liulishuo.okdownload.a.b.a_2 cause, Exception realCause) {
                Log.v("---", "---download taskEnd:" + cause + " exception:" + realCause);
                switch (cause) {
                    case COMPLETED:
                        callbacks.get(task.i()).onComplete(task.i(), task.l().getPath());
                        if (emitter != null) {
                            emitter.a(task.i());
                        } else {
                            downloadTasks.remove(task.i());
                        }
                        break;
                    case ERROR:
                        if (realCause instanceof h) {//need retry!
                            d_2.j().a().a(task.c());
                            d_2.j().c().b(task.c());
                            File willDeleteFile = new File(ApkDownloader.getApkPath(context, task.i()));
                            willDeleteFile.delete();
                            startDownload(task.i(), callback, emitter);
                        } else {
                            callbacks.get(task.i()).onError(task.i(), realCause, R.string.network_error);
                            downloadTasks.remove(task.i());
                        }
                }
            }

            @Override
            public void a(c_2 task, Map<String, List<String>> requestHeaderFields) {
            }

            @Override
            public void b(c_2 task, int blockIndex, long increaseBytes) {
                // progress in percent of the total length
                callbacks.get(task.i()).onProgress(task.i(), String.valueOf(task.u().f() * 100L / task.u().g()));
            }

            @Override
            public void b(c_2 task, int responseCode, Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void c(c_2 task, int blockIndex, long contentLength) {
            }
        };
        File out = new File(getApkPath(context, url));
        downloadTask = new c_2.a_2(url, out.getParentFile().getAbsolutePath(), out.getName()).a(1000).a(false)
                .b(100).a();
        downloadTasks.put(url, downloadTask);
        downloadTask.a(downloadListener);
    }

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

    public static String getApkFileName(String url) {
        return url.hashCode() + ".apk";
    }

    private void init() {

    }

    private static boolean isApkDownloaded(Context context, String url) {
        File file = new File(getApkPath(context, url));
        return file.isFile() && file.length() > 0;
    }

    public <Upstream> q<Upstream, File> download(final String url, final AdDownloadManager.DownloadCallback callback) {
        return upstream -> upstream.a(new e_2<Upstream, p<File>>() {
            @Override
            public p<File> apply(Upstream o) {
                return l.a((n<String>) emitter -> {
                    ApkDownloader.this.enqueue(url, callback, emitter);
                })
                        .a(applySchedulers())
                        .b((e_2<String, File>) s -> {
                            String result = getApkPath(context, s);
                            File file = new File(result);
                            if (file.isFile() && file.exists()) {
                                return file;
                            } else {
                                return null;
                            }
                        });

            }
        });
    }

    public void stop(String url) {
        downloadTask.w();
    }

    public void enqueue(final String url, final AdDownloadManager.DownloadCallback callback, final d.c.m<String> emitter) {
        l.a((n<String>) emitter1 -> {
            emitter1.a(url);
        })
                .a((g<String>) s -> !TextUtils.isEmpty(s))
                .a((g<String>) url1 -> {
                    if (downloadTasks.containsKey(url)) {
                        callbacks.get(url).onError(url, null, R.string.text_task_exist);
                        return false;
                    } else {
                        return true;
                    }
                })
                .a((d.c.d.d_2<String>) s -> startDownload(url, callback, emitter), (d.c.d.d_2<Throwable>) throwable -> {
                });
    }


    public boolean hasActiveTasks() {
        return downloadTasks.size() > 0;
    }

    public <Upstream> q<Upstream, Upstream> applySchedulers() {
        return upstream -> upstream.b(d.c.i.a_2.b())
                .a(d.c.a.b.a_2.a());
    }

    public void start(String url) {
        downloadTask.a(downloadListener);
    }
}
