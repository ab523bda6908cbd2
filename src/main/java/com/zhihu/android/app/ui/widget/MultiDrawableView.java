/*
 * Holds a copy of the given drawables and measures itself as a strip of equal squares, one per
 * drawable, with the height as each square's side. onDraw places each drawable into its square
 * from left to right.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a row of small drawables (badges), each scaled to the view's height.
 */
public class MultiDrawableView extends View {
    private final List<Drawable> drawables = new ArrayList<>();

    public MultiDrawableView(Context context) {
        super(context);
    }

    public MultiDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageDrawable(List<Drawable> list) {
        drawables.clear();
        if (list != null) {
            drawables.addAll(list);
        }
        // An empty or null list hides the view and frees its space.
        setVisibility(drawables.isEmpty() ? GONE : VISIBLE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no height limit, the side falls back to 16 dp, which is 48 px at density 3.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (16 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(heightMeasureSpec);
        // Three badges at a height of 20 px give 60 by 20; the width spec is not consulted.
        setMeasuredDimension(size * drawables.size(), size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        for (int i = 0; i < drawables.size(); i++) {
            Drawable drawable = drawables.get(i);
            // Bounds come from the current height on every draw, so a resize needs no other step.
            drawable.setBounds(i * size, 0, (i + 1) * size, size);
            drawable.draw(canvas);
        }
    }
}
