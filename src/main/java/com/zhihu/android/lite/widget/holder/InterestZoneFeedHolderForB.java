/*
 * Group B's zone row reuses group A's holder unchanged with the same layout, so both groups render
 * and navigate identically and only the class differs.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;

import com.zhihu.android.lite.R;
import com.zhihu.android.sugaradapter.Layout;

/** The pinned-zone row on top of the recommended feed (group B): the same row as group A's. */
@Layout(R.layout.recycler_item_interest_zone_feed)
public class InterestZoneFeedHolderForB extends InterestZoneFeedHolderForA {

    public InterestZoneFeedHolderForB(View view) {
        super(view);
    }
}
