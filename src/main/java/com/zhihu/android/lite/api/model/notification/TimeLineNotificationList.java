package com.zhihu.android.lite.api.model.notification;

import com.zhihu.android.api.model.ZHObjectList;

/** One page of the notification timeline. */
public class TimeLineNotificationList extends ZHObjectList<TimeLineNotification> {
}
