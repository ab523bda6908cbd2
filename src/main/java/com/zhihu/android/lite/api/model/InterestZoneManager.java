/*
 * Home-feed view of the pinned zones, with no list of its own. topZones is the same object as
 * SelectedZones' selectedItems and Request.DEFAULT_REQUEST, so a change made through any one of
 * them shows in all three.
 */
package com.zhihu.android.lite.api.model;

import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;

import java.util.ArrayList;
import java.util.List;

/** The zones pinned to the home feed, in their order: the same list as SelectedZones keeps. */
public enum InterestZoneManager {
    INSTANCE;

    public final List<InterestZoneItem> topZones = SelectedZones.INSTANCE.selectedItems;

    /** A copy, to edit before the server takes it. */
    public List<InterestZoneItem> getTopZones() {
        return new ArrayList<>(topZones);
    }

    public void setTopZones(List<InterestZoneItem> zones) {
        // zones must not be topZones itself, because clear would empty it before addAll copies it;
        // a copy from getTopZones is fine.
        topZones.clear();
        topZones.addAll(zones);
    }

    /** Puts a zone at the end of the pinned ones when it is pinned, takes it out when not. */
    public void updateItem(InterestZoneItem item) {
        int index = -1;
        // The loop keeps the last index whose id matches. Ids are compared with equals, so every
        // stored zone needs a non-null id.
        for (int i = 0; i < topZones.size(); i++) {
            if (topZones.get(i).id.equals(item.id)) {
                index = i;
            }
        }
        if (item.isTop() && index < 0) {
            topZones.add(item);
        } else if (!item.isTop() && index >= 0) {
            topZones.remove(index);
        }
    }

    public SelectedZones.Request buildRequest(List<InterestZoneItem> zones) {
        return SelectedZones.Request.of(zones);
    }
}
