/*
 * Share adapter whose items are the five common defaults followed by a profession item and then a
 * region item; it can only be built with an item click listener.
 */
package com.zhihu.android.app.ui.widget.adapter;

import com.zhihu.android.app.ui.widget.item.ProfessionItems;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;

import java.util.ArrayList;
import java.util.List;

public class ExtraShareAdapter extends BaseShareAdapter {
    public ExtraShareAdapter(BaseAdapter2.ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected List<BaseAdapter2.TabItem> getExtraItems() {
        List<BaseAdapter2.TabItem> tabItems = new ArrayList<>();
        tabItems.add(ProfessionItems.professionItem());
        tabItems.add(ProfessionItems.regionItem());
        return tabItems;
    }
}
