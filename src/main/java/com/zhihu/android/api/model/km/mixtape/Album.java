/*
 * Holds an id, a title and an opaque attached_info string, all read from JSON as they are.
 */
package com.zhihu.android.api.model.km.mixtape;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.ZHObject;

/** A paid audio album. */
public class Album extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("title")
    public String title;

    @JsonProperty("attached_info")
    public String attachedInfo;
}
