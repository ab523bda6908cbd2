/*
 * Parses a web-drawn feed card as its id, a hybrid type String and the page URL.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A feed card drawn by a web page. */
public class HybridFeed extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("hybrid_type")
    public String hybridType;

    @JsonProperty("url")
    public String url;
}
