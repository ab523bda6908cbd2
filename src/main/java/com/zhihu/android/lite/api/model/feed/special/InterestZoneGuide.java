/*
 * One named group of zones for the first-run picker; items is null when the reply has no items
 * key.
 */
package com.zhihu.android.lite.api.model.feed.special;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.ZHObject;

import java.util.List;

/** A group of zones offered on the first-run zone picker, under the group's name. */
public class InterestZoneGuide extends ZHObject {

    @JsonProperty("name")
    public String name;

    @JsonProperty("items")
    public List<InterestZoneItem> items;
}
