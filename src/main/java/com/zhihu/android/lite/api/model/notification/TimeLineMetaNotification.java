/*
 * One notification item. target is declared as the base ZHObject, so any kind of object can sit
 * there, and createdTime is 0 when it is missing.
 */
package com.zhihu.android.lite.api.model.notification;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.ZHObject;

/** One notification behind a timeline entry: what it is about (an answer, a comment, ...) and when. */
public class TimeLineMetaNotification extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("target")
    public ZHObject target;

    @JsonProperty("created_time")
    public long createdTime;
}
