/*
 * Parses a course as a String id and its attached_info String.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A live course. */
public class Course extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("attached_info")
    public String attachedInfo;
}
