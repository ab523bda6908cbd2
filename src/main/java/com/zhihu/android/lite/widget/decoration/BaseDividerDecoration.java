/*
 * Gives list dividers a height of 1, the L_GRA_04 color and 16dp side margins. It turns the
 * per-view shouldDrawDivider question into a pair of holders for subclasses: it finds the view's
 * adapter position, takes the holder there and the one at the next position, and returns the
 * subclass's shouldDivide verdict.
 */
package com.zhihu.android.lite.widget.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.decoration.BaseItemDecoration;
import com.zhihu.android.lite.R;

public abstract class BaseDividerDecoration extends BaseItemDecoration {

    public BaseDividerDecoration(Context context) {
        super(context);
        setDividerColorRes(R.color.L_GRA_04);
        setMarginColorRes(R.color.L_GRA_04);
        setMarginLeft(DisplayUtils2.dpToPixel(context, 16.0F));
        setMarginRight(DisplayUtils2.dpToPixel(context, 16.0F));
        setDividerHeight(1);
    }

    /**
     * next is null for the last item or when the next position has no laid-out holder, so
     * implementations must accept null.
     */
    public abstract boolean shouldDivide(RecyclerView.ViewHolder current, RecyclerView.ViewHolder next);

    @Override
    protected final boolean shouldDrawDivider(View view, RecyclerView parent) {
        boolean shouldDivide = false;
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns -1 for a view without a current adapter position; such
        // views get no divider.
        if (position > -1 && position < parent.getAdapter().getItemCount()) {
            RecyclerView.ViewHolder current = parent.findViewHolderForAdapterPosition(position);
            if (current != null) {
                RecyclerView.ViewHolder next = position + 1 < parent.getAdapter().getItemCount() ? parent.findViewHolderForAdapterPosition(position + 1) : null;
                shouldDivide = shouldDivide(current, next);
            }
        }
        return shouldDivide;
    }
}
