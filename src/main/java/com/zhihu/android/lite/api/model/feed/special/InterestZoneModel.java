/*
 * Wrapper for the pinned-zone row: a single zones list, which is null when the key is missing.
 */
package com.zhihu.android.lite.api.model.feed.special;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.ZHObject;

import java.util.List;

/** The viewer's pinned interest zones, shown as a row on top of the recommended feed. */
public class InterestZoneModel extends ZHObject {

    @JsonProperty("zones")
    public List<InterestZoneItem> zones;
}
