/*
 * Timeline entry bound from JSON. resourceId and resourceType name the thing the entry is about,
 * kind tells comments from other news, and isRead is false unless the reply sets it.
 */
package com.zhihu.android.lite.api.model.notification;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.ZHObject;

/** One entry of the notification timeline: comments on something of the user's ("comment") or other news about it. */
public class TimeLineNotification extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("title")
    public String title;

    @JsonProperty("kind")
    public String kind;

    @JsonProperty("resource_id")
    public String resourceId;

    @JsonProperty("resource_type")
    public String resourceType;

    @JsonProperty("link_title")
    public String linkTitle;

    @JsonProperty("is_read")
    public boolean isRead;
}
