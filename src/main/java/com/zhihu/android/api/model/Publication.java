/*
 * Parses a publication down to its attached_info_bytes tracking String alone.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A publication. */
public class Publication extends ZHObject {

    @JsonProperty("attached_info_bytes")
    public String attachedInfoBytes;
}
