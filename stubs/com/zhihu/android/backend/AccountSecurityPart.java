/*
 * Backend stand-in (not the app): the account-security endpoints of the in-memory BackendServer.
 * An identity check (the account's password, or a code sent to its phone) gives an unlock ticket
 * ("unlock_tickets" rows: id, people_id; a lock-in of ten minutes) that the changes of the account
 * take in the x-unlock-ticket header, as TrustDevicePart checks them. A sign-in by code also carries
 * a ticket (see AccountPart), so that a forgotten password can be set anew.
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;

/**
 * Routes:
 * <pre>
 * GET  /people/self/unlock           the caller's challenges (phone, password)
 * POST /people/self/unlock/password  form password: a ticket when it is the account's password
 * POST /people/self/unlock/sms       a code to the account's phone (SignInPart keeps it)
 * POST /people/self/unlock/digits    form digits: a ticket when it is that code
 * PUT  /people/self/password         form password: the account's new password, behind a ticket
 * POST /people/self/phone/code       a code to form phone_no (100028 when another account has it)
 * PUT  /people/self/phone            form phone_no, digits: the account's new phone, behind a ticket
 * POST /people/self/email/code       a code to form email, behind a ticket
 * POST /people/self/email            form email, digits: the account's new email, behind a ticket
 * </pre>
 */
public class AccountSecurityPart implements Part {
    static final long LOCK_IN_SECONDS = 600;

    @Override
    public void install(BackendServer s) {
        s.route("GET", "/people/self/unlock", call -> {
            ObjectNode account = accountOf(s, call);
            if (account == null) {
                return Reply.error(401, 401, "not signed in");
            }
            ObjectNode reply = Reply.MAPPER.createObjectNode();
            reply.putArray("challenges").addObject().put("challenge_type", "phone_digits").put("hint", account.path("username").asText());
            if (account.has("password")) {
                reply.withArray("challenges").addObject().put("challenge_type", "password");
            }
            return Reply.json(reply);
        });
        s.route("POST", "/people/self/unlock/password", call -> {
            ObjectNode account = accountOf(s, call);
            if (account == null || !account.path("password").asText().equals(call.form("password"))) {
                return Reply.error(403, AccountPart.ERROR_WRONG_PASSWORD, "wrong password");
            }
            return Reply.json(ticket(s, account.path("people_id").asText()));
        });
        s.route("POST", "/people/self/unlock/sms", call -> {
            ObjectNode account = accountOf(s, call);
            if (account == null) {
                return Reply.error(401, 401, "not signed in");
            }
            return SignInPart.send(s, account.path("username").asText());
        });
        s.route("POST", "/people/self/unlock/digits", call -> {
            ObjectNode account = accountOf(s, call);
            if (account == null || !SignInPart.check(s, account.path("username").asText(), call.form("digits"), true)) {
                return Reply.error(403, SignInPart.ERROR_WRONG_CODE, "wrong code");
            }
            return Reply.json(ticket(s, account.path("people_id").asText()));
        });
        s.route("PUT", "/people/self/password", call -> {
            ObjectNode account = accountOf(s, call);
            ObjectNode ticket = s.find("unlock_tickets", call.header("x-unlock-ticket"));
            if (account == null || ticket == null || !ticket.path("people_id").asText().equals(account.path("people_id").asText())) {
                return Reply.error(403, 100300, "unlock required");
            }
            account.put("password", call.form("password"));
            return Reply.json(Reply.MAPPER.createObjectNode().put("success", true));
        });
        s.route("POST", "/people/self/phone/code", call -> sendTo(s, call, "phone_no"));
        s.route("PUT", "/people/self/phone", call -> change(s, call, "phone_no"));
        s.route("POST", "/people/self/email/code", call -> sendTo(s, call, "email"));
        s.route("POST", "/people/self/email", call -> change(s, call, "email"));
    }

    /** The account of the call when its x-unlock-ticket is one of the account's tickets, else null. */
    private static ObjectNode unlocked(BackendServer s, Call call) {
        ObjectNode account = accountOf(s, call);
        ObjectNode ticket = s.find("unlock_tickets", call.header("x-unlock-ticket"));
        return account != null && ticket != null
                && ticket.path("people_id").asText().equals(account.path("people_id").asText()) ? account : null;
    }

    /** Sends a code to the new address, or refuses it. */
    private static Reply sendTo(BackendServer s, Call call, String field) {
        String target = call.form(field);
        if (unlocked(s, call) == null) {
            return Reply.error(403, 100300, "unlock required");
        }
        if (SignInPart.account(s, target) != null) {
            return Reply.error(400, SignInPart.ERROR_REGISTERED, "another account has it");
        }
        return SignInPart.send(s, target);
    }

    /** Gives the account the address of the code; it signs in with it when it signed in with one of its kind. */
    private static Reply change(BackendServer s, Call call, String field) {
        ObjectNode account = unlocked(s, call);
        String target = call.form(field);
        if (account == null) {
            return Reply.error(403, 100300, "unlock required");
        }
        if (!SignInPart.check(s, target, call.form("digits"), true)) {
            return Reply.error(400, SignInPart.ERROR_WRONG_CODE, "wrong code");
        }
        ObjectNode people = s.find("people", account.path("people_id").asText());
        if (target.contains("@") == account.path("username").asText().contains("@")) {
            account.put("username", target);
        }
        people.put(field, target);
        return Reply.json(Reply.MAPPER.createObjectNode().put("success", true));
    }

    /** A new unlock ticket of the person, as the reply fields unlock_ticket and lock_in. */
    static ObjectNode ticket(BackendServer s, String peopleId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        s.table("unlock_tickets").addObject().put("id", id).put("people_id", peopleId);
        return Reply.MAPPER.createObjectNode().put("unlock_ticket", id).put("lock_in", LOCK_IN_SECONDS);
    }

    /** The account of the token the call carries, or null. */
    private static ObjectNode accountOf(BackendServer s, Call call) {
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
