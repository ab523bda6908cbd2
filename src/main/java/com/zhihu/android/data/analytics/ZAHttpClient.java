/*
 * Posts protobuf-encoded analytics logs, single entries or batches, as gzip-compressed POST bodies
 * and reports whether the server answered with a 2xx status. sendBatch and sendEntry encode their
 * message and pass a path, the bytes and an entry count to postPayload, which picks the base URL
 * from static settings, sets headers, compresses and writes the body. Every exception is printed
 * and becomes false, so callers learn only success or failure.
 */
package com.zhihu.android.data.analytics;

import android.text.TextUtils;

import com.zhihu.android.data.analytics.util.Settings2;
import com.zhihu.za.proto.ZaLogBatchEntry;
import com.zhihu.za.proto.ZaLogEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

class ZAHttpClient {
    public static boolean testMode = false;
    public static String customBaseUrl = null;

    /**
     * Only 200 to 299 count as success, so 204 passes while 304 or 500 fail.
     */
    public static boolean isSuccessCode(int code) {
        return code >= 200 && code < 300;
    }

    public static boolean sendBatch(ZaLogBatchEntry logBatchEntry) {
        // The batch-size header carries the number of entries in the batch.
        return postPayload("/logs/batch", logBatchEntry.encode(), logBatchEntry.entry.size());
    }

    public static boolean sendEntry(ZaLogEntry logEntry) {
        return postPayload("/logs/entry",logEntry.encode(), 1);
    }

    private static boolean postPayload(String path, byte[] encodedLog, int batchSize) {

        HttpURLConnection connection;
        String endPoint;
        try {
            URL url;
            // Settings2's test URL wins only when testMode is on and it is non-empty; next comes a
            // non-empty customBaseUrl, then the built-in test or production host chosen by
            // testMode. With testMode on, an empty test URL and customBaseUrl set, customBaseUrl
            // is used.
            if(!TextUtils.isEmpty(Settings2.testBaseUrl) && testMode){
                endPoint = Settings2.testBaseUrl+path;
            }else if (!TextUtils.isEmpty(customBaseUrl)) {
                endPoint = customBaseUrl + path;
            } else if (testMode) {
                endPoint = "http://test.example:9999/api/v1" + path;
            } else {
                endPoint = "https://logs.example/api/v1" + path;
            }
            url = new URL(endPoint);

            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            // The header matches the body, which gzip() compresses before it is written.
            connection.setRequestProperty("Content-Encoding", "gzip");
            connection.setRequestProperty("X-ZA-Log-Version", "2.3.33");
            connection.setRequestProperty("X-ZA-Batch-Size", String.valueOf(batchSize));
            // Product and platform headers are left out when AnalyticsCore returns null for them.
            if (AnalyticsCore.getInstance().getProduct() != null) {
                connection.setRequestProperty("X-ZA-Product", String.valueOf(AnalyticsCore.getInstance().getProduct().getValue()));
            }

            if (AnalyticsCore.getInstance().getPlatform() != null) {
                connection.setRequestProperty("X-ZA-Platform", String.valueOf(AnalyticsCore.getInstance().getPlatform().getValue()));
            }
            connection.setUseCaches(false);

            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(gzip(encodedLog));
            outputStream.flush();
            outputStream.close();
            // Reading the response code sends the request and waits for the status.
            return isSuccessCode((connection.getResponseCode()));
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compresses fully in memory; the stream is closed before the buffer is read so the gzip
     * trailer is included, then nulled so finally does not close it again. Any failure surfaces as
     * a bare Exception, which postPayload catches.
     */
    private static byte[] gzip(byte[] data) throws Exception {
        byte[] b;
        GZIPOutputStream gzip = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.flush();
            gzip.close();
            gzip = null;
            b = bos.toByteArray();
        } catch (Exception e) {
            // any failure is reported as a plain Exception
            throw new Exception();
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception ex) {
                }
            }
        }
        return b;
    }
}
