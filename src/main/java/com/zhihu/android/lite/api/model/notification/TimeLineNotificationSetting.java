/*
 * One type's setting bound from JSON. _switch carries the switch key, since switch is a Java
 * keyword, and scope may be null, in which case toFieldMap leaves it out.
 */
package com.zhihu.android.lite.api.model.notification;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.ZHObject;

/** The in-app notifications of one type: on or off, and from whom ("all" or "follow"). */
public class TimeLineNotificationSetting extends ZHObject {

    /** The type's key ("comment_me", ...). */
    @JsonProperty("title")
    public String title;

    /** The name shown for the type. */
    @JsonProperty("name")
    public String name;

    @JsonProperty("switch")
    public boolean _switch;

    @JsonProperty("scope")
    public String scope;
}
