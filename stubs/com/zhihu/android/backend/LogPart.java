/*
 * Backend stand-in (not the app): the log collector that takes the app's analytics uploads in place
 * of the log host. It decodes each gzip'd ZaLogEntry or ZaLogBatchEntry and keeps what it received
 * in memory, under the key "za_logs" of the data.
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zhihu.za.proto.ZaLogBatchEntry;
import com.zhihu.za.proto.ZaLogEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Routes (the app's log base URL is this server's base URL + "api/v1"):
 * <pre>
 * POST /api/v1/logs/entry   one ZaLogEntry                       200, or 400 when it doesn't decode
 * POST /api/v1/logs/batch   a ZaLogBatchEntry; X-ZA-Batch-Size   200, or 400 when it doesn't decode
 *                           must give its number of entries
 * </pre>
 * Each received entry is kept as {"batch": n, "log_type": "...", "entry": base64 of its bytes};
 * batch is 0 for a single entry and counts the batches from 1.
 */
public class LogPart implements Part {

    private BackendServer server;
    private int batches;

    @Override
    public void install(BackendServer server) {
        this.server = server;
        server.route("POST", "/api/v1/logs/entry", call -> {
            ZaLogEntry entry;
            try {
                entry = ZaLogEntry.ADAPTER.decode(gunzip(call));
            } catch (IOException e) {
                return Reply.error(400, 400, "not a log entry: " + e.getMessage());
            }
            keep(0, Collections.singletonList(entry));
            return Reply.status(200);
        });
        server.route("POST", "/api/v1/logs/batch", call -> {
            ZaLogBatchEntry batch;
            try {
                batch = ZaLogBatchEntry.ADAPTER.decode(gunzip(call));
            } catch (IOException e) {
                return Reply.error(400, 400, "not a log batch: " + e.getMessage());
            }
            if (!String.valueOf(batch.entry.size()).equals(call.header("X-ZA-Batch-Size"))) {
                return Reply.error(400, 400, "batch size " + call.header("X-ZA-Batch-Size") + " for " + batch.entry.size() + " entries");
            }
            keep(++batches, batch.entry);
            return Reply.status(200);
        });
    }

    private static byte[] gunzip(Call call) throws IOException {
        if (!"gzip".equals(call.header("Content-Encoding"))) {
            return call.body();
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(call.body()))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void keep(int batch, List<ZaLogEntry> entries) {
        for (ZaLogEntry entry : entries) {
            ObjectNode kept = server.table("za_logs").addObject();
            kept.put("batch", batch);
            kept.put("log_type", String.valueOf(entry.log_type));
            kept.put("entry", Base64.getEncoder().encodeToString(entry.encode()));
        }
    }
}
