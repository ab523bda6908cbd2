/*
 * Backend stand-in (not the app): the feeds of the feed tab, served by the in-memory BackendServer
 * from the seed keys "feeds" (entries over the content tables) and "hot_list".
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Routes (lists paged with offset/limit):
 * <pre>
 * GET  /topstory                 recommended entries (in "recommend"), less the dismissed ones; adds session_token
 * GET  /moments                  followed entries (in "follow"), newest first; previous page names before_id and
 *                                session_start_id (the newest entry's id)
 * GET  /topstory/hot-list        the hot list's questions with their heat text; adds fresh_text
 * POST /topstory/uninterest      form brief: that entry leaves the recommended feed
 * GET  /interest-zones/{id}/feeds the entries of one interest zone (their "zones" name it)
 * </pre>
 * A "feeds" row: {"id", "target_type": question|answer|article, "target_id", "actor_id", "action_text",
 * "brief", "updated_time", "in": ["recommend", "follow"], "zones": [zone ids]}. A "hot_list" row: {"question_id", "heat"}.
 */
public class FeedPart implements Part {

    private BackendServer server;

    @Override
    public void install(BackendServer s) {
        this.server = s;
        s.route("GET", "/topstory", call -> {
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode row : s.table("feeds")) {
                if (in(row, "recommend") && !dismissed(row.path("brief").asText())) {
                    list.add(feedView((ObjectNode) row));
                }
            }
            ObjectNode page = Reply.pageOf(call, list);
            page.put("session_token", "session-" + s.data().path("_uninterested").size());
            return Reply.json(page);
        });
        s.route("GET", "/moments", call -> {
            List<ObjectNode> rows = new ArrayList<>();
            for (JsonNode row : s.table("feeds")) {
                if (in(row, "follow")) {
                    rows.add((ObjectNode) row);
                }
            }
            rows.sort((a, b) -> Long.compare(b.path("updated_time").asLong(), a.path("updated_time").asLong()));
            List<JsonNode> list = new ArrayList<>();
            for (ObjectNode row : rows) {
                list.add(feedView(row));
            }
            ObjectNode page = Reply.pageOf(call, list);
            if (!rows.isEmpty()) {
                String newest = rows.get(0).path("id").asText();
                ((ObjectNode) page.path("paging")).put("previous",
                        call.urlWith("offset", "0", "before_id", newest, "session_start_id", newest));
            }
            return Reply.json(page);
        });
        s.route("GET", "/interest-zones/{id}/feeds", call -> {
            if (s.find("interest_zones", call.param("id")) == null) {
                return Reply.error(404, 404, "no such zone");
            }
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode row : s.table("feeds")) {
                for (JsonNode zone : row.path("zones")) {
                    if (zone.asText().equals(call.param("id"))) {
                        list.add(feedView((ObjectNode) row));
                    }
                }
            }
            return Reply.page(call, list);
        });
        s.route("GET", "/topstory/hot-list", call -> {
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode row : s.table("hot_list")) {
                ObjectNode question = s.find("questions", row.path("question_id").asText());
                if (question != null) {
                    ObjectNode entry = Reply.MAPPER.createObjectNode();
                    entry.put("id", row.path("question_id").asText());
                    entry.set("target", view(question, "question"));
                    entry.put("detail_text", row.path("heat").asText());
                    entry.put("attached_info", "hot-" + row.path("question_id").asText());
                    list.add(entry);
                }
            }
            ObjectNode page = Reply.pageOf(call, list);
            page.put("fresh_text", "Updated just now");
            return Reply.json(page);
        });
        s.route("POST", "/topstory/uninterest", call -> {
            String brief = call.form("brief");
            if (brief == null || brief.isEmpty()) {
                return Reply.error(400, 400, "brief is required");
            }
            synchronized (s) {
                ArrayNode list = s.data().has("_uninterested")
                        ? (ArrayNode) s.data().get("_uninterested") : s.data().putArray("_uninterested");
                list.add(brief);
            }
            return Reply.json(Reply.MAPPER.createObjectNode().put("success", true));
        });
    }

    private static boolean in(JsonNode row, String feed) {
        for (JsonNode name : row.path("in")) {
            if (feed.equals(name.asText())) {
                return true;
            }
        }
        return false;
    }

    private boolean dismissed(String brief) {
        for (JsonNode node : server.data().path("_uninterested")) {
            if (node.asText().equals(brief)) {
                return true;
            }
        }
        return false;
    }

    private ObjectNode feedView(ObjectNode row) {
        ObjectNode feed = Reply.MAPPER.createObjectNode();
        feed.put("type", "feed");
        feed.put("id", row.path("id").asText());
        feed.put("verb", row.path("target_type").asText());
        String table = row.path("target_type").asText() + "s";
        ObjectNode target = server.find(table, row.path("target_id").asText());
        feed.set("target", target == null ? null : view(target, row.path("target_type").asText()));
        ObjectNode actor = server.find("people", row.path("actor_id").asText());
        if (actor != null) {
            feed.putArray("actors").add(view(actor, "people"));
        }
        feed.put("action_text", row.path("action_text").asText(""));
        feed.put("brief", row.path("brief").asText());
        feed.put("updated_time", row.path("updated_time").asLong());
        feed.put("attached_info", "feed-" + row.path("id").asText());
        return feed;
    }

    /** A content row as the app reads it: without the stand-in's own keys, with its type, author and question. */
    private ObjectNode view(ObjectNode row, String type) {
        ObjectNode view = Reply.MAPPER.createObjectNode();
        for (Iterator<Map.Entry<String, JsonNode>> it = row.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> field = it.next();
            if (!field.getKey().startsWith("_")) {
                view.set(field.getKey(), field.getValue());
            }
        }
        view.put("type", type);
        ObjectNode author = server.find("people", row.path("author_id").asText());
        if (author != null && !"people".equals(type)) {
            view.set("author", view(author, "people"));
        }
        if ("answer".equals(type)) {
            ObjectNode question = server.find("questions", row.path("question_id").asText());
            if (question != null) {
                view.set("question", view(question, "question"));
            }
        }
        if ("question".equals(type)) {
            String id = row.path("id").asText();
            int answers = 0;
            for (JsonNode answer : server.table("answers")) {
                answers += id.equals(answer.path("question_id").asText()) ? 1 : 0;
            }
            view.put("answer_count", answers);
        }
        return view;
    }
}
