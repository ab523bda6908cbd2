/*
 * Holds the one shared list of pinned zones. update rebuilds it from a loaded list, keeping only
 * entries with show_type 1. buildRequest turns it into the ids to submit, markSubmitted then sets
 * each zone to show_type 1, and reset empties it. InterestZoneManager.topZones and
 * Request.DEFAULT_REQUEST are this same list object, not copies.
 */
package com.zhihu.android.lite.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;

import java.util.ArrayList;
import java.util.List;

/** The interest zones the viewer has pinned, as last loaded or picked. */
public enum SelectedZones {
    INSTANCE;

    public final List<InterestZoneItem> selectedItems = new ArrayList<>();

    /** Takes the pinned zones of a loaded zone list. */
    public void update(List<InterestZoneItem> zones) {
        // Clearing first means a null or all-unpinned list leaves nothing pinned.
        selectedItems.clear();
        if (zones != null) {
            for (InterestZoneItem zone : zones) {
                if (zone.isTop()) {
                    selectedItems.add(zone);
                }
            }
        }
    }

    /** The picked zones, to submit. */
    public Request buildRequest() {
        return Request.of(selectedItems);
    }

    /** The submitted zones are pinned now. */
    public void markSubmitted() {
        for (InterestZoneItem zone : selectedItems) {
            // 1 is the value isTop tests for, so these zones now read as pinned.
            zone.showType = 1;
        }
    }

    public void reset() {
        selectedItems.clear();
    }

    /** The body that sets the pinned zones: their ids, in order. */
    public static class Request {
        /** Before the zone list loads, the pinned zones last known. */
        public static final List<InterestZoneItem> DEFAULT_REQUEST = INSTANCE.selectedItems;

        @JsonProperty("zone_ids")
        public final List<String> zoneIds = new ArrayList<>();

        public static Request of(List<InterestZoneItem> zones) {
            Request request = new Request();
            for (InterestZoneItem zone : zones) {
                request.zoneIds.add(zone.id);
            }
            return request;
        }
    }
}
