/*
 * Backend stand-in (not the app): the search server's endpoints of the in-memory HTTP server that
 * replaces the app's own servers in runs and tests. See BackendServer.
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The words of the search screen: hot words ("search_hot_words"), preset words ("search_presets",
 * whose shown/dismissed states the app sends back are kept in "search_preset_uploads"; a dismissed
 * word is given as invalid from then on), suggestions for a typed prefix (from
 * "search_suggest_words", the hot words and the question titles) and the result tabs
 * ("search_tabs").
 */
public final class SearchPart implements Part {

    private static final int SUGGESTION_LIMIT = 10;

    @Override
    public void install(BackendServer server) {
        server.route("GET", "/search/top_search", call -> {
            ObjectNode reply = Reply.MAPPER.createObjectNode();
            reply.putObject("top_search").set("words", server.table("search_hot_words"));
            return Reply.json(reply);
        });
        server.route("GET", "/search/preset_words", call -> {
            String uploads = call.query("w");
            if (uploads != null && !uploads.isEmpty()) {
                JsonNode list = Reply.MAPPER.readTree(uploads);
                server.table("search_preset_uploads").addAll((ArrayNode) list);
                for (JsonNode upload : list) {
                    if (upload.path("valid").asInt(1) == 0) {
                        for (JsonNode word : server.table("search_presets")) {
                            if (word.path("id").asText().equals(upload.path("id").asText())) {
                                ((ObjectNode) word).put("valid", 0);
                            }
                        }
                    }
                }
            }
            ObjectNode reply = Reply.MAPPER.createObjectNode();
            ObjectNode preset = reply.putObject("preset");
            preset.set("words", server.table("search_presets"));
            preset.put("next_request_ts", System.currentTimeMillis() / 1000
                    + server.data().path("search_preset_interval").asLong(600));
            return Reply.json(reply);
        });
        server.route("GET", "/search/suggest", call -> {
            String keyword = call.query("q");
            if (keyword == null || keyword.trim().isEmpty()) {
                return Reply.error(400, 400, "q is required");
            }
            String prefix = keyword.trim().toUpperCase(Locale.ROOT);
            Set<String> candidates = new LinkedHashSet<>();
            for (JsonNode word : server.table("search_suggest_words")) {
                candidates.add(word.asText());
            }
            for (JsonNode word : server.table("search_hot_words")) {
                candidates.add(word.path("query").asText());
            }
            for (JsonNode question : server.table("questions")) {
                candidates.add(question.path("title").asText());
            }
            ObjectNode reply = Reply.MAPPER.createObjectNode();
            ArrayNode suggest = reply.putArray("suggest");
            for (String candidate : candidates) {
                if (suggest.size() < SUGGESTION_LIMIT
                        && candidate.toUpperCase(Locale.ROOT).startsWith(prefix)) {
                    suggest.addObject().put("query", candidate);
                }
            }
            return Reply.json(reply);
        });
        server.route("GET", "/search/tabs", call -> {
            ObjectNode reply = Reply.MAPPER.createObjectNode();
            reply.set("data", server.table("search_tabs"));
            return Reply.json(reply);
        });
    }
}
