/*
 * Asked by square tiles on icon taps; returning true makes the tile hide itself.
 */
package com.zhihu.android.lite.widget.holder.interestzone;

import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;

public interface SelectionCallback {
    boolean canSelect(InterestZoneItem item, int position);
}
