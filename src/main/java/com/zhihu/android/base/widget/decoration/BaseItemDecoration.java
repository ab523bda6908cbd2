/*
 * Reserves dividerHeight pixels below each chosen row in getItemOffsets, then paints into that gap
 * in onDraw. Both methods ask the same shouldDrawDivider, so the space and the paint stay in step.
 * Each divider is three rectangles across the parent's padded width. onDraw also spots a change of
 * RecyclerView and calls onAttachedToRecyclerView once per change.
 */
package com.zhihu.android.base.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider under each row for which shouldDrawDivider says so: a line of dividerHeight
 * pixels, inset by the left and right margins, with the margins painted in their own colour.
 */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint dividerPaint = new Paint();
    private final Paint marginPaint = new Paint();
    /**
     * The height in pixels of both the reserved gap and the painted strip. It defaults to 1.
     */
    private int dividerHeight = 1;
    private int marginLeft;
    private int marginRight;
    /**
     * This is the last RecyclerView drawn. If the decoration is drawn into two lists in turn, the
     * attach hook runs at every switch, not once per list.
     */
    private RecyclerView attachedTo;

    public BaseItemDecoration(Context context) {
        this.context = context;
        // marginPaint starts at colour 0, which is fully transparent, so the margin strips show
        // nothing until setMarginColorRes is called.
        dividerPaint.setColor(0x1F000000);
        marginPaint.setColor(0);
    }

    protected abstract boolean shouldDrawDivider(View view, RecyclerView parent);

    /** Called before the first draw on each RecyclerView the decoration is added to. */
    protected void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setDividerColorRes(int colorRes) {
        setDividerColor(ContextCompat.getColor(context, colorRes));
    }

    public void setMarginColorRes(int colorRes) {
        marginPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set. A row that gets no divider also gets no gap, so the two
        // checks must give the same answer.
        outRect.set(0, 0, 0, shouldDrawDivider(view, parent) ? dividerHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (attachedTo != parent) {
            attachedTo = parent;
            onAttachedToRecyclerView(parent);
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!shouldDrawDivider(child, parent)) {
                continue;
            }
            // Adding the row's translationY keeps the divider under a row that is being animated.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            int bottom = top + dividerHeight;
            // For example, with parent width 1080, no padding and 16-pixel margins, the three
            // strips span 0–16 (margin), 16–1064 (divider) and 1064–1080 (margin).
            c.drawRect(left, top, left + marginLeft, bottom, marginPaint);
            c.drawRect(left + marginLeft, top, right - marginRight, bottom, dividerPaint);
            c.drawRect(right - marginRight, top, right, bottom, marginPaint);
        }
    }
}
