/*
 * Carries the zone tile that changed and its new state: selected is true when picked and false
 * when unpicked.
 */
package com.zhihu.android.lite.api.event;

import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;

/** A zone tile was picked or unpicked. */
public class SelectionEvent {
    public final InterestZoneItem item;
    public final boolean selected;

    public SelectionEvent(InterestZoneItem item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }
}
