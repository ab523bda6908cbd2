/*
 * Builds the tab item list for share adapters. The five common items (empty, error, progress,
 * space, no-more) come first, and the subclass's getExtraItems result is appended after them in
 * order. Subclasses supply only the extras.
 */
package com.zhihu.android.app.ui.widget.adapter;

import com.zhihu.android.app.ui.widget.item.CommonItems;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseShareAdapter extends BaseAdapter2 {
    /**
     * Must return a non-null list, since addAll throws on null; an empty list leaves only the five
     * defaults.
     */
    protected abstract List<BaseAdapter2.TabItem> getExtraItems();

    public BaseShareAdapter() {
    }

    public BaseShareAdapter(BaseAdapter2.ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    protected List<BaseAdapter2.TabItem> getDefaultItems() {
        List<BaseAdapter2.TabItem> tabItems = new ArrayList<>();
        tabItems.add(CommonItems.emptyItem());
        tabItems.add(CommonItems.errorItem());
        tabItems.add(CommonItems.progressItem());
        tabItems.add(CommonItems.spaceItem());
        tabItems.add(CommonItems.noMoreItem());
        return tabItems;
    }

    @Override
    protected List<BaseAdapter2.TabItem> createTabItems() {
        List<BaseAdapter2.TabItem> tabItems = getDefaultItems();
        tabItems.addAll(getExtraItems());
        return tabItems;
    }
}
