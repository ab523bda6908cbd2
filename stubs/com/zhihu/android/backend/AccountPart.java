/*
 * Backend stand-in (not the app): the account endpoints of the in-memory BackendServer. Sign-in is
 * a plain stand-in: a device registry that issues cloud ids (checking the signature that the signing
 * library's stand-in makes), a guest token for a registered device, and sign-in with the accounts of
 * the seed. Seed keys: "device_apps" (id, secret) and "accounts" (id, username, password, people_id,
 * optionally the token it signs in with); it keeps "devices" and "tokens", and adds guests to
 * "people".
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nativelib.encrypt.EncryptLibrary;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Routes:
 * <pre>
 * POST /v1/device      registers the device of the signed form, answers {"udid": ...}
 * PUT  /v1/device      updates the device of the x-udid header
 * POST /guests/token   a guest token for the registered device of the x-udid header
 * POST /sign_in        a token for a seed account (form username, password; or grant_type digits
 *                      with the code that SignInPart issued)
 * GET  /people/self    the person of the Authorization token
 * </pre>
 */
public class AccountPart implements Part {
    static final int ERROR_NOT_REGISTERED = 100000;
    static final int ERROR_WRONG_PASSWORD = 100005;

    private BackendServer server;

    @Override
    public void install(BackendServer s) {
        this.server = s;
        s.route("POST", "/v1/device", call -> {
            String udid = checkSignature(call);
            if (udid == null) {
                return Reply.error(403, 403, "bad signature");
            }
            if (udid.isEmpty()) {
                udid = UUID.randomUUID().toString().replace("-", "");
            }
            saveDevice(call, udid);
            return Reply.json(json().put("udid", udid));
        });
        s.route("PUT", "/v1/device", call -> {
            String udid = checkSignature(call);
            if (udid == null) {
                return Reply.error(403, 403, "bad signature");
            }
            if (s.find("devices", udid) == null) {
                return Reply.error(404, 404, "unknown device");
            }
            saveDevice(call, udid);
            return Reply.json(json().put("udid", udid));
        });
        s.route("POST", "/guests/token", call -> {
            String udid = call.header("x-udid");
            if (udid == null || s.find("devices", udid) == null) {
                return Reply.error(401, 401, "unknown device");
            }
            String peopleId = "guest-" + udid;
            ObjectNode people = s.find("people", peopleId);
            if (people == null) {
                people = s.table("people").addObject();
                people.put("id", peopleId).put("uid", s.nextId()).put("name", "guest")
                        .put("user_type", "guest");
            }
            return Reply.json(issueToken(s, people, null, true));
        });
        s.route("POST", "/sign_in", call -> {
            ObjectNode account = null;
            for (JsonNode node : s.table("accounts")) {
                if (node.path("username").asText().equals(call.form("username"))) {
                    account = (ObjectNode) node;
                }
            }
            if (account == null) {
                return Reply.error(401, ERROR_NOT_REGISTERED, "account not registered");
            }
            if ("digits".equals(call.form("grant_type"))) {
                if (!SignInPart.check(s, account.path("username").asText(), call.form("digits"), true)) {
                    return Reply.error(401, SignInPart.ERROR_WRONG_CODE, "wrong code");
                }
            } else if (!account.path("password").asText().equals(call.form("password"))) {
                return Reply.error(401, ERROR_WRONG_PASSWORD, "wrong account or password");
            }
            ObjectNode people = s.find("people", account.path("people_id").asText());
            if (people == null) {
                return Reply.error(404, 404, "no person for this account");
            }
            ObjectNode token = issueToken(s, people, account.path("token").asText(null), false);
            if ("digits".equals(call.form("grant_type"))) {
                // A sign-in by code proves the phone, so it unlocks the account's settings too.
                token.setAll(AccountSecurityPart.ticket(s, people.path("id").asText()));
            }
            return Reply.json(token);
        });
        s.route("GET", "/people/self", call -> {
            ObjectNode people = peopleOf(s, call.viewer());
            return people == null ? Reply.error(401, 401, "not signed in") : Reply.json(visible(people));
        });
    }

    /** The person whose token this is, or null. */
    public static ObjectNode peopleOf(BackendServer s, String token) {
        ObjectNode row = s.find("tokens", token);
        return row == null ? null : s.find("people", row.path("people_id").asText());
    }

    /**
     * The device id the request is signed for ("" for a new device), or null when the app is
     * unknown or the signature doesn't match. The app signs with its udid or, before it has one, the
     * udid of a sister app; both travel in x-udid.
     */
    private String checkSignature(Call call) throws UnsupportedEncodingException {
        ObjectNode app = server.find("device_apps", call.header("x-app-id"));
        String signature = call.header("x-req-signature");
        if (app == null || signature == null) {
            return null;
        }
        String params = signParams(call);
        String udid = call.header("x-udid") == null ? "" : call.header("x-udid");
        String secret = app.path("secret").asText();
        String ts = call.header("x-req-ts");
        String ver = call.header("x-sign-version");
        if (signature.equals(EncryptLibrary.sign(ver, udid, null, params, app.path("id").asText(), ts, secret))
                || signature.equals(EncryptLibrary.sign(ver, null, udid, params, app.path("id").asText(), ts, secret))) {
            return udid;
        }
        return null;
    }

    /** The form fields as name=value pairs sorted and joined with '&', as the app signs them. */
    private static String signParams(Call call) throws UnsupportedEncodingException {
        List<String> pairs = new ArrayList<>();
        for (String pair : new String(call.body(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                pairs.add(URLDecoder.decode(pair.substring(0, eq), "UTF-8") + "="
                        + URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Collections.sort(pairs);
        return String.join("&", pairs);
    }

    private void saveDevice(Call call, String udid) {
        ObjectNode device = server.find("devices", udid);
        if (device == null) {
            device = server.table("devices").addObject().put("id", udid);
        }
        device.put("app_id", call.header("x-app-id"));
        for (String name : new String[]{"android_id", "hardware_id", "package_name", "brand", "model",
                "os_version", "app_version"}) {
            if (call.form(name) != null) {
                device.put(name, call.form(name));
            }
        }
    }

    /** A token for the person: the account's own one when the seed gives it, else a new one. */
    static ObjectNode issueToken(BackendServer server, ObjectNode people, String seedToken, boolean guest) {
        String token = seedToken != null ? seedToken : UUID.randomUUID().toString().replace("-", "");
        if (server.find("tokens", token) == null) {
            server.table("tokens").addObject().put("id", token).put("people_id", people.path("id").asText());
        }
        ObjectNode reply = json()
                .put("access_token", token)
                .put("token_type", "bearer")
                .put("expires_in", 30 * 24 * 3600)
                .put("uid", people.path("id").asText())
                .put("user_id", people.path("uid").asLong());
        reply.putObject("cookie").put("z_c0", token);
        if (guest) {
            reply.put("user_type", "guest");
        }
        return reply;
    }

    private static ObjectNode visible(ObjectNode row) {
        ObjectNode view = row.deepCopy();
        for (Iterator<String> it = view.fieldNames(); it.hasNext(); ) {
            if (it.next().startsWith("_")) {
                it.remove();
            }
        }
        return view;
    }

    private static ObjectNode json() {
        return Reply.MAPPER.createObjectNode();
    }
}
