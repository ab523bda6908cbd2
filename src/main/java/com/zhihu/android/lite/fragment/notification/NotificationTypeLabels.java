/*
 * Maps five notification setting keys to their string resources, read through the app instance.
 * Any other key, null included, is returned unchanged as its own label.
 */
package com.zhihu.android.lite.fragment.notification;

import com.zhihu.android.lite.R;
import com.zhihu.android.module.AppHolder;

/** The names shown for the notification type keys of the settings. */
final class NotificationTypeLabels {

    private NotificationTypeLabels() {
    }

    static String getLabel(String key) {
        int label;
        if ("content_voteup".equals(key)) {
            label = R.string.notification_type_voteup;
        } else if ("member_follow".equals(key)) {
            label = R.string.notification_type_follow;
        } else if ("question_answered".equals(key)) {
            label = R.string.notification_type_answered;
        } else if ("mention_me".equals(key)) {
            label = R.string.notification_type_mention;
        } else if ("comment_me".equals(key)) {
            label = R.string.notification_type_comment;
        } else {
            // A key outside the five is shown as its raw text rather than failing.
            return key;
        }
        return AppHolder.instance.getString(label);
    }
}
