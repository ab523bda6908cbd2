package com.zhihu.android.lite.api.model;

import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;

import java.util.ArrayList;
import java.util.List;

/** The interest zones the viewer has pinned, as last loaded or picked. */
public enum SelectedZones {
    INSTANCE;

    public final List<InterestZoneItem> selectedItems = new ArrayList<>();

    /** Takes the pinned zones of a loaded zone list. */
    public void update(List<InterestZoneItem> zones) {
        selectedItems.clear();
        if (zones != null) {
            for (InterestZoneItem zone : zones) {
                if (zone.isTop()) {
                    selectedItems.add(zone);
                }
            }
        }
    }
}
