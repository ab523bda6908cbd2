package com.zhihu.android.app.ui.widget.adapter.item;

/** An item of a recycler list adapter, as a list item's host hands it out. */
public interface RecyclerAdapterItem {
}
