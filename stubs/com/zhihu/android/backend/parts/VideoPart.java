/*
 * Backend stand-in (not the app): the video feed and the videos' play addresses, served by the
 * in-memory BackendServer from the seed keys "video_feed" and "videos".
 */
package com.zhihu.android.backend.parts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zhihu.android.backend.BackendServer;
import com.zhihu.android.backend.Call;
import com.zhihu.android.backend.Part;
import com.zhihu.android.backend.Reply;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes:
 * <pre>
 * GET /video-feed                          the cards, newest first, paged with offset/limit; a page's
 *                                          previous link asks for the cards newer than the newest one
 *                                          (after=created_time) and names the oldest card that the list
 *                                          shows with that page (until=created_time); the next link of
 *                                          such a newer page goes on to the cards older than that one
 *                                          (before=created_time); a first or previous page (offset 0, no
 *                                          before) starts with an entry that is no card (no banner), which
 *                                          the app's list drops
 * PUT /video-feed/answers/{id}/selected    form selected=0|1: picks or unpicks the card of that answer
 * PUT /video-feed/articles/{id}/selected   the same for an article
 * GET /videos/{video_id}                   a video's title, state and play list (ld, hd, sd)
 * </pre>
 * A "video_feed" row: {"id", "created_time", "title", "video_id", "target_type": answer|article,
 * "target_id", "selected"}. A "videos" row: {"id", "title", "status", "cover", "width", "height",
 * "duration" (s), "size" (bytes), "ld", "sd", "hd" (addresses on this server)}.
 */
public class VideoPart implements Part {

    private static final String[] QUALITIES = {"ld", "hd", "sd"};

    @Override
    public void install(BackendServer s) {
        s.route("GET", "/video-feed", call -> {
            List<JsonNode> rows = new ArrayList<>();
            long newest = 0;
            long after = Long.parseLong(call.query("after") == null ? "0" : call.query("after"));
            long before = call.query("before") == null ? Long.MAX_VALUE : Long.parseLong(call.query("before"));
            for (JsonNode row : s.table("video_feed")) {
                newest = Math.max(newest, row.path("created_time").asLong());
                if (row.path("created_time").asLong() > after && row.path("created_time").asLong() < before) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Long.compare(b.path("created_time").asLong(), a.path("created_time").asLong()));
            List<JsonNode> cards = new ArrayList<>();
            for (JsonNode row : rows) {
                cards.add(card(s, call, row));
            }
            ObjectNode page = Reply.pageOf(call, cards);
            ArrayNode data = (ArrayNode) page.path("data");
            String until;
            if (call.query("after") != null) {
                // Newer cards go on top of the list, which still shows down to the card it named and
                // goes on below that one.
                until = call.query("until");
                if (until != null) {
                    boolean older = false;
                    for (JsonNode row : s.table("video_feed")) {
                        older |= row.path("created_time").asLong() < Long.parseLong(until);
                    }
                    ((ObjectNode) page.path("paging")).put("next", call.url("/video-feed?before=" + until)).put("is_end", !older);
                }
            } else {
                until = data.size() > 0 ? data.get(data.size() - 1).path("created_time").asText() : call.query("before");
            }
            if (call.intQuery("offset", 0) == 0 && call.query("before") == null) {
                ObjectNode head = data.insertObject(0);
                head.put("id", "head").put("type", "feed").put("attached_info", "video_feed:head");
            }
            ((ObjectNode) page.path("paging")).put("previous", call.url("/video-feed?after=" + newest
                    + (until == null ? "" : "&until=" + until)));
            return Reply.json(page);
        });
        s.route("PUT", "/video-feed/answers/{id}/selected", call -> select(s, "answer", call));
        s.route("PUT", "/video-feed/articles/{id}/selected", call -> select(s, "article", call));
        s.route("GET", "/videos/{video_id}", call -> {
            ObjectNode video = s.find("videos", call.param("video_id"));
            if (video == null) {
                return Reply.error(404, 404, "no such video");
            }
            ObjectNode info = JsonNodeFactory.instance.objectNode();
            info.put("video_id", video.path("id").asText());
            info.put("title", video.path("title").asText());
            info.put("status", video.path("status").asText("success"));
            for (String quality : QUALITIES) {
                ObjectNode entry = info.withArray("playlist").addObject();
                entry.put("url", call.url(video.path(quality).asText()));
                entry.put("size", video.path("size").asInt());
                entry.put("width", video.path("width").asInt());
                entry.put("height", video.path("height").asInt());
            }
            return Reply.json(info);
        });
    }

    private static Reply select(BackendServer s, String targetType, Call call) {
        boolean found = false;
        for (JsonNode row : s.table("video_feed")) {
            if (targetType.equals(row.path("target_type").asText()) && call.param("id").equals(row.path("target_id").asText())) {
                ((ObjectNode) row).put("selected", "1".equals(call.form("selected")));
                found = true;
            }
        }
        if (!found) {
            return Reply.error(404, 404, "no such card");
        }
        ObjectNode result = JsonNodeFactory.instance.objectNode();
        result.put("success", true);
        return Reply.json(result);
    }

    /** A card as the app reads it: the banner with the video's cover and inline addresses. */
    private static ObjectNode card(BackendServer s, Call call, JsonNode row) {
        ObjectNode card = JsonNodeFactory.instance.objectNode();
        card.put("id", row.path("id").asText());
        card.put("type", "feed");
        card.put("attached_info", "video_feed:" + row.path("id").asText());
        card.put("created_time", row.path("created_time").asLong());
        card.put("selected", row.path("selected").asBoolean());
        ObjectNode target = card.putObject("target");
        target.put("type", "selected_" + row.path("target_type").asText());
        target.put("id", row.path("target_id").asLong());
        ObjectNode banner = card.putObject("banner");
        banner.put("title", row.path("title").asText());
        ObjectNode video = s.find("videos", row.path("video_id").asText());
        if (video != null) {
            ObjectNode thumbnail = banner.putObject("video");
            thumbnail.put("type", "thumbnail");
            thumbnail.put("video_id", video.path("id").asText());
            thumbnail.put("url", video.path("cover").asText(null));
            thumbnail.put("width", video.path("width").asInt());
            thumbnail.put("height", video.path("height").asInt());
            thumbnail.put("duration", video.path("duration").asLong());
            ObjectNode playlist = thumbnail.putObject("playlist");
            for (String quality : QUALITIES) {
                if (video.hasNonNull(quality)) {
                    playlist.putObject(quality).put("url", call.url(video.path(quality).asText()));
                }
            }
        }
        return card;
    }
}
