/*
 * Shows one interest zone as a tile with its rectangle image and name, and makes the tiles on
 * screen act as a single choice over RxBus. A tap marks this tile and posts a SelectionEvent.
 * Every attached tile listens for those events and clears its own marks when an event carries a
 * different item. The subscription lasts from window attach to detach, so tiles off screen do not
 * react.
 */
package com.zhihu.android.lite.widget.holder.interestzone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.android.app.ui.widget.ZHThemedDraweeView;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.SelectionEvent;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;
import com.zhihu.android.lite.widget.holder.BaseHolder;
import com.zhihu.android.sugaradapter.Layout;

import io.reactivex.disposables.Disposable;

@Layout(value = R.layout.recycler_item_interest_zone_detail, data = InterestZoneItem.class)
public class InterestZoneDetailItemHolder extends BaseHolder {
    public ZHThemedDraweeView backgroundImage;
    public TextView titleView;
    public ImageView checkBox;
    public View markView;

    private boolean selected = false;

    /**
     * Created on each attach and disposed on detach, so one holder keeps at most one live
     * subscription at a time.
     */
    private Disposable selectionDisposable;

    public InterestZoneDetailItemHolder(View view) {
        super(view);
        // Clear this item's selection when another item gets selected, while this tile is shown
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                selectionDisposable = RxBus.getInstance().toObservable(SelectionEvent.class).subscribe(selectionEvent -> {
                    // This is a reference comparison with the item bound right now, so an equal
                    // but distinct InterestZoneItem instance still counts as another selection.
                    if (selectionEvent.item != getData()) {
                        selected = false;
                        checkBox.setVisibility(View.GONE);
                        markView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                selectionDisposable.dispose();
            }
        });
    }

    protected void bindItem(InterestZoneItem item) {
        backgroundImage.setImageURI(item.rectangleImg);
        titleView.setText(item.name);
        // The listener is replaced on every bind, so it always posts the item this holder
        // currently shows; tapping a tile that is already marked posts again and keeps the marks
        // visible.
        getRootView().setOnClickListener(view -> {
            selected = true;
            checkBox.setVisibility(View.VISIBLE);
            markView.setVisibility(View.VISIBLE);
            RxBus.getInstance().post(new SelectionEvent(item, selected));
        });
    }

    @Override
    protected void onBindData(Object data) {
        // Any data that is not an InterestZoneItem fails here with a ClassCastException.
        bindItem((InterestZoneItem) data);
    }
}
