/*
 * Backend stand-in (not the app): the answer page that the answer screen shows in its web view,
 * and collecting content into the caller's collection, served by the in-memory BackendServer from
 * the seed keys "answers", "questions", "people" and "collections".
 */
package com.zhihu.android.backend.parts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zhihu.android.backend.BackendServer;
import com.zhihu.android.backend.Call;
import com.zhihu.android.backend.Part;
import com.zhihu.android.backend.Reply;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Routes:
 * <pre>
 * GET    /appview/answer/{id}              the answer's page (HTML): question title, author, content,
 *                                          vote count; next_answer_id names the answer after it
 * PUT    /me/collections/{type}/{id}       the caller collects an answer or article ({"success": true})
 * DELETE /me/collections/{type}/{id}       the caller takes it out of the collection
 * </pre>
 * A collected item is a "collections" row {"id", "owner_id", "content": {"type", "id", "excerpt",
 * "title" | "question"}}, as the caller's collection list (GET /me/collections) reads it.
 */
public class AnswerPagePart implements Part {

    @Override
    public void install(BackendServer s) {
        s.route("GET", "/appview/answer/{id}", call -> {
            ObjectNode answer = s.find("answers", call.param("id"));
            if (answer == null) {
                return Reply.error(404, 404, "no such answer");
            }
            ObjectNode question = s.find("questions", answer.path("question_id").asText());
            ObjectNode author = s.find("people", answer.path("author_id").asText());
            int votes = answer.path("voteup_count").asInt();
            for (JsonNode vote : answer.path("_votes")) {
                votes += vote.asInt() > 0 ? 1 : 0;
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + escape(question == null ? "" : question.path("title").asText()) + "</title></head>"
                    + "<body data-answer-id=\"" + answer.path("id").asText() + "\" data-next-answer-id=\""
                    + escape(call.query("next_answer_id") == null ? "0" : call.query("next_answer_id")) + "\">"
                    + "<h1>" + escape(question == null ? "" : question.path("title").asText()) + "</h1>"
                    + "<p class=\"author\">" + escape(author == null ? "" : author.path("name").asText()) + "</p>"
                    + "<div class=\"content\">" + answer.path("content").asText(answer.path("excerpt").asText()) + "</div>"
                    + "<p class=\"votes\">" + votes + "</p></body></html>";
            return Reply.bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        s.route("PUT", "/me/collections/{type}/{id}", call -> collect(s, call, true));
        s.route("DELETE", "/me/collections/{type}/{id}", call -> collect(s, call, false));
    }

    private static Reply collect(BackendServer s, Call call, boolean collect) {
        ObjectNode token = s.find("tokens", call.viewer());
        if (token == null) {
            return Reply.error(401, 100, "sign in first");
        }
        String viewer = token.path("people_id").asText();
        String type = call.param("type");
        ObjectNode target = s.find(type + "s", call.param("id"));
        if (target == null) {
            return Reply.error(404, 404, "no such " + type);
        }
        synchronized (s) {
            for (Iterator<JsonNode> it = s.table("collections").iterator(); it.hasNext(); ) {
                JsonNode row = it.next();
                if (row.path("owner_id").asText().equals(viewer)
                        && row.path("content").path("type").asText().equals(type)
                        && row.path("content").path("id").asText().equals(target.path("id").asText())) {
                    it.remove();
                }
            }
            if (collect) {
                ObjectNode row = s.table("collections").addObject();
                row.put("id", "c" + s.nextId());
                row.put("owner_id", viewer);
                ObjectNode content = row.putObject("content");
                content.put("type", type);
                content.set("id", target.path("id"));
                content.put("excerpt", target.path("excerpt").asText());
                if (target.has("title")) {
                    content.put("title", target.path("title").asText());
                }
                ObjectNode question = s.find("questions", target.path("question_id").asText());
                if (question != null) {
                    content.putObject("question").put("type", "question")
                            .put("title", question.path("title").asText()).set("id", question.path("id"));
                }
            }
        }
        return Reply.json(JsonNodeFactory.instance.objectNode().put("success", true));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
