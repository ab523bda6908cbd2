/*
 * Makes an empty row take the height given as its data, in pixels, by writing it into the layout
 * params and requesting layout.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.view.View;

import com.zhihu.android.base.widget.adapter.BaseAdapter2;

public class ProgressSizeHolder extends BaseAdapter2.ItemViewHolder {
    public ProgressSizeHolder(View itemView) {
        super(itemView);
    }

    protected void bindHeight(Integer h) {
        super.bindData(h);
        // The Integer is unboxed here, so the data must not be null; PayloadFactory.sizePayload
        // always boxes an int.
        itemView.getLayoutParams().height = h;
        itemView.requestLayout();
    }

    @Override
    protected void bindData(Object data) {
        bindHeight((Integer) data);
    }

}
