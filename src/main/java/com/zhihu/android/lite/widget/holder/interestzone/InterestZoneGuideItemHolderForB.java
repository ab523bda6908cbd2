/*
 * A guide tile that works like the A tile but shows the square image and sets no cap on how many
 * zones can be selected. Binding reads its state from SelectedZones.INSTANCE.selectedItems. Each
 * tap flips that state, posts a SelectionEvent with the item and the new value, and updates the
 * two marks.
 */
package com.zhihu.android.lite.widget.holder.interestzone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.android.app.ui.widget.ZHThemedDraweeView;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.SelectionEvent;
import com.zhihu.android.lite.api.model.SelectedZones;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;
import com.zhihu.android.lite.widget.holder.BaseHolder;
import com.zhihu.android.sugaradapter.Layout;

@Layout(value = R.layout.recycler_item_interest_zone_detail, data = InterestZoneItem.class)
public class InterestZoneGuideItemHolderForB extends BaseHolder {
    public ZHThemedDraweeView backgroundImage;
    public TextView titleView;
    public ImageView checkBox;
    public View markView;

    /**
     * Selection state lives in the holder, not the item, and is taken from the shared selected-zone
     * list each time the holder is bound to an item.
     */
    private boolean selected = false;

    public InterestZoneGuideItemHolderForB(View view) {
        super(view);
    }

    protected void bindItem(InterestZoneItem item) {
        // Uses squareImg where the A tile uses rectangleImg, though both inflate the same layout.
        backgroundImage.setImageURI(item.squareImg);
        titleView.setText(item.name);
        selected = SelectedZones.INSTANCE.selectedItems.contains(item);
        checkBox.setVisibility(selected ? View.VISIBLE : View.GONE);
        markView.setVisibility(selected ? View.VISIBLE : View.GONE);
        // No size check runs before the flip, so with six zones already listed a tap on an
        // unselected tile still selects it and posts true.
        getRootView().setOnClickListener(view -> {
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
