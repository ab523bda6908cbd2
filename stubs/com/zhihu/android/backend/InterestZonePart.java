/*
 * Backend stand-in (not the app): the interest zones, served by the in-memory BackendServer from
 * the seed key "interest_zones" ({"id", "name", "description", "show_type": 1 when pinned}).
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Routes:
 * <pre>
 * GET  /interest-zones/pinned    {"zones": [the pinned zones, in their order]}
 * </pre>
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
    }
}
