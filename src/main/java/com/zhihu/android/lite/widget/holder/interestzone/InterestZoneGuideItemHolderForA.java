/*
 * A guide-grid tile that can be toggled, showing the rectangle image. Binding reads the tile's
 * state from the shared SelectedZones.INSTANCE.selectedItems list. A tap flips that state, posts a
 * SelectionEvent with the new value and updates the two marks. Selecting is refused once the
 * shared list holds six items, while deselecting is always allowed.
 */
package com.zhihu.android.lite.widget.holder.interestzone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.android.app.ui.widget.ZHThemedDraweeView;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.data.analytics.ElementBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.SelectionEvent;
import com.zhihu.android.lite.api.model.SelectedZones;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;
import com.zhihu.android.lite.widget.holder.BaseHolder;
import com.zhihu.android.sugaradapter.Layout;

import java.util.List;

@Layout(value = R.layout.recycler_item_interest_zone_detail, data = InterestZoneItem.class)
public class InterestZoneGuideItemHolderForA extends BaseHolder {
    public ZHThemedDraweeView backgroundImage;
    public TextView titleView;
    public ImageView checkBox;
    public View markView;

    private boolean selected = false;

    public InterestZoneGuideItemHolderForA(View view) {
        super(view);
    }

    protected void bindItem(InterestZoneItem item) {
        backgroundImage.setImageURI(item.rectangleImg);
        titleView.setText(item.name);
        // Read again on every bind, so a recycled holder shows the state of its new item and not
        // the previous one; contains relies on InterestZoneItem equality.
        selected = SelectedZones.INSTANCE.selectedItems.contains(item);
        checkBox.setVisibility(selected ? View.VISIBLE : View.GONE);
        markView.setVisibility(selected ? View.VISIBLE : View.GONE);
        getRootView().setOnClickListener(view -> {
            List<InterestZoneItem> selectedZones = SelectedZones.INSTANCE.selectedItems;
            // At most six zones may be selected
            if (!selected && selectedZones.size() >= 6) {
                ToastUtils.showToast(getContext(), "最多选择六个哦");
                ((ElementBuilder) Analytics.elementBuilder().id(3546)).build();
                return;
            }
            // The flip comes after the limit check. With six items listed, a tap on an unselected
            // tile stops above. With five, it goes through, selected becomes true and the event
            // carries true. This holder does not add to the shared list itself.
            selected = !selected;
            RxBus.getInstance().post(new SelectionEvent(item, selected));
            checkBox.setVisibility(selected ? View.VISIBLE : View.GONE);
            markView.setVisibility(selected ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void onBindData(Object data) {
        bindItem((InterestZoneItem) data);
    }
}
