package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in: the profile part (ignoring people, friends who follow someone, ebooks,
 * collections and the unread notification count), kept in the seed's "people" rows
 * ("_ignored": ids the person ignores) and the top-level "collections" and "notifications" keys.
 *
 * POST   /me/ignored_members                 form url_token: the caller ignores that person
 * DELETE /me/ignored_members/{url_token}     the caller stops ignoring them
 * GET    /people/{id}/followers_by_followees  paged followers of {id} whom the caller follows
 * GET    /people/{id}/followees              paged people whom {id} follows
 * GET    /notifications/v2/timeline/{id}/actors  paged people who acted on a notification ("actors")
 * GET    /people/{id}/publications           paged ebooks (none are seeded)
 * GET    /me/collections                     paged collected items of the caller
 * PUT    /me                                 form name, headline: changes the caller's profile
 * GET    /notifications/count                {"unread_count": n} of the caller's unread notifications
 * GET    /push/settings                      the caller's push settings (their "_push_settings")
 * PUT    /push/settings                      form fields of the push settings: changes them
 */
public final class ProfilePart implements Part {

    private BackendServer server;

    @Override
    public void install(BackendServer s) {
        server = s;
        s.route("POST", "/me/ignored_members", call -> ignore(call, call.form("url_token"), true));
        s.route("DELETE", "/me/ignored_members/{url_token}", call -> ignore(call, call.param("url_token"), false));
        s.route("GET", "/people/{id}/followers_by_followees", call -> {
            ObjectNode people = person(call.param("id"));
            ObjectNode self = person(viewer(call));
            List<JsonNode> list = new ArrayList<>();
            if (people != null && self != null) {
                for (JsonNode follower : people.path("_followers")) {
                    ObjectNode p = person(follower.asText());
                    if (p != null && contains(p.path("_followers"), self.path("id").asText())) {
                        list.add(p);
                    }
                }
            }
            return Reply.page(call, list);
        });
        s.route("GET", "/people/{id}/followees", call -> {
            ObjectNode people = person(call.param("id"));
            List<JsonNode> list = new ArrayList<>();
            if (people != null) {
                for (JsonNode p : server.table("people")) {
                    if (contains(p.path("_followers"), people.path("id").asText())) {
                        list.add(p);
                    }
                }
            }
            return Reply.page(call, list);
        });
        s.route("GET", "/notifications/v2/timeline/{id}/actors", call -> {
            ObjectNode notification = server.find("notifications", call.param("id"));
            List<JsonNode> list = new ArrayList<>();
            if (notification != null) {
                for (JsonNode actor : notification.path("actors")) {
                    ObjectNode p = person(actor.asText());
                    if (p != null) {
                        list.add(p);
                    }
                }
            }
            return Reply.page(call, list);
        });
        s.route("GET", "/people/{id}/publications", call -> Reply.page(call, new ArrayList<>()));
        s.route("GET", "/me/collections", call -> {
            List<JsonNode> list = new ArrayList<>();
            String viewer = viewer(call);
            for (JsonNode item : server.table("collections")) {
                if (item.path("owner_id").asText().equals(viewer)) {
                    list.add(item.path("content"));
                }
            }
            return Reply.page(call, list);
        });
        s.route("PUT", "/me", call -> {
            ObjectNode self = person(viewer(call));
            if (self == null) {
                return Reply.error(401, 100, "not signed in");
            }
            synchronized (server) {
                for (String field : new String[]{"name", "headline"}) {
                    if (call.form(field) != null) {
                        self.put(field, call.form(field));
                    }
                }
            }
            return Reply.json(self);
        });
        s.route("GET", "/push/settings", call -> {
            ObjectNode self = person(viewer(call));
            if (self == null) {
                return Reply.error(401, 100, "not signed in");
            }
            synchronized (server) {
                return Reply.json(pushSettings(self).deepCopy());
            }
        });
        s.route("PUT", "/push/settings", call -> {
            ObjectNode self = person(viewer(call));
            if (self == null) {
                return Reply.error(401, 100, "not signed in");
            }
            synchronized (server) {
                ObjectNode settings = pushSettings(self);
                for (String field : PUSH_FLAGS) {
                    if (call.form(field) != null) {
                        settings.put(field, Boolean.parseBoolean(call.form(field)));
                    }
                }
                if (call.form("not_disturb") != null) {
                    settings.put("not_disturb", Boolean.parseBoolean(call.form("not_disturb")));
                }
                for (String field : new String[]{"not_disturb_start_at", "not_disturb_end_at"}) {
                    if (call.form(field) != null) {
                        settings.put(field, call.form(field));
                    }
                }
                return Reply.json(settings.deepCopy());
            }
        });
        s.route("GET", "/notifications/count", call -> {
            int unread = 0;
            String viewer = viewer(call);
            for (JsonNode item : server.table("notifications")) {
                if (item.path("owner_id").asText().equals(viewer) && !item.path("is_read").asBoolean()) {
                    unread++;
                }
            }
            ObjectNode reply = server.data().objectNode();
            reply.put("unread_count", unread);
            return Reply.json(reply);
        });
    }

    private ObjectNode pushSettings(ObjectNode self) {
        if (!self.has("_push_settings")) {
            ObjectNode settings = self.putObject("_push_settings");
            for (String field : PUSH_FLAGS) {
                settings.put(field, true);
            }
            settings.put("not_disturb", false);
            settings.put("not_disturb_start_at", "23:00");
            settings.put("not_disturb_end_at", "07:00");
        }
        return (ObjectNode) self.get("_push_settings");
    }

    private static final String[] PUSH_FLAGS = {"new_message", "be_commented", "voted_thanked", "be_followed",
            "new_answer"};

    private Reply ignore(Call call, String target, boolean ignore) {
        ObjectNode self = person(viewer(call));
        ObjectNode other = person(target);
        if (self == null) {
            return Reply.error(401, 100, "not signed in");
        }
        if (other == null) {
            return Reply.error(404, 404, "people not found");
        }
        synchronized (server) {
            ArrayNode ignored = self.has("_ignored") ? (ArrayNode) self.get("_ignored") : self.putArray("_ignored");
            String id = other.path("id").asText();
            for (int i = ignored.size() - 1; i >= 0; i--) {
                if (id.equals(ignored.get(i).asText())) {
                    ignored.remove(i);
                }
            }
            if (ignore) {
                ignored.add(id);
            }
        }
        ObjectNode reply = server.data().objectNode();
        reply.put("success", true);
        return Reply.json(reply);
    }

    private String viewer(Call call) {
        ObjectNode token = server.find("tokens", call.viewer());
        return token == null ? null : token.path("people_id").asText(null);
    }

    private ObjectNode person(String idOrToken) {
        ObjectNode people = server.find("people", idOrToken);
        if (people != null || idOrToken == null) {
            return people;
        }
        for (JsonNode node : server.table("people")) {
            if (idOrToken.equals(node.path("url_token").asText())) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    private static boolean contains(JsonNode array, String value) {
        for (JsonNode node : array) {
            if (node.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
