/*
 * Measures and clears the app's on-disk and in-memory caches. getCacheSize adds the image cache
 * size, the FileUtils file directory and the context cache directory minus its settings
 * subdirectory. clearCache empties the same places plus the live audio and media cache
 * directories. Both walk directory trees through getDirSize and the delete helpers, and each
 * directory step sits in its own try so one failure does not stop the rest.
 */
package com.zhihu.android.lite.util;

import android.content.Context;

import com.zhihu.android.app.util.ImageCacheUtils;
import com.zhihu.android.base.util.FileUtils;
import com.zhihu.media.MediaCache;

import java.io.File;
import java.util.Locale;

public class CacheUtils {
    private static long cachedTotal = 0;

    public static long getCacheSize(Context context) {
        long totalSize = 0;

        long imageCache = ImageCacheUtils.getCacheSize();

        File dir = FileUtils.getFileDir(context);
        long fileCache = 0;
        try {
            fileCache = getDirSize(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }


        File cacheDir = getCacheDir(context);
        long appCache = 0;
        try {
            appCache = getDirSize(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The settings subdirectory is subtracted because clearCache passes it as the exclusion;
        // e.g. a 5 MB cache dir holding 1 MB of settings counts as 4 MB.
        File insDiskCacheDir = new File(cacheDir, "com.instabug.library.settings");
        long insDiskCache = 0;
        try {
            insDiskCache = getDirSize(insDiskCacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appCache -= insDiskCache;

        totalSize = imageCache + fileCache + appCache;

        return totalSize;
    }

    /**
     * Sums file lengths recursively. A plain file, a missing directory or an unreadable one gives
     * a null listing and counts as 0. A null dir throws, which the callers catch.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return size;
        }
        for (File subFile : files) {
            if (subFile.isDirectory()) {
                size += getDirSize(subFile);
            } else {
                size += subFile.length();
            }
        }
        return size;
    }

    public static String formatSize(long total) {
        // Thresholds are binary: 1073741824 bytes and up shows GB, 1048576 and up shows MB, 1024
        // and up shows KB. E.g. 1572864 gives "1.50 MB"; KB uses integer division, so 1536 gives
        // "1 KB" and anything under 1024 gives "0 KB".
        if (total >= 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2f GB",
                    total * 1.0f / (1024 * 1024 * 1024));
        } else if (total >= 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2f MB", total * 1.0f
                    / (1024 * 1024));
        } else if (total >= 1024) {
            return String.format(Locale.CHINA, "%d KB",
                    total / 1024);
        }
        return "0 KB";
    }

    /**
     * Deletes every file not equal to exclude (File.equals compares paths) and recurses into
     * subdirectories with the same exclude. It then tries to delete dir itself; that delete
     * returns false while anything is left inside.
     */
    public static boolean deleteDirExcluding(File dir, File exclude) {
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }

        File[] children = dir.listFiles();
        for (int i = 0, size = children.length; i < size; i++) {
            File child = children[i];
            if (child.isFile()) {
                if (exclude != null) {
                    if (!exclude.equals(child)) {
                        deleteFile(child);
                    }
                } else {
                    deleteFile(child);
                }
            } else {
                deleteDirExcluding(child, exclude);
            }
        }
        return dir.delete();
    }

    public static void clearCache(Context context) {

        ImageCacheUtils.clearMemoryCache();

        File cacheDir = getCacheDir(context);
        try {
            deleteDirExcluding(cacheDir, new File(cacheDir, "com.instabug.library.settings"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        File dir = FileUtils.getFileDir(context);
        try {
            deleteDirExcluding(dir, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //直播音频
        try {
            clearAudioCache(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            clearMediaCache(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike deleteDirExcluding, this stops at the first child that fails to delete, yet still
     * calls dir.delete(), which then returns false for the non-empty directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir.exists() && dir.isDirectory()) {//判断是否是目录
            File[] children = dir.listFiles();
            for (int i = 0, size = children.length; i < size; i++) {//遍历删除目录中的文件、文件夹
                boolean isSuccess = false;
                File childFile = children[i];
                if (childFile.isFile()) {
                    isSuccess = deleteFile(childFile);
                } else {
                    isSuccess = deleteDir(childFile);
                }

                if (!isSuccess) {
                    break;//未删除成功，退出遍历
                }
            }
            return dir.delete();
        }
        return false;//不是目录
    }

    /**
     * getAudioDir creates the live/audio path under getFilesDir if it is missing, and deleteDir
     * then removes that directory with its contents.
     */
    public static void clearAudioCache(Context context) {
       deleteDir(getAudioDir(context));
    }

    public static boolean deleteFile(File file) {
        if (file != null && file.isFile() && file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    public static void clearMediaCache(Context context) {
        MediaCache.clear();
       deleteDir(new File(context.getCacheDir(), "media_cache"));
    }

    static File getLiveDir(Context context) {
        File dir = new File(getFilesDir(context), "live");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File getCacheDir(Context context) {
        // A null context yields a null directory; getDirSize or deleteDirExcluding then throws on
        // it, and the callers' catch blocks absorb that.
        return context == null ? null : context.getCacheDir();
    }

    private static File getFilesDir(Context context) {
        return context == null ? null : context.getFilesDir();
    }

    private static File getAudioDir(Context context) {
        File dir = new File(getLiveDir(context), "audio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

}
