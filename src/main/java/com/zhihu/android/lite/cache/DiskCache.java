/*
 * Stores strings in OkHttp's DiskLruCache, one value per entry. Each caller key is hashed to an
 * MD5 hex name before every lookup, edit or removal, and content is written and read as text in
 * the platform default charset. I/O failures are swallowed: writes and removals report false and
 * reads return null, so callers cannot tell a missing entry from a failed read.
 */
package com.zhihu.android.lite.cache;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;

class DiskCache {

    /**
     * Lowercase hex digits, indexed by a 4-bit value.
     */
    static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private DiskLruCache diskLruCache;

    private DiskCache() {
    }

    public static DiskCache open(File directory, long maxSize, int appVersion) {
        DiskCache diskCache = new DiskCache();
        // A value count of 1 gives each entry a single file at index 0. DiskLruCache starts empty
        // when its journal was written under a different appVersion.
        diskCache.diskLruCache = DiskLruCache.create(FileSystem.SYSTEM, directory, appVersion, 1, maxSize);
        return diskCache;
    }

    protected String hashKey(String key) {
        try {
            // MD5 produces 16 bytes, so the name has 32 characters. The key's bytes use the
            // default charset.
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            byte[] bytes = messageDigest.digest(key.getBytes());
            char[] hexResult = new char[bytes.length * 2];
            int index = 0;
            for (byte b : bytes) {
                // b >> 4 keeps the sign, so the mask keeps only the high nibble. Example: byte
                // 0xAB (-85) >> 4 is -6, and & 0xf gives 10, which maps to 'a'; the low nibble,
                // -85 & 0xf, gives 11, which maps to 'b'.
                hexResult[index++] = HEX_DIGITS[b >> 4 & 0xf];
                hexResult[index++] = HEX_DIGITS[b & 0xf];
            }
            return new String(hexResult);
        } catch (Exception e) {
            // If the MD5 algorithm is unavailable, the failure surfaces as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public boolean isClosed() {
        return diskLruCache.isClosed();
    }

    public boolean putString(String key, String content) {
        try {
            // Null content, which is what JsonCache's serialize returns on failure, writes nothing
            // and returns false.
            if (content != null) {
                DiskLruCache.Editor editor = diskLruCache.edit(hashKey(key));
                BufferedSink bufferedSink = Okio.buffer(editor.newSink(0));
                bufferedSink.writeString(content, Charset.defaultCharset());
                bufferedSink.close();
                // The new value becomes readable through get only after commit.
                editor.commit();
                return true;
            }
        } catch (IOException e) {
        }
        return false;
    }

    public Source getSource(String key) {
        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(hashKey(key));
            if (snapshot != null) {
                // Returns an open source for value 0, which the caller must close, as getString
                // does.
                return snapshot.getSource(0);
            }
        } catch (IOException e) {
        }
        return null;
    }

    public String getString(String key) {
        try {
            Source source = getSource(key);
            if (source != null) {
                BufferedSource bufferedSource = Okio.buffer(source);
                try {
                    return bufferedSource.readString(Charset.defaultCharset());
                } finally {
                    // Closed in finally, so the snapshot's file is released even when reading
                    // fails.
                    bufferedSource.close();
                }
            }
        } catch (IOException e) {
        }
        return null;
    }

    public boolean remove(String key) {
        try {
            // Returns false when no entry existed or when the removal failed with an IOException.
            return diskLruCache.remove(hashKey(key));
        } catch (IOException e) {
            return false;
        }
    }

}
