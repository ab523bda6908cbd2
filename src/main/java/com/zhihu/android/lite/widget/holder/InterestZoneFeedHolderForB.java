package com.zhihu.android.lite.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneModel;
import com.zhihu.android.sugaradapter.Layout;

/** The pinned-zone row on top of the recommended feed (group B). */
@Layout(R.layout.recycler_item_interest_zone_feed)
public class InterestZoneFeedHolderForB extends BaseHolder<InterestZoneModel> {
    private final ViewGroup zonesView;

    public InterestZoneFeedHolderForB(View view) {
        super(view);
        zonesView = (ViewGroup) view.findViewById(R.id.zones);
    }

    @Override
    protected void onBindData(InterestZoneModel data) {
        zonesView.removeAllViews();
        if (data.zones != null) {
            for (InterestZoneItem zone : data.zones) {
                TextView chip = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_interest_zone_chip, zonesView, false);
                chip.setText(zone.name);
                zonesView.addView(chip);
            }
        }
    }
}
