/*
 * Backend stand-in (not the app): the interest zones, served by the in-memory BackendServer from
 * the seed key "interest_zones" ({"id", "name", "description", "show_type": 1 when pinned}).
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes:
 * <pre>
 * GET    /interest-zones/pinned     {"zones": [the pinned zones, in their order]}
 * GET    /interest-zones            {"zones": [every zone, the pinned ones first in their order]}
 * PUT    /interest-zones/pinned     {"zone_ids": [...]} pins these zones in this order, unpins the rest
 * POST   /interest-zones/{id}/pin   pins one zone after the pinned ones
 * DELETE /interest-zones/{id}/pin   unpins one zone
 * GET    /interest-zones/guide      [{"name", "items": [zones]}] the picker's groups (seed key
 *                                   "interest_zone_groups": [{"name", "zone_ids"}])
 * POST   /interest-zones/guide      {"zone_ids": [...]} pins the picked zones, as PUT pinned
 * </pre>
 * The last three answer {"success": true}, or 404 for a zone that doesn't exist.
 */
public class InterestZonePart implements Part {

    @Override
    public void install(BackendServer s) {
        s.route("GET", "/interest-zones/pinned", call -> {
            ObjectNode model = Reply.MAPPER.createObjectNode();
            ArrayNode zones = model.putArray("zones");
            for (JsonNode zone : s.table("interest_zones")) {
                if (zone.path("show_type").asInt() == 1) {
                    zones.add(zone);
                }
            }
            return Reply.json(model);
        });
        s.route("GET", "/interest-zones", call -> {
            ObjectNode model = Reply.MAPPER.createObjectNode();
            ArrayNode zones = model.putArray("zones");
            for (int pinned = 1; pinned >= 0; pinned--) {
                for (JsonNode zone : s.table("interest_zones")) {
                    if ((zone.path("show_type").asInt() == 1) == (pinned == 1)) {
                        zones.add(zone);
                    }
                }
            }
            return Reply.json(model);
        });
        s.route("GET", "/interest-zones/guide", call -> {
            ArrayNode groups = Reply.MAPPER.createArrayNode();
            for (JsonNode group : s.table("interest_zone_groups")) {
                ObjectNode guide = groups.addObject().put("name", group.path("name").asText());
                ArrayNode items = guide.putArray("items");
                for (JsonNode id : group.path("zone_ids")) {
                    JsonNode zone = find(s.table("interest_zones"), id.asText());
                    if (zone != null) {
                        items.add(zone);
                    }
                }
            }
            return Reply.json(groups);
        });
        s.route("POST", "/interest-zones/guide", call -> setPinned(s, call));
        s.route("PUT", "/interest-zones/pinned", call -> setPinned(s, call));
        s.route("POST", "/interest-zones/{id}/pin", call -> pin(s, call.param("id"), true));
        s.route("DELETE", "/interest-zones/{id}/pin", call -> pin(s, call.param("id"), false));
    }

    private static Reply setPinned(BackendServer s, Call call) throws Exception {
        ArrayNode table = s.table("interest_zones");
        List<JsonNode> pinned = new ArrayList<>();
        for (JsonNode id : call.json().path("zone_ids")) {
            JsonNode zone = find(table, id.asText());
            if (zone == null) {
                return Reply.error(404, 404, "no such zone");
            }
            pinned.add(zone);
        }
        List<JsonNode> rest = new ArrayList<>();
        for (JsonNode zone : table) {
            if (!pinned.contains(zone)) {
                ((ObjectNode) zone).put("show_type", 0);
                rest.add(zone);
            }
        }
        table.removeAll();
        for (JsonNode zone : pinned) {
            table.add(((ObjectNode) zone).put("show_type", 1));
        }
        table.addAll(rest);
        return success();
    }

    private static Reply pin(BackendServer s, String id, boolean top) {
        ArrayNode table = s.table("interest_zones");
        JsonNode zone = find(table, id);
        if (zone == null) {
            return Reply.error(404, 404, "no such zone");
        }
        // A pinned zone goes after the zones pinned before it.
        table.remove(indexOf(table, zone));
        ((ObjectNode) zone).put("show_type", top ? 1 : 0);
        int at = 0;
        while (top && at < table.size() && table.get(at).path("show_type").asInt() == 1) {
            at++;
        }
        table.insert(top ? at : table.size(), zone);
        return success();
    }

    private static JsonNode find(ArrayNode table, String id) {
        for (JsonNode zone : table) {
            if (zone.path("id").asText().equals(id)) {
                return zone;
            }
        }
        return null;
    }

    private static int indexOf(ArrayNode table, JsonNode zone) {
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == zone) {
                return i;
            }
        }
        return -1;
    }

    private static Reply success() {
        ObjectNode result = Reply.MAPPER.createObjectNode();
        result.put("success", true);
        return Reply.json(result);
    }
}
