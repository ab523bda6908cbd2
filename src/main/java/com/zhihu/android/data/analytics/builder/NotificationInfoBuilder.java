/*
 * Copies a notification's text fields.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.NotificationInfo;

/**
 * Builds the info of a notification; a time of zero or less is left out.
 */
public class NotificationInfoBuilder {
    public NotificationInfo build(String id, String title, String content, String url, long time, String channel, int importance, String extra) {
        NotificationInfo.Builder builder = new NotificationInfo.Builder().id(id).title(title).content(content).url(url)
                .action(channel).batch_id(extra);
        // A time of zero means not known, so only a positive time reaches sent_timestamp.
        if (time > 0) {
            builder.sent_timestamp(time);
        }
        return builder.build();
    }
}
