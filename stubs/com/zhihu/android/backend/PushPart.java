/*
 * Backend stand-in (not the app): the push server's endpoints of the in-memory HTTP server that
 * replaces the app's own servers in runs and tests. See BackendServer.
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Topic channels a device (by cloud id) subscribes to, kept under "push_channels" (cloud id ->
 * names; a device not listed gets "push_default_channels"), and the push arrival reports, kept in
 * "push_reports".
 */
public final class PushPart implements Part {

    @Override
    public void install(BackendServer server) {
        server.route("PUT", "/push/channels", call -> {
            String cloudId = call.form("cloud_id");
            if (cloudId == null || cloudId.isEmpty()) {
                return Reply.error(400, 400, "cloud_id is required");
            }
            ArrayNode channels = subscriptions(server).putArray(cloudId);
            String names = call.form("channels");
            for (String name : names == null ? new String[0] : names.split(",")) {
                if (!name.trim().isEmpty()) {
                    channels.add(name.trim());
                }
            }
            return Reply.json(channels);
        });
        server.route("GET", "/push/channels", call -> {
            JsonNode channels = subscriptions(server).get(String.valueOf(call.query("cloud_id")));
            if (channels == null) {
                channels = server.data().has("push_default_channels")
                        ? server.data().get("push_default_channels") : Reply.MAPPER.createArrayNode();
            }
            return Reply.json(channels);
        });
        server.route("POST", "/push/reports", call -> {
            ObjectNode report = server.table("push_reports").addObject();
            for (String field : new String[]{"notification_id", "push_type", "status", "send_at", "receive_at"}) {
                report.put(field, call.form(field));
            }
            return Reply.json(report);
        });
    }

    private static ObjectNode subscriptions(BackendServer server) {
        JsonNode node = server.data().get("push_channels");
        return node instanceof ObjectNode ? (ObjectNode) node : server.data().putObject("push_channels");
    }
}
