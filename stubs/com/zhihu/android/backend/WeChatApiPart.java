/*
 * Backend stand-in (not the app): the messenger's open API host, which can't be had, as a plain
 * sign-in stand-in in the in-memory BackendServer. It exchanges the code that the messenger
 * stand-in (WXAPIFactory.StandIn) answers a sign-in with for a token of that user. The messenger's
 * users are the seed's "social_accounts" rows of platform WECHAT (id = the user's openid, people_id
 * when bound to an account). The app reaches it through the system property wechat.api_url.
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;

/**
 * Routes:
 * <pre>
 * GET /sns/oauth2/access_token   query appid, secret, code, grant_type=authorization_code: the
 *                                token, its lifetime and the user's openid; errcode 40029 (HTTP 400)
 *                                for a code of no user
 * </pre>
 */
public final class WeChatApiPart implements Part {

    @Override
    public void install(BackendServer s) {
        s.route("GET", "/sns/oauth2/access_token", call -> {
            // Only the code is checked: appid and secret are ignored and codes stay reusable,
            // whereas WeChat's API rejects a wrong appid or secret and a used code.
            ObjectNode user = s.find("social_accounts", call.query("code"));
            if (user == null || !"WECHAT".equalsIgnoreCase(user.path("platform").asText())
                    || !"authorization_code".equals(call.query("grant_type"))) {
                return Reply.json(400, Reply.MAPPER.createObjectNode().put("errcode", 40029).put("errmsg", "invalid code"));
            }
            return Reply.json(Reply.MAPPER.createObjectNode()
                    .put("access_token", UUID.randomUUID().toString()).put("expires_in", 7200)
                    .put("refresh_token", UUID.randomUUID().toString())
                    .put("openid", user.path("id").asText()).put("scope", "snsapi_userinfo"));
        });
    }
}
