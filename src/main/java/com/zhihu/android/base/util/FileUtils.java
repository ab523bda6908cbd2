package com.zhihu.android.base.util;

import android.os.Environment;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * The extension of a file name or path without the dot ("a/b.apk" gives "apk"), or "" when it
     * has none.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot + 1) : "";
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's folder on external storage. */
    public static File getDataDir() {
        return new File(Environment.getExternalStorageDirectory(), "zhihu");
    }
}
