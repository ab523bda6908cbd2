/*
 * Carries the saved setting object itself; its title holds the type key, which tells listeners
 * which type changed.
 */
package com.zhihu.android.lite.api.event;

import com.zhihu.android.lite.api.model.notification.TimeLineNotificationSetting;

/** One notification type's setting was saved. */
public class SettingChangeEvent {

    public final TimeLineNotificationSetting setting;

    public SettingChangeEvent(TimeLineNotificationSetting setting) {
        this.setting = setting;
    }
}
