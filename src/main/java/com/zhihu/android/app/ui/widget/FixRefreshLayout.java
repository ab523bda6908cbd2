/*
 * Adds nothing to SwipeRefreshLayout; it only passes both constructors through, so it behaves
 * exactly as the support library's container.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container of the lists and web pages.
 */
public class FixRefreshLayout extends SwipeRefreshLayout {

    public FixRefreshLayout(Context context) {
        super(context);
    }

    public FixRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
