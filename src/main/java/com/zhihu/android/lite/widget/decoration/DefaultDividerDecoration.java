/*
 * Draws a divider under every child whose position and holder resolve in the base class, since any
 * pair, null next included, returns true.
 */
package com.zhihu.android.lite.widget.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class DefaultDividerDecoration extends BaseDividerDecoration {

    public DefaultDividerDecoration(Context context) {
        super(context);
    }

    @Override
    public boolean shouldDivide(RecyclerView.ViewHolder current, RecyclerView.ViewHolder next) {
        return true;
    }
}
