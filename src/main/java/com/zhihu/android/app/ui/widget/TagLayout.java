/*
 * onMeasure packs children into rows under the available width and counts the rows. Starting with
 * the first child that would begin row maxLines + 1, it hides every child with GONE. onLayout then
 * repeats the same wrapping for the visible children to place them, so both passes must keep one
 * wrap rule or the placed rows would differ from the measured ones. Children need
 * MarginLayoutParams, which the overrides below supply.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new row when one is full; children past
 * maxLines rows are hidden (GONE).
 */
public class TagLayout extends ViewGroup {
    private final int maxLines;

    public TagLayout(Context context, int maxLines) {
        super(context);
        this.maxLines = maxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0, rowHeight = 0, height = 0, width = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is made visible again before measuring, so children hidden by an
            // earlier, narrower pass come back when more width is available.
            child.setVisibility(VISIBLE);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row's first child is never wrapped, so a child wider than maxWidth sits alone on
            // its row; an unspecified width keeps everything on one row.
            if (x > 0 && !unbounded && x + w > maxWidth) {
                lines++;
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            // Example: maxWidth 200, maxLines 1 and three 80-px children. The third gives 240 >
            // 200, so it starts row 2 and is hidden. Since lines never decreases, every later
            // child is hidden too.
            if (lines > maxLines) {
                child.setVisibility(GONE);
                continue;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            width = Math.max(width, x);
        }
        // Adds the height of the last row, which no wrap has counted.
        height += rowHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the content's right edge in local coordinates; x starts at the left padding, so
        // the test matches the measure pass's content width.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // This is the same rule as in onMeasure, shifted by the left padding.
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(android.util.AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
