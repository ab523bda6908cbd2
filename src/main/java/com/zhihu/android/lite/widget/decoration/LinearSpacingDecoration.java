package com.zhihu.android.lite.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal spacing: itemSpace to the left of each item, with edgeSpace on the outer edges.
 */
public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

    private int itemSpace;
    private int edgeSpace;

    public LinearSpacingDecoration(int itemSpace, int edgeSpace) {
        this.itemSpace = itemSpace;
        this.edgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = itemSpace;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = edgeSpace;
        }
        // getItemCount() - 1 is the last position. Only the last item gets right
        // padding, and that padding is edgeSpace, not itemSpace.
        if (parent.getChildAdapterPosition(view) == parent.getLayoutManager().getItemCount() - 1) {
            outRect.right = edgeSpace;
        }
    }
}
