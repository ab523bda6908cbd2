/*
 * Fills an InterestZoneGuideHolder's title and nested RecyclerView fields from the inflated guide
 * row before it is bound.
 */
package com.zhihu.android.lite.widget.holder.interestzone;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.lite.R;
import com.zhihu.android.sugaradapter.InjectDelegate;
import com.zhihu.android.sugaradapter.SugarHolder;

public final class InterestZoneGuideHolder$InjectDelegateImpl implements InjectDelegate {
    @Override
    @SuppressLint({"ResourceType"})
    public <SH extends SugarHolder> void injectView(SH sh, View view) {
        if (sh instanceof InterestZoneGuideHolder) {
            InterestZoneGuideHolder item = (InterestZoneGuideHolder) sh;
            // The title field is looked up under the id name, not title, so the layout has to hold
            // a TextView with that id or bindGuide fails on setText.
            item.title = (TextView) view.findViewById(R.id.name);
            item.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }
}
