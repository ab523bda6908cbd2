/*
 * Maps an image URL to a fixed file under files/launch_ad, named by the MD5 of the URL's UTF-8
 * bytes. download fetches the bytes with OkHttp synchronously, and save writes them through a temp
 * file. isCached, getCachePath and delete compute the same path, so one URL always resolves to one
 * file.
 */
package com.zhihu.android.sdk.launchad.support;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Files of ad images, one per URL, named by the URL's MD5 in the app's files folder.
 */
public class AdResourceUtils {
    private static final String CACHE_DIR = "launch_ad";

    private static File getCacheFile(Context context, String url) {
        try {
            // BigInteger with signum 1 reads the digest as a positive number, and %032x pads
            // leading zeros, so every name is exactly 32 hex digits.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(new File(context.getFilesDir(), CACHE_DIR), String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException | IOException e) {
            // MD5 and UTF-8 are required on Java platforms, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String getCachePath(Context context, String url) {
        // A null or empty URL gives null rather than a path.
        return TextUtils.isEmpty(url) ? null : getCacheFile(context, url).getAbsolutePath();
    }

    public static boolean isCached(Context context, String url) {
        return !TextUtils.isEmpty(url) && getCacheFile(context, url).isFile();
    }

    /**
     * Returns the body of a successful GET, or null. timeoutMs above 0 bounds the whole call.
     */
    public static byte[] download(String url, OkHttpClient client, long timeoutMs) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // newBuilder shares the given client's pool and settings, and callTimeout bounds the whole
        // call. A timeout of 0 or less uses the client unchanged.
        OkHttpClient c = timeoutMs > 0 ? client.newBuilder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build() : client;
        // execute blocks the calling thread, so callers must be off the main thread.
        // try-with-resources closes the response on every path.
        try (Response response = c.newCall(new Request.Builder().get().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public static void save(Context context, String url, byte[] data) {
        // Null or empty data writes nothing, so an empty file is never cached.
        if (TextUtils.isEmpty(url) || data == null || data.length == 0) {
            return;
        }
        File file = getCacheFile(context, url);
        file.getParentFile().mkdirs();
        // Writing to a .tmp file first means the final name never points at a half-written file; a
        // failed write deletes the temp file.
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        tmp.renameTo(file);
    }

    public static void delete(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            getCacheFile(context, url).delete();
        }
    }
}
