/*
 * Binds a SpaceItem to a layout that only takes up room; there is nothing to set, so binding is
 * empty.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.interest.SpaceItem;
import com.zhihu.android.sugaradapter.Layout;

/**
 * An empty row.
 */
@Layout(R.layout.recycler_item_space)
public class SpaceHolder extends BaseHolder<SpaceItem> {

    public SpaceHolder(View view) {
        super(view);
    }

    @Override
    protected void onBindData(SpaceItem data) {
    }
}
