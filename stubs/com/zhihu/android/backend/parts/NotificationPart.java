/*
 * Backend stand-in (not the app): the in-app notification settings of the in-memory
 * BackendServer, kept under the seed key "notification_settings": {people id: {type key:
 * {"title", "name", "switch", "scope"}}}; a person without an entry gets "notification_default".
 */
package com.zhihu.android.backend.parts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zhihu.android.backend.AccountPart;
import com.zhihu.android.backend.BackendServer;
import com.zhihu.android.backend.Call;
import com.zhihu.android.backend.Part;
import com.zhihu.android.backend.Reply;

import java.util.Iterator;

/**
 * Routes:
 * <pre>
 * GET /notifications/v2/settings   the caller's settings, one object per type key
 * PUT /notifications/v2/settings   form {key}_switch (true|false) and {key}_scope (all|follow): changes them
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
