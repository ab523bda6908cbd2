package com.zhihu.android.base.util;

import com.zhihu.android.base.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
    /**
     * Closes the given {@code closeable} and logs any {@code IOException} that occurs.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Writes the entire contents of {@code in} to {@code out}.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        copyLimited(in, out, -1);
    }

    /**
     * Write at most {@code limit} bytes of {@code in} to {@code out}.
     * Pass {@code limit} = -1 to write the entire stream.
     * This method is NOT responsible for closing the given streams.
     */
    public static void copyLimited(InputStream in, OutputStream out, int limit) throws IOException {
        // A limit of -1 selects the unbounded path; any other negative limit would make the chunk
        // size negative.
        if (limit == -1) {
            byte[] buf = new byte[8192];
            int c;
            while ((c = in.read(buf)) != -1) {
                out.write(buf, 0, c);
            }
        } else {
            byte[] buf = new byte[8192];
            // Reads never ask for more than the limit, so a limit of 100 reads at most 100 bytes
            // per call instead of 8192.
            int chunkSize = Math.min(limit, buf.length);
            int c;
            long remaining = limit;
            while ((c = in.read(buf, 0, chunkSize)) != -1) {
                // Once the bytes read reach what is left, only the remainder is written and
                // copying stops, so output never exceeds the limit.
                if (remaining <= c) {
                    out.write(buf, 0, (int) remaining);
                    break;
                }
                out.write(buf, 0, c);
                remaining -= c;
            }
        }
        out.flush();
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        return toByteArray(in, -1);
    }

    public static byte[] toByteArray(InputStream in, int limit) throws IOException {
        // Sizes the buffer to the limit when one is given, so a limit of 0 yields an empty array.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(limit == -1 ? 8192 : limit);
        copyLimited(in, bytes, limit);
        return bytes.toByteArray();
    }
}
