/*
 * Search-style adapter that registers eight tab item kinds and can find the first row drawn by a
 * caption or search history holder. createTabItems keeps its list in a field. findItemClass scans
 * that field to map a row's view type to a holder class. findSpecialItemIndex walks the rows in
 * order and returns the first row whose holder matches.
 */
package com.zhihu.android.app.ui.widget.adapter;

import com.zhihu.android.app.ui.widget.holder.CaptionHolder;
import com.zhihu.android.app.ui.widget.holder.SearchHistoryHolder;
import com.zhihu.android.app.ui.widget.item.SearchItems;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelAdapter extends BaseAdapter2 {
    private List<BaseAdapter2.TabItem> items;

    @Override
    protected List<BaseAdapter2.TabItem> createTabItems() {
        this.items = new ArrayList<>();
        this.items.add(SearchItems.historyItem());
        this.items.add(SearchItems.suggestTipItem());
        this.items.add(SearchItems.suggestWordsItem());
        this.items.add(SearchItems.historyDelItem());
        this.items.add(SearchItems.headerItem());
        this.items.add(SearchItems.historyHeaderItem());
        this.items.add(SearchItems.hotWordsItem());
        this.items.add(SearchItems.suggestHistoryItem());
        return this.items;
    }

    /**
     * Returns the holder class of the first registered tab item whose view type equals the row's
     * type. It returns null if the row is null, the list is not built yet, or no type matches.
     */
    private Class findItemClass(BaseAdapter2.AdapterItem adapterItem) {
        if (adapterItem == null || this.items == null) {
            return null;
        }
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            BaseAdapter2.TabItem tabItem = this.items.get(i);
            if (tabItem != null && tabItem.getViewType() == adapterItem.getType()) {
                return tabItem.getHolderClass();
            }
        }
        return null;
    }

    public int findSpecialItemIndex() {
        if (getItemCount() <= 0 || this.items.size() <= 0) {
            return -1;
        }
        // Rows are checked from the top, so the earliest caption or history row wins; -1 means no
        // row uses either holder.
        for (int i = 0; i < getItemCount(); i++) {
            BaseAdapter2.AdapterItem adapterItem = getItem(i);
            if (adapterItem != null) {
                Class clazz = findItemClass(adapterItem);
                if (clazz != null && (clazz == CaptionHolder.class || clazz == SearchHistoryHolder.class)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
