/*
 * Renders one interest zone group as its name plus a nested grid of its zones. Each bind rebuilds
 * the grid's layout manager, spacing decoration and adapter from the InterestZoneGuide. When
 * AccountParityUtil.isEvenIdSuffix() returns true it uses three columns, 12dp gaps and
 * InterestZoneGuideItemHolderForA; otherwise it uses four columns, 16dp gaps and
 * InterestZoneGuideItemHolderForB.
 */
package com.zhihu.android.lite.widget.holder.interestzone;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneGuide;
import com.zhihu.android.lite.util.AccountParityUtil;
import com.zhihu.android.lite.widget.decoration.GridSpacingDecoration;
import com.zhihu.android.lite.widget.holder.BaseHolder;
import com.zhihu.android.sugaradapter.Layout;
import com.zhihu.android.sugaradapter.SugarAdapter;

@Layout(value = R.layout.recycler_item_interest_zone_guide, data = InterestZoneGuide.class)
public class InterestZoneGuideHolder extends BaseHolder {
    public TextView title;
    public RecyclerView recyclerView;
    /**
     * Kept only so the next bind can remove it; without that, a recycled holder would stack one
     * more spacing decoration per bind.
     */
    private RecyclerView.ItemDecoration spacingDecoration;

    public InterestZoneGuideHolder(View view) {
        super(view);
    }

    protected void bindGuide(InterestZoneGuide interestZoneGuide) {
        int spanCount = AccountParityUtil.isEvenIdSuffix() ? 3 : 4;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // The decoration from an earlier bind is removed before the new one is added.
        if (spacingDecoration != null) {
            recyclerView.removeItemDecoration(spacingDecoration);
        }
        // The span count here has to match the one given to GridLayoutManager above, and both come
        // from the same check; the dp value is converted to pixels for the current display.
        spacingDecoration = new GridSpacingDecoration(spanCount, DisplayUtils2.dpToPixel(getContext(), AccountParityUtil.isEvenIdSuffix() ? 12.0F : 16.0F), false);
        recyclerView.addItemDecoration(spacingDecoration);
        Class itemHolderClass = AccountParityUtil.isEvenIdSuffix() ? InterestZoneGuideItemHolderForA.class : InterestZoneGuideItemHolderForB.class;
        // A new SugarAdapter is built on each bind over interestZoneGuide.items, with only the
        // chosen tile holder class registered.
        SugarAdapter adapterB = SugarAdapter.Builder.with(interestZoneGuide.items).add(itemHolderClass).build();
        recyclerView.setAdapter(adapterB);
        title.setText(interestZoneGuide.name);
    }

    @Override
    protected void onBindData(Object data) {
        bindGuide((InterestZoneGuide) data);
    }
}
