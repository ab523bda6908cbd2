/*
 * A page of notifications extended with three entry-level strings, title, link and link_title,
 * each of which is null when the reply omits it.
 */
package com.zhihu.android.lite.api.model.notification;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.ZHObjectList;

/** One page of a timeline entry's notifications, with the entry's title and the link to what it is about. */
public class TimeLineMetaNotificationList extends ZHObjectList<TimeLineMetaNotification> {

    @JsonProperty("title")
    public String mTitle;

    @JsonProperty("link")
    public String mLink;

    @JsonProperty("link_title")
    public String mLinkTitle;
}
