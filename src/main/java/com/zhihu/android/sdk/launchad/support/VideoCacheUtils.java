/*
 * Keeps ad video files at files/launch_ad_video/videoId/fileName. writeFile creates the folder and
 * writes through a temp file, exists checks a single path, and deleteFile removes a file or a
 * folder's direct contents.
 */
package com.zhihu.android.sdk.launchad.support;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of ad videos: the playlist and its segments in one folder per video id.
 */
public class VideoCacheUtils {
    private static final String CACHE_DIR = "launch_ad_video";

    public static String getFilePath(Context context, String videoId, String fileName) {
        // videoId and fileName become path parts, so both must be non-null.
        return new File(new File(new File(context.getFilesDir(), CACHE_DIR), videoId), fileName).getAbsolutePath();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    public static void writeFile(Context context, String videoId, String fileName, byte[] data) throws IOException {
        File file = new File(getFilePath(context, videoId, fileName));
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        }
        // If the rename fails, the temp file is removed and any earlier file stays; no error is
        // thrown.
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    /**
     * Deletes a file, or a folder with the files in it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            // Only direct children are deleted. A subfolder that isn't empty stays, and then
            // deleting the folder itself fails too.
            for (File child : children) {
                child.delete();
            }
        }
        file.delete();
    }
}
