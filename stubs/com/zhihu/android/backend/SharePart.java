/*
 * Backend stand-in (not the app): the share-info endpoints of the in-memory HTTP server that
 * replaces the app's own servers in runs and tests. See BackendServer.
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * What the share sheet fetches before it hands content to a target:
 * <pre>
 * GET /answers/{id}/share_info, /questions/{id}/share_info, /articles/{id}/share_info,
 *     /promotion_articles/{id}/share_info, /people/{id}/share_info
 * </pre>
 * Each gives the content's page URL as "wechat_url", a short link for it as "short_url" (one code
 * per URL, kept under "share_links" so the same content always gets the same link) and the
 * author's linked account names ("sina_name", "qq_name" of the person in the seed).
 * GET /image_share/minapp?content_type=&url_token= draws the card picture of a question, answer or
 * article that the messenger's mini-program share shows.
 */
public final class SharePart implements Part {

    private static final String SITE = "https://www.app-site.example/";

    private BackendServer server;

    @Override
    public void install(BackendServer s) {
        this.server = s;
        s.route("GET", "/answers/{id}/share_info", call -> {
            ObjectNode answer = s.find("answers", call.param("id"));
            return answer == null ? missing("answer") : info("question/" + answer.path("question_id").asText()
                    + "/answer/" + answer.path("id").asText(), answer.path("author_id").asText(null));
        });
        s.route("GET", "/questions/{id}/share_info", call -> {
            ObjectNode question = s.find("questions", call.param("id"));
            return question == null ? missing("question") : info("question/" + question.path("id").asText(),
                    question.path("author_id").asText(null));
        });
        s.route("GET", "/articles/{id}/share_info", call -> article(call.param("id"), "p/"));
        s.route("GET", "/promotion_articles/{id}/share_info", call -> article(call.param("id"), "promotion/p/"));
        s.route("GET", "/people/{id}/share_info", call -> {
            ObjectNode people = person(call.param("id"));
            return people == null ? missing("people") : info("people/" + people.path("url_token").asText(
                    people.path("id").asText()), people.path("id").asText());
        });
        // The card picture of a content for the messenger's mini-program share: 0 other, 1 question,
        // 2 answer, 3 article; drawn as a one-colour PNG of the content's kind.
        s.route("GET", "/image_share/minapp", call -> {
            String[] tables = {null, "questions", "answers", "articles"};
            int type = call.intQuery("content_type", 0);
            String table = type > 0 && type < tables.length ? tables[type] : null;
            if (table == null || s.find(table, call.query("url_token")) == null) {
                return missing("content");
            }
            ObjectNode card = Reply.MAPPER.createObjectNode();
            card.put("width", 500);
            card.put("height", 400);
            card.put("color", new String[]{null, "#2E7D32", "#1565C0", "#EF6C00"}[type]);
            return PicturePart.png(card);
        });
    }

    private Reply article(String id, String path) {
        ObjectNode article = server.find("articles", id);
        return article == null ? missing("article") : info(path + article.path("id").asText(),
                article.path("author_id").asText(null));
    }

    private Reply info(String path, String authorId) {
        synchronized (server) {
            String url = SITE + path;
            ObjectNode reply = Reply.MAPPER.createObjectNode();
            reply.put("short_url", server.baseUrl() + "s/" + shortCode(url));
            reply.put("wechat_url", url);
            ObjectNode author = authorId == null ? null : person(authorId);
            if (author != null) {
                reply.put("sina_name", author.path("sina_name").asText(null));
                reply.put("qq_name", author.path("qq_name").asText(null));
            }
            return Reply.json(reply);
        }
    }

    private String shortCode(String url) {
        ObjectNode links = server.data().with("share_links");
        JsonNode code = links.get(url);
        if (code == null) {
            code = links.textNode(Long.toString(server.nextId() + 1000, 36));
            links.set(url, code);
        }
        return code.asText();
    }

    private ObjectNode person(String idOrToken) {
        ObjectNode people = server.find("people", idOrToken);
        if (people == null) {
            for (JsonNode node : server.table("people")) {
                if (node.path("url_token").asText().equals(idOrToken)) {
                    return (ObjectNode) node;
                }
            }
        }
        return people;
    }

    private static Reply missing(String what) {
        return Reply.error(404, 404, what + " not found");
    }
}
