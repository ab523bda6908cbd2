/*
 * Rebuilds the zone chips on each bind. Each zone in the model gets one inflated chip that opens
 * that zone's detail page, followed by a fixed chip that opens the zone square. Navigation goes
 * through the BaseFragmentActivity found from the tapped view.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneModel;
import com.zhihu.android.lite.fragment.interest.InterestZoneDetailFragment;
import com.zhihu.android.lite.fragment.interest.InterestZoneSquareFragment;
import com.zhihu.android.sugaradapter.Layout;

/** The pinned-zone row on top of the recommended feed (group A: a chip per zone). */
@Layout(R.layout.recycler_item_interest_zone_feed)
public class InterestZoneFeedHolderForA extends BaseHolder<InterestZoneModel> {
    private final ViewGroup zonesView;

    public InterestZoneFeedHolderForA(View view) {
        super(view);
        zonesView = (ViewGroup) view.findViewById(R.id.zones);
    }

    @Override
    protected void onBindData(InterestZoneModel data) {
        // Recycled holders keep their old chips, so the container is emptied first; otherwise each
        // rebind would append another full set.
        zonesView.removeAllViews();
        // A null zone list still yields the square chip alone.
        if (data.zones != null) {
            for (InterestZoneItem zone : data.zones) {
                // Inflating with attachToRoot false returns the chip itself, so it can be cast to
                // TextView and configured before addView.
                TextView chip = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_interest_zone_chip, zonesView, false);
                chip.setText(zone.name);
                // Each lambda captures its own iteration's zone, so every chip opens its own zone.
                chip.setOnClickListener(view -> BaseFragmentActivity.fromView(view)
                        .startIntent(InterestZoneDetailFragment.buildIntent(zone)));
                zonesView.addView(chip);
            }
        }
        // The last chip opens the square, where the pinned zones are picked and ordered.
        TextView square = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.item_interest_zone_chip, zonesView, false);
        square.setText(R.string.interest_zone_square_title);
        square.setOnClickListener(view -> BaseFragmentActivity.fromView(view)
                .startIntent(InterestZoneSquareFragment.createIntent()));
        zonesView.addView(square);
    }
}
