/*
 * Builds typed adapter items for the common rows, pairing each CommonItems type with the data that
 * its holder casts in its bind.
 */
package com.zhihu.android.app.ui.widget.item;

import com.zhihu.android.app.ui.widget.holder.EmptyHolder2;
import com.zhihu.android.app.ui.widget.holder.ErrorHolder;
import com.zhihu.android.app.ui.widget.holder.LinkTextHolder;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;

public class PayloadFactory {
    public static BaseAdapter2.AdapterItem<Integer> progressPayload() {
        // Carries null data; ProgressHolder defines no bind method of its own, so nothing here
        // reads the value.
        return new BaseAdapter2.AdapterItem<>(CommonItems.TYPE_PROGRESS, null);
    }

    public static BaseAdapter2.AdapterItem<Integer> sizePayload(int height) {
        // The int is boxed here, so the Integer that ProgressSizeHolder unboxes is never null.
        return new BaseAdapter2.AdapterItem<>(CommonItems.TYPE_SPACE, height);
    }

    public static BaseAdapter2.AdapterItem<EmptyHolder2.EmptyState> emptyPayload(EmptyHolder2.EmptyState emptyState) {
        return new BaseAdapter2.AdapterItem<>(CommonItems.TYPE_EMPTY, emptyState);
    }

    public static BaseAdapter2.AdapterItem<ErrorHolder.ErrorData> errorPayload(ErrorHolder.ErrorData data) {
        return new BaseAdapter2.AdapterItem<>(CommonItems.TYPE_ERROR, data);
    }

    public static BaseAdapter2.AdapterItem<LinkTextHolder.LinkTextData> linkTextPayload(LinkTextHolder.LinkTextData computedOffset) {
        // The data goes to LinkTextHolder, which computes the bottom padding from the data's
        // offset at bind time.
        return new BaseAdapter2.AdapterItem<>(CommonItems.TYPE_NO_MORE, computedOffset);
    }
}
