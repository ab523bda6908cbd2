/*
 * Backend stand-in (not the app): the sign-in and register endpoints of the in-memory BackendServer
 * beside AccountPart. A plain sign-in stand-in: it issues SMS codes (six random digits, kept in
 * "sms_codes" so that the caller can read them back; nothing is sent), checks them, registers a
 * phone as a new account, and answers the image-captcha check and the phone regions of the seed
 * ("phone_regions"; "captcha_required" turns the captcha on). Error codes as the screens handle them:
 * 100000 no account for the phone, 100028 the phone is registered already, 100011 a wrong code.
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;

/**
 * Routes:
 * <pre>
 * POST /sms/sign_in               a code for the account of form phone_no (100000 when there is none)
 * POST /sms/register              a code for an unregistered phone_no (100028 when it has an account)
 * POST /sms/reset_password        a code for the account of form account
 * POST /sms/verify                checks form phone_no and digits
 * POST /validate/register_phone   {"error": {code 100028}} for a registered phone_no, else {}
 * POST /validate/register_form   a fullname_error for an empty form fullname, else success
 * POST /validate/register        the form phone_no or email, password, fullname: a username_error or
 *                                 email_error for a registered one, a password_error for one under
 *                                 six characters, else captcha_required (the sign-up goes on)
 * POST /register                  a new account for phone_no, digits, fullname (and password); an
 *                                 email in phone_no needs no code
 * POST /sign_in/social           a token for the account that the social account of form social_id
 *                                 (grant_type: its platform) is bound to; 100000 when it is bound to
 *                                 none ("social_accounts": id, platform, people_id)
 * GET  /sms/regions               the phone regions of the seed
 * GET  /captcha                   whether an image captcha is needed
 * </pre>
 */
public class SignInPart implements Part {
    static final int ERROR_REGISTERED = 100028;
    static final int ERROR_WRONG_CODE = 100011;
    static final int ERROR_EMPTY_NAME = 100012;
    static final int ERROR_SHORT_PASSWORD = 100013;

    private static final SecureRandom random = new SecureRandom();

