/*
 * Assigns the shared list row types and pairs each one with a layout and holder class for the
 * adapter. The type constants come from a public static counter that is incremented as each
 * constant is initialized. ProfessionItems and SearchItems draw their types from the same counter
 * afterwards, so row types from all three classes stay distinct. The methods here only build the
 * TabItem pairings.
 */
package com.zhihu.android.app.ui.widget.item;

import com.zhihu.android.app.ui.widget.holder.EmptyHolder2;
import com.zhihu.android.app.ui.widget.holder.ErrorHolder;
import com.zhihu.android.app.ui.widget.holder.LinkTextHolder;
import com.zhihu.android.app.ui.widget.holder.ProgressHolder;
import com.zhihu.android.app.ui.widget.holder.ProgressSizeHolder;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.common.R;

public class CommonItems {
    /**
     * Public and mutable; every increment, whether from the classes here or elsewhere, moves the
     * value the next constant receives.
     */
    public static int typeCounter = 0;
    /**
     * Initialized in source order, so this takes 0, then progress 1, empty 2, error 3, no-more 4
     * and space 5, leaving the counter at 6.
     */
    @Deprecated
    public static final int TYPE_LEGACY = typeCounter++;
    public static final int TYPE_PROGRESS = typeCounter++;
    public static final int TYPE_EMPTY = typeCounter++;
    public static final int TYPE_ERROR = typeCounter++;
    public static final int TYPE_NO_MORE = typeCounter++;
    public static final int TYPE_SPACE = typeCounter++;

    public static BaseAdapter2.TabItem progressItem() {
        return new BaseAdapter2.TabItem(TYPE_PROGRESS, R.layout.recycler_item_progress, ProgressHolder.class);
    }

    public static BaseAdapter2.TabItem emptyItem() {
        return new BaseAdapter2.TabItem(TYPE_EMPTY, R.layout.recycler_item_empty, EmptyHolder2.class);
    }

    public static BaseAdapter2.TabItem errorItem() {
        return new BaseAdapter2.TabItem(TYPE_ERROR, R.layout.recycler_item_error_card, ErrorHolder.class);
    }

    public static BaseAdapter2.TabItem noMoreItem() {
        // The no-more footer is shown by LinkTextHolder and fed by PayloadFactory.linkTextPayload.
        return new BaseAdapter2.TabItem(TYPE_NO_MORE, R.layout.recycler_item_no_more_content, LinkTextHolder.class);
    }

    public static BaseAdapter2.TabItem spaceItem() {
        // Space rows are sized by ProgressSizeHolder from an Integer height, supplied by
        // PayloadFactory.sizePayload.
        return new BaseAdapter2.TabItem(TYPE_SPACE, R.layout.recycler_item_space, ProgressSizeHolder.class);
    }
}
