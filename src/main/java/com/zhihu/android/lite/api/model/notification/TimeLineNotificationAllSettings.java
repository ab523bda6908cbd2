/*
 * Stores each type's setting under its key through ZHObject's get and set, and reads it back
 * typed. get converts the stored value with ZHObject.to, toFieldMap flattens every held setting
 * into form fields, and isForceOpen tests a key against a fixed set.
 */
package com.zhihu.android.lite.api.model.notification;

import com.zhihu.android.api.model.ZHObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The in-app notification settings, one TimeLineNotificationSetting per type key, as the server
 * sends them and as a change is sent back.
 */
public class TimeLineNotificationAllSettings extends ZHObject {

    /** Types addressed to the user directly, which can't be switched off; only their scope changes. */
    private static final Set<String> FORCE_OPEN = new HashSet<>(Arrays.asList("comment_me", "mention_me"));

    /**
     * True only for comment_me and mention_me.
     */
    public static boolean isForceOpen(String key) {
        return FORCE_OPEN.contains(key);
    }

    @Override
    public TimeLineNotificationSetting get(String key) {
        return ZHObject.to(super.get(key), TimeLineNotificationSetting.class);
    }

    public void set(String key, TimeLineNotificationSetting setting) {
        super.set(key, setting);
    }

    /** The form fields of an update: {key}_switch and {key}_scope of each type held. */
    public Map<String, String> toFieldMap() {
        // A HashMap, so the order of the fields is unspecified.
        Map<String, String> fields = new HashMap<>();
        for (String key : extras().keySet()) {
            TimeLineNotificationSetting setting = get(key);
            if (setting != null) {
                // For example, key comment_me with the switch on and scope all gives
                // comment_me_switch=true and comment_me_scope=all; a null scope adds only the
                // switch field.
                fields.put(key + "_switch", String.valueOf(setting._switch));
                if (setting.scope != null) {
                    fields.put(key + "_scope", setting.scope);
                }
            }
        }
        return fields;
    }
}
