/*
 * Pairs a target typed as ZHObject with a style string. isCustomRectangle compares the style
 * null-safely, so a missing style gives false.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** An entry of the explore feed: a content shown in a style. */
public class ExploreFeed extends ZHObject {

    @JsonProperty("target")
    public ZHObject target;

    @JsonProperty("style")
    public String style;

    public boolean isCustomRectangle() {
        return "custom_rectangle".equals(style);
    }
}
