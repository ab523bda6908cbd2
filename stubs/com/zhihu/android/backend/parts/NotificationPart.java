/*
 * Backend stand-in (not the app): the in-app notifications and their settings of the in-memory
 * BackendServer. Settings are kept under the seed key "notification_settings": {people id: {type
 * key: {"title", "name", "switch", "scope"}}}; a person without an entry gets
 * "notification_default". The timeline entries are the rows of "notifications" (id, owner_id,
 * is_read, created_time, title, type "comment" or another, resource_id, resource_type, link,
 * link_title, targets: [{"type": "comment" or "answer", "id"}]).
 */
package com.zhihu.android.backend.parts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zhihu.android.backend.AccountPart;
import com.zhihu.android.backend.BackendServer;
import com.zhihu.android.backend.Call;
import com.zhihu.android.backend.Part;
import com.zhihu.android.backend.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Routes:
 * <pre>
 * GET /notifications/v2/settings   the caller's settings, one object per type key
 * PUT /notifications/v2/settings   form {key}_switch (true|false) and {key}_scope (all|follow): changes them
 * GET /notifications/v2/timeline   the caller's entries, newest first, paged by offset; reading marks them read
 * GET /notifications/v2/timeline/{id}/meta   an entry's comments or answers, paged by offset, with its title and link
 * </pre>
 */
public class NotificationPart implements Part {

    private BackendServer server;

    @Override
    public void install(BackendServer s) {
        this.server = s;
        s.route("GET", "/notifications/v2/settings", call -> {
            ObjectNode settings = settings(call);
            return settings == null ? Reply.error(401, 401, "not signed in") : Reply.json(settings);
        });
        s.route("GET", "/notifications/v2/timeline", call -> {
            ObjectNode people = AccountPart.peopleOf(server, call.viewer());
            if (people == null) {
                return Reply.error(401, 401, "not signed in");
            }
            List<ObjectNode> entries = new ArrayList<>();
            for (JsonNode row : server.table("notifications")) {
                if (people.path("id").asText().equals(row.path("owner_id").asText())) {
                    entries.add((ObjectNode) row);
                }
            }
            entries.sort(Comparator.comparingLong((ObjectNode row) -> row.path("created_time").asLong()).reversed());
            ObjectNode body = Reply.pageOf(call, entries);
            for (ObjectNode row : entries) {
                row.put("is_read", true);
            }
            return Reply.json(body);
        });
        s.route("GET", "/notifications/v2/timeline/{id}/meta", call -> {
            ObjectNode people = AccountPart.peopleOf(server, call.viewer());
            ObjectNode entry = server.find("notifications", call.param("id"));
            if (people == null) {
                return Reply.error(401, 401, "not signed in");
            }
            if (entry == null || !people.path("id").asText().equals(entry.path("owner_id").asText())) {
                return Reply.error(404, 404, "no such notification");
            }
            List<ObjectNode> metas = new ArrayList<>();
            for (JsonNode ref : entry.path("targets")) {
                ObjectNode target = target(ref);
                if (target != null) {
                    ObjectNode meta = JsonNodeFactory.instance.objectNode();
                    meta.put("id", ref.path("type").asText() + "-" + ref.path("id").asText());
                    meta.set("target", target);
                    meta.put("created_time", target.path("created_time").asLong());
                    metas.add(meta);
                }
            }
            ObjectNode body = Reply.pageOf(call, metas);
            body.put("title", entry.path("title").asText());
            body.put("link", entry.path("link").asText(null));
            body.put("link_title", entry.path("link_title").asText(null));
            return Reply.json(body);
        });
        s.route("PUT", "/notifications/v2/settings", call -> {
            ObjectNode settings = settings(call);
            if (settings == null) {
                return Reply.error(401, 401, "not signed in");
            }
            for (Iterator<String> it = settings.fieldNames(); it.hasNext(); ) {
                String key = it.next();
                ObjectNode setting = (ObjectNode) settings.get(key);
                String on = call.form(key + "_switch");
                String scope = call.form(key + "_scope");
                if (scope != null && !"all".equals(scope) && !"follow".equals(scope)) {
                    return Reply.error(400, 400, "unknown scope " + scope);
                }
                if (on != null) {
                    setting.put("switch", Boolean.parseBoolean(on));
                }
                if (scope != null) {
                    setting.put("scope", scope);
                }
            }
            return Reply.json(settings);
        });
    }

    /** The entry's target as the app reads it: a comment with its author, or an answer with its author. */
    private ObjectNode target(JsonNode ref) {
        String type = ref.path("type").asText();
        ObjectNode row = server.find("comment".equals(type) ? "comments" : "answers", ref.path("id").asText());
        if (row == null) {
            return null;
        }
        ObjectNode view = row.deepCopy();
        view.put("type", type);
        ObjectNode author = person(row.path("author_id").asText());
        if ("comment".equals(type)) {
            view.putObject("author").set("member", author);
        } else {
            view.set("author", author);
        }
        return view;
    }

    private ObjectNode person(String id) {
        ObjectNode row = server.find("people", id);
        if (row == null) {
            return null;
        }
        ObjectNode view = JsonNodeFactory.instance.objectNode();
        view.put("type", "people");
        view.put("id", id);
        view.put("name", row.path("name").asText());
        view.put("avatar_url", row.path("avatar_url").asText(null));
        return view;
    }

    /** The caller's settings (a copy of the defaults on first use), or null when signed out. */
    private ObjectNode settings(Call call) {
        ObjectNode people = AccountPart.peopleOf(server, call.viewer());
        if (people == null) {
            return null;
        }
        ObjectNode all = server.data().with("notification_settings");
        String id = people.path("id").asText();
        JsonNode own = all.get(id);
        if (own == null) {
            own = server.data().path("notification_default").deepCopy();
            all.set(id, own);
        }
        return (ObjectNode) own;
    }
}
