/*
 * Hands BaseShareAdapter's getExtraItems hook a new list holding TabItemFactory's single tab item,
 * built again on each call.
 */
package com.zhihu.android.lite.widget.adapter;

import com.zhihu.android.app.ui.widget.adapter.BaseShareAdapter;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.widget.item.TabItemFactory;

import java.util.ArrayList;
import java.util.List;

public class SingleTabAdapter extends BaseShareAdapter {

    @Override
    protected List<BaseAdapter2.TabItem> getExtraItems() {
        List<BaseAdapter2.TabItem> list = new ArrayList<>();
        list.add(TabItemFactory.singleItem());
        return list;
    }
}
