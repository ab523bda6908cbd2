/*
 * Backend stand-in (not the app): what the account settings page reads and changes of the signed-in
 * account in the in-memory BackendServer: its phone, email and password state, and the social
 * accounts bound to it. The social platforms are not rebuilt: their users are the seed's
 * "social_accounts" rows (id = the platform's user id, platform, nickname, people_id when bound).
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;

/**
 * Routes:
 * <pre>
 * GET    /people/self/account        {"phone", "email", "phone_bound", "has_password"}
 * GET    /people/self/social         the bound accounts by platform: {"wechat": {"nickname"}}
 * POST   /social/{platform}          form social_id: binds it ({"success", "bound": its nickname})
 * DELETE /social/{platform}          unbinds it, behind a ticket; 100001 when the account has no
 *                                    other way to sign in
 * DELETE /social/{platform}/force    unbinds it even then, which closes the account
 * </pre>
 */
public final class SocialAccountPart implements Part {
    static final int ERROR_ONLY_SIGN_IN = 100001;

    @Override
    public void install(BackendServer s) {
        s.route("GET", "/people/self/account", call -> {
            ObjectNode account = account(s, call);
            if (account == null) {
                return Reply.error(401, 401, "not signed in");
            }
            ObjectNode people = s.find("people", account.path("people_id").asText());
            String username = account.path("username").asText();
            String phone = people.path("phone_no").asText(username.contains("@") ? "" : username);
            String email = people.path("email").asText(username.contains("@") ? username : "");
            ObjectNode reply = Reply.MAPPER.createObjectNode();
            reply.put("phone", phone).put("email", email).put("phone_bound", !phone.isEmpty())
                    .put("has_password", account.has("password"));
            return Reply.json(reply);
        });
        s.route("GET", "/people/self/social", call -> {
            ObjectNode account = account(s, call);
            if (account == null) {
                return Reply.error(401, 401, "not signed in");
            }
            ObjectNode reply = Reply.MAPPER.createObjectNode();
            for (JsonNode social : s.table("social_accounts")) {
                if (social.path("people_id").asText().equals(account.path("people_id").asText())) {
                    reply.putObject(social.path("platform").asText().toLowerCase())
                            .put("nickname", social.path("nickname").asText());
                }
            }
            return Reply.json(reply);
        });
        s.route("POST", "/social/{platform}", call -> {
            ObjectNode account = account(s, call);
            String ticket = call.header("x-unlock-ticket");
            if (account == null || ticket != null && !unlocked(s, ticket, account)) {
                return Reply.error(403, 100300, "unlock required");
            }
            String platform = call.param("platform").toUpperCase();
            ObjectNode social = s.find("social_accounts", call.form("social_id"));
            synchronized (s) {
                if (social == null) {
                    social = s.table("social_accounts").addObject().put("id", call.form("social_id"))
                            .put("platform", platform).put("nickname", call.form("social_id"));
                }
                social.put("people_id", account.path("people_id").asText());
            }
            return Reply.json(Reply.MAPPER.createObjectNode().put("success", true)
                    .put("bound", social.path("nickname").asText()));
        });
        s.route("DELETE", "/social/{platform}", call -> unbind(s, call, false));
        s.route("DELETE", "/social/{platform}/force", call -> unbind(s, call, true));
    }

    private static Reply unbind(BackendServer s, Call call, boolean force) {
        ObjectNode account = account(s, call);
        if (account == null || !unlocked(s, call.header("x-unlock-ticket"), account)) {
            return Reply.error(403, 100300, "unlock required");
        }
        String peopleId = account.path("people_id").asText();
        if (!force && account.path("username").asText().isEmpty()) {
            return Reply.error(400, ERROR_ONLY_SIGN_IN, "the only way to sign in");
        }
        boolean found = false;
        synchronized (s) {
            for (JsonNode social : s.table("social_accounts")) {
                if (social.path("platform").asText().equalsIgnoreCase(call.param("platform"))
                        && social.path("people_id").asText().equals(peopleId)) {
                    ((ObjectNode) social).remove("people_id");
                    found = true;
                }
            }
            if (found && force) {
                remove(s.table("accounts"), "id", account.path("id").asText());
                remove(s.table("tokens"), "people_id", peopleId);
            }
        }
        return Reply.json(Reply.MAPPER.createObjectNode().put("success", found));
    }

    private static void remove(ArrayNode table, String field, String value) {
        for (Iterator<JsonNode> it = table.iterator(); it.hasNext(); ) {
            if (it.next().path(field).asText().equals(value)) {
                it.remove();
            }
        }
    }

    private static boolean unlocked(BackendServer s, String ticketId, ObjectNode account) {
        ObjectNode ticket = s.find("unlock_tickets", ticketId);
        return ticket != null && ticket.path("people_id").asText().equals(account.path("people_id").asText());
    }

    /** The account of the token the call carries, or null. */
    private static ObjectNode account(BackendServer s, Call call) {
        ObjectNode token = s.find("tokens", call.viewer());
        if (token == null) {
            return null;
        }
        for (JsonNode node : s.table("accounts")) {
            if (node.path("people_id").asText().equals(token.path("people_id").asText())) {
                return (ObjectNode) node;
            }
        }
        return null;
    }
}
