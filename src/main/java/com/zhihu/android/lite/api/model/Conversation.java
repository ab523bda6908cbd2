package com.zhihu.android.lite.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.ZHObject;

/** A chat with one participant as the inbox lists it: the last message's snippet and time, unread count. */
public class Conversation extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("participant")
    public People participant;

    @JsonProperty("snippet")
    public String snippet;

    @JsonProperty("updated_time")
    public long updatedTime;

    @JsonProperty("unread_count")
    public int unreadCount;

    /** The signed-in user sent the last message. */
    @JsonProperty("is_replied")
    public boolean isReplied;
}
