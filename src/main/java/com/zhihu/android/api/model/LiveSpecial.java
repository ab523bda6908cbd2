/*
 * Parses a live special as its String id and the attached_info tracking String.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A special of lives. */
public class LiveSpecial extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("attached_info")
    public String attachedInfo;
}
