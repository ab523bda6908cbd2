/*
 * Hands BaseShareAdapter's getExtraItems hook TabItemFactory's three order tab items, first to
 * third.
 */
package com.zhihu.android.lite.widget.adapter;

import com.zhihu.android.app.ui.widget.adapter.BaseShareAdapter;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.widget.item.TabItemFactory;

import java.util.ArrayList;
import java.util.List;

public class OrderTabsAdapter extends BaseShareAdapter {

    @Override
    protected List<BaseAdapter2.TabItem> getExtraItems() {
        // A new list is built on each call, so changing the returned list does not affect the next
        // call.
        List<BaseAdapter2.TabItem> list = new ArrayList<>();
        list.add(TabItemFactory.firstOrderItem());
        list.add(TabItemFactory.secondOrderItem());
        list.add(TabItemFactory.thirdOrderItem());
        return list;
    }
}
