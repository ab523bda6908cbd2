/*
 * Custom View that draws itself entirely in onDraw from three values, max, progress and rounded;
 * each setter stores its value and calls invalidate so the next frame redraws. The setters check
 * nothing; onDraw clamps the fraction.
 */
package com.zhihu.android.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat horizontal bar: a light track with the progress drawn over it, square or with round ends.
 */
public class HorizontalProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for both drawing passes, so onDraw allocates nothing.
     */
    private final RectF rect = new RectF();
    private boolean rounded;
    private int max = 100;
    private int progress;

    public HorizontalProgressBar(Context context) {
        super(context);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height makes the bar's ends fully round.
        float radius = rounded ? getHeight() / 2f : 0;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0x66FFFFFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Example: max 100, progress 25 and width 400 give fraction 0.25 and a filled part 100 px
        // wide; max 0 or less draws no progress, and progress beyond max fills the whole bar.
        float fraction = max <= 0 ? 0 : Math.max(0, Math.min(1, progress / (float) max));
        // The same rect is cut on the right, so the progress shares the track's top, bottom and
        // corner radius.
        rect.right = getWidth() * fraction;
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
