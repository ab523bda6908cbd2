/*
 * Zone data bound from JSON. isSelect is local picker state and isTop derives the pinned status
 * from showType; @JsonIgnore keeps both out of JSON.
 */
package com.zhihu.android.lite.api.model.feed.special;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.ZHObject;

/** An interest zone: its name, pictures, and whether it is pinned to the home feed (show_type 1). */
public class InterestZoneItem extends ZHObject {

    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("description")
    public String description;

    @JsonProperty("square_img")
    public String squareImg;

    @JsonProperty("rectangle_img")
    public String rectangleImg;

    /**
     * 1 means pinned; SelectedZones.markSubmitted writes 1 and isTop tests for it.
     */
    @JsonProperty("show_type")
    public int showType;

    @JsonProperty("attached_info")
    public String attachInfo;

    /** Picked in a zone picker; not sent. */
    @JsonIgnore
    public boolean isSelect;

    @JsonIgnore
    public boolean isTop() {
        return showType == 1;
    }
}
