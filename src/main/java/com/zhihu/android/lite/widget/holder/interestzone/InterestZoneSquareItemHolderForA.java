/*
 * A zone tile with a rectangle image whose icon shows minus or plus from the item's own isSelect
 * flag. Tapping the tile opens the zone's detail screen. Tapping the icon asks the
 * SelectionCallback, and when the callback agrees the tile hides itself in place.
 */
package com.zhihu.android.lite.widget.holder.interestzone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.widget.ZHThemedDraweeView;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;
import com.zhihu.android.lite.fragment.interest.InterestZoneDetailFragment;
import com.zhihu.android.lite.widget.holder.BaseHolder;
import com.zhihu.android.sugaradapter.Layout;

@Layout(value = R.layout.recycler_item_interest_zone_square_a, data = InterestZoneItem.class)
public class InterestZoneSquareItemHolderForA extends BaseHolder {
    public ZHThemedDraweeView backgroundImage;
    public TextView titleView;
    public ImageView checkBox;

    /**
     * Optional; while it is null, icon taps do nothing.
     */
    private SelectionCallback selectionCallback;

    public InterestZoneSquareItemHolderForA(View view) {
        super(view);
    }

    protected void bindItem(InterestZoneItem item) {
        // A hidden tile can be recycled for another item, so visibility is reset first; without
        // this the new item would stay invisible.
        getRootView().setVisibility(View.VISIBLE);
        backgroundImage.setImageURI(item.rectangleImg);
        titleView.setText(item.name);
        checkBox.setImageResource(item.isSelect ? R.drawable.ic_minus : R.drawable.ic_add);
        getRootView().setOnClickListener(view -> BaseFragmentActivity.fromView(view).startIntent(InterestZoneDetailFragment.buildIntent(item)));
        checkBox.setOnClickListener(view -> {
            if (selectionCallback != null && selectionCallback.canSelect(item, getAdapterPosition())) {
                // INVISIBLE keeps the tile's space, so neighbouring tiles do not move;
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the adapter
                // updates, and the callback gets that value unchanged.
                getRootView().setVisibility(View.INVISIBLE);
            }
        });
    }

    public void setSelectionCallback(SelectionCallback callback) {
        selectionCallback = callback;
    }

    @Override
    protected void onBindData(Object data) {
        bindItem((InterestZoneItem) data);
    }
}
