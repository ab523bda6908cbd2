/*
 * Contract for a view that exposes its RecyclerAdapterItem and reports whether it is currently
 * collapsed.
 */
package com.zhihu.android.app.contract;

import com.zhihu.android.app.ui.widget.adapter.item.RecyclerAdapterItem;

public interface ListItemHost {
    RecyclerAdapterItem getAdapterItem();

    boolean isCollapsed();
}
