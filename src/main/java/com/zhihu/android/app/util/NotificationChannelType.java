/*
 * Each channel pairs its id with a string resource for its title. title() returns that resource
 * id, which still has to be resolved against a Context.
 */
package com.zhihu.android.app.util;

import android.support.annotation.StringRes;

import com.zhihu.android.base.R;

/**
 * The notification channels of the app; the channel id is the constant's name.
 */
public enum NotificationChannelType {
    DM(R.string.notification_channel_dm),
    PUSH(R.string.notification_channel_push);

    private final int title;

    NotificationChannelType(@StringRes int title) {
        this.title = title;
    }

    @StringRes
    public int title() {
        return title;
    }
}
