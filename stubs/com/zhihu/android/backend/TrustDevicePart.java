package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Backend stand-in: the devices an account is signed in on and trusts, kept in the seed's
 * "login_devices" rows (people_id, the token signed in there, trusted, signed_in). The caller's device
 * is the one whose token the call carries. Changes need an unlock ticket of the caller
 * ("unlock_tickets" rows: id, people_id) in the x-unlock-ticket header.
 *
 * GET    /me/devices/count   {"trust_devices_count", "login_records_count"}
 * GET    /me/trust_devices   the trusted devices and whether the caller's device may be trusted
 * POST   /me/trust_devices   trusts the caller's device
 * DELETE /me/devices/{id}    signs that device out and stops trusting it
 * GET    /me/login_records   the signed-in devices, the caller's marked current
 */
public final class TrustDevicePart implements Part {

    private BackendServer server;

    @Override
    public void install(BackendServer s) {
        server = s;
        s.route("GET", "/me/devices/count", call -> {
            int trusted = 0;
            int signedIn = 0;
            for (JsonNode device : devicesOf(viewer(call))) {
                trusted += device.path("trusted").asBoolean() ? 1 : 0;
                signedIn += device.path("signed_in").asBoolean() ? 1 : 0;
            }
            ObjectNode reply = s.data().objectNode();
            reply.put("trust_devices_count", trusted);
            reply.put("login_records_count", signedIn);
            return Reply.json(reply);
        });
        s.route("GET", "/me/trust_devices", call -> {
            ObjectNode reply = s.data().objectNode();
            ArrayNode data = reply.putArray("data");
            for (JsonNode device : devicesOf(viewer(call))) {
                if (device.path("trusted").asBoolean()) {
                    data.addObject()
                            .put("device_id", device.path("id").asText())
                            .put("device_name", device.path("device_name").asText())
                            .put("device_model", device.path("device_model").asText())
                            .put("last_access_at", device.path("last_access_at").asLong());
                }
            }
            ObjectNode current = current(call);
            reply.put("show_trust_btn", current != null && !current.path("trusted").asBoolean());
            return Reply.json(reply);
        });
        s.route("POST", "/me/trust_devices", call -> {
            Reply refused = checkTicket(call);
            if (refused != null) {
                return refused;
            }
            ObjectNode current = current(call);
            synchronized (server) {
                if (current != null) {
                    current.put("trusted", true);
                }
            }
            return success(current != null);
        });
        s.route("DELETE", "/me/devices/{id}", call -> {
            Reply refused = checkTicket(call);
            if (refused != null) {
                return refused;
            }
            ObjectNode found = null;
            for (JsonNode device : devicesOf(viewer(call))) {
                if (device.path("id").asText().equals(call.param("id"))) {
                    found = (ObjectNode) device;
                }
            }
            synchronized (server) {
                if (found != null) {
                    found.put("trusted", false);
                    found.put("signed_in", false);
                }
            }
            return success(found != null);
        });
        s.route("GET", "/me/login_records", call -> {
            ObjectNode reply = s.data().objectNode();
            ArrayNode data = reply.putArray("data");
            for (JsonNode device : devicesOf(viewer(call))) {
                if (device.path("signed_in").asBoolean()) {
                    data.addObject()
                            .put("id", device.path("id").asLong())
                            .put("device_name", device.path("device_name").asText())
                            .put("location", device.path("location").asText())
                            .put("last_access_at", device.path("last_access_at").asLong())
                            .put("is_current", device.path("token").asText().equals(call.viewer()));
                }
            }
            return Reply.json(reply);
        });
    }

    private Reply checkTicket(Call call) {
        String viewer = viewer(call);
        ObjectNode ticket = server.find("unlock_tickets", call.header("x-unlock-ticket"));
        if (viewer == null || ticket == null || !viewer.equals(ticket.path("people_id").asText())) {
            return Reply.error(403, 100300, "unlock required");
        }
        return null;
    }

    private Reply success(boolean success) {
        ObjectNode reply = server.data().objectNode();
        reply.put("success", success);
        return Reply.json(reply);
    }

    private ObjectNode current(Call call) {
        for (JsonNode device : devicesOf(viewer(call))) {
            if (device.path("token").asText().equals(call.viewer())) {
                return (ObjectNode) device;
            }
        }
        return null;
    }

    private ArrayNode devicesOf(String peopleId) {
        ArrayNode list = server.data().arrayNode();
        for (JsonNode device : server.table("login_devices")) {
            if (peopleId != null && peopleId.equals(device.path("people_id").asText())) {
                list.add(device);
            }
        }
        return list;
    }

    private String viewer(Call call) {
        ObjectNode token = server.find("tokens", call.viewer());
        return token == null ? null : token.path("people_id").asText(null);
    }
}