    @Override
    public void install(BackendServer s) {
        s.route("POST", "/sms/sign_in", call -> {
            String phone = call.form("phone_no");
            if (account(s, phone) == null) {
                return Reply.error(400, AccountPart.ERROR_NOT_REGISTERED, "no account for this phone");
            }
            return issue(s, phone);
        });
        s.route("POST", "/sms/register", call -> {
            String phone = call.form("phone_no");
            if (account(s, phone) != null) {
                return Reply.error(400, ERROR_REGISTERED, "this phone is registered already");
            }
            return issue(s, phone);
        });
        s.route("POST", "/sms/reset_password", call -> {
            String target = call.form("account");
            if (account(s, target) == null) {
                return Reply.error(400, AccountPart.ERROR_NOT_REGISTERED, "no account for this phone");
            }
            return issue(s, target);
        });
        s.route("POST", "/sms/verify", call -> check(s, call.form("phone_no"), call.form("digits"), false)
                ? Reply.json(json().put("success", true))
                : Reply.error(400, ERROR_WRONG_CODE, "wrong code"));
        s.route("POST", "/validate/register_phone", call -> {
            ObjectNode reply = json();
            if (account(s, call.form("phone_no")) != null) {
                reply.putObject("error").put("code", ERROR_REGISTERED).put("message", "this phone is registered already");
            } else {
                reply.put("validated", true);
            }
            return Reply.json(reply);
        });
        s.route("POST", "/validate/register_form", call -> {
            ObjectNode reply = json();
            String fullName = call.form("fullname");
            if (fullName == null || fullName.trim().isEmpty()) {
                reply.putObject("fullname_error").put("code", ERROR_EMPTY_NAME).put("message", "the name is empty");
            } else {
                reply.put("success", true);
            }
            return Reply.json(reply);
        });
        s.route("POST", "/validate/register", call -> {
            ObjectNode reply = json();
            String email = call.form("email");
            String password = call.form("password");
            if (account(s, email != null ? email : call.form("phone_no")) != null) {
                reply.putObject(email != null ? "email_error" : "username_error").put("code", ERROR_REGISTERED)
                        .put("message", "this account is registered already");
            } else if (password == null || password.length() < 6) {
                reply.putObject("password_error").put("code", ERROR_SHORT_PASSWORD).put("message", "the password is too short");
            } else {
                reply.put("captcha_required", true);
            }
            return Reply.json(reply);
        });
        s.route("POST", "/register", call -> {
            String phone = call.form("phone_no");
            if (account(s, phone) != null) {
                return Reply.error(400, ERROR_REGISTERED, "this phone is registered already");
            }
            if (!phone.contains("@") && !check(s, phone, call.form("digits"), true)) {
                return Reply.error(400, ERROR_WRONG_CODE, "wrong code");
            }
            String peopleId = Long.toHexString(s.nextId() + 0x100000);
            s.table("people").addObject().put("id", peopleId).put("uid", s.nextId())
                    .put("name", call.form("fullname")).put(phone.contains("@") ? "email" : "phone_no", phone).put("user_type", "people");
            ObjectNode account = s.table("accounts").addObject().put("id", String.valueOf(s.nextId()))
                    .put("username", phone).put("people_id", peopleId);
            if (call.form("password") != null) {
                account.put("password", call.form("password"));
            }
            return Reply.json(AccountPart.issueToken(s, s.find("people", peopleId), null, false));
        });
        s.route("POST", "/sign_in/social", call -> {
            ObjectNode social = s.find("social_accounts", call.form("social_id"));
            ObjectNode people = social == null || !social.path("platform").asText().equalsIgnoreCase(call.form("grant_type"))
                    ? null : s.find("people", social.path("people_id").asText());
            if (people == null) {
                return Reply.error(400, AccountPart.ERROR_NOT_REGISTERED, "no account for this social account");
            }
            return Reply.json(AccountPart.issueToken(s, people, null, false));
        });
        s.route("GET", "/sms/regions", call -> Reply.json(json().set("data", s.table("phone_regions"))));
        s.route("GET", "/captcha", call -> Reply.json(json().put("show_captcha", s.data().path("captcha_required").asBoolean())));
    }

    /** The code last issued to the phone, or null: what the stand-in "sent". */
    public static String codeOf(BackendServer s, String phone) {
        ObjectNode row = s.find("sms_codes", phone);
        return row == null ? null : row.path("digits").asText();
    }

    /** Whether the digits are the phone's code; a used code is dropped when {@code use} is set. */
    static boolean check(BackendServer s, String phone, String digits, boolean use) {
        String code = codeOf(s, phone);
        if (code == null || !code.equals(digits)) {
            return false;
        }
        if (use) {
            for (int i = 0; i < s.table("sms_codes").size(); i++) {
                if (phone.equals(s.table("sms_codes").get(i).path("id").asText())) {
                    s.table("sms_codes").remove(i);
                }
            }
        }
        return true;
    }

    static ObjectNode account(BackendServer s, String username) {
        for (JsonNode node : s.table("accounts")) {
            if (node.path("username").asText().equals(username)) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    /** Issues a new code for the phone. */
    static Reply send(BackendServer s, String phone) {
        return issue(s, phone);
    }

    private static Reply issue(BackendServer s, String phone) {
        String digits = String.format("%06d", random.nextInt(1000000));
        ObjectNode row = s.find("sms_codes", phone);
        if (row == null) {
            row = s.table("sms_codes").addObject().put("id", phone);
        }
        row.put("digits", digits);
        return Reply.json(json().put("success", true));
    }

    private static ObjectNode json() {
        return Reply.MAPPER.createObjectNode();
    }
}
