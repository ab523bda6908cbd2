/*
 * A RecyclerView subclass that adds nothing beyond its two constructors, so it can be placed in
 * code or in XML layouts.
 */
package com.zhihu.android.lite.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhihu.android.base.widget.ZHRecyclerView;

/** The row of thumbnails of an ad card in a question's answer list. */
public class ZHQaAdRecyclerView extends ZHRecyclerView {

    public ZHQaAdRecyclerView(Context context) {
        super(context);
    }

    public ZHQaAdRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
