/*
 * Backend stand-in (not the app): the playback and upload statistics endpoint of the in-memory
 * HTTP server that replaces the app's own servers in runs and tests. See BackendServer.
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** Keeps each report's fields, as posted, in "statistics_reports". */
public final class StatisticsPart implements Part {

    @Override
    public void install(BackendServer server) {
        server.route("POST", "/statistics/reports", call -> {
            ObjectNode report = server.table("statistics_reports").addObject();
            for (String pair : new String(call.body(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    report.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return Reply.json(report);
        });
    }
}
