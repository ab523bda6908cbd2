/*
 * File helpers for choosing storage folders, reading a name's extension, copying a file in full
 * and deleting a tree.
 */
package com.zhihu.android.base.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's folder on external storage, shared between installs.
     */
    public static File getDataDir() {
        // Only builds the path; the folder is not created here and may not exist.
        return new File(Environment.getExternalStorageDirectory(), "zhihu");
    }

    /**
     * The folder for the app's own working files (uploads, downloads), cleared with the cache.
     */
    public static File getFileDir(Context context) {
        File dir = context.getExternalCacheDir();
        // The external cache is null when shared storage is unavailable, so the internal cache is
        // used instead.
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * The part after the last dot of the file name, or "" when there is none.
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the last name part is read, so dots in folder names are ignored: a.b/c gives "",
        // x.tar.gz gives gz and .profile gives profile.
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static void copy(File source, File dest, boolean append) throws IOException {
        // Both streams close even if a read or write throws; with append false, the destination is
        // overwritten.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest, append)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because a folder is deleted only when empty. A child that
                // fails leaves its parent in place, and only the top-level result is returned.
                delete(child);
            }
        }
        return file.delete();
    }
}
