package com.zhihu.android.lite.api.model.notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The in-app notification settings, handed from the settings page to the notification settings
 * page; that page reads its fields when it comes into the build.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeLineNotificationAllSettings {
}
