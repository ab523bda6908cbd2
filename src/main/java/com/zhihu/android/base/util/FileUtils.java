package com.zhihu.android.base.util;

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
}
