/*
 * Spaces grid items so every gap equals space, with the column taken as position modulo spanCount
 * and the horizontal space split across columns. With includeEdge, the outer edges, the first
 * row's top and every bottom get space too. Without it only inner gaps do, the vertical ones
 * through top offsets on rows after the first.
 */
package com.zhihu.android.lite.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int space;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int space, boolean includeEdge) {
        this.spanCount = spanCount;
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and space 12, columns 0, 1, 2 get left 12, 8, 4 and right 4, 8, 12,
            // so each inner gap is 4 + 8 = 12; integer division truncates.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            if (position < spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
        } else {
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
    }
}
