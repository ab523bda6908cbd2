/*
 * Draws three evenly spaced dots centred in the view and fills the one at the current index with
 * the accent colour.
 */
package com.zhihu.android.lite.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// The onboarding pager's page dots: one dot a slide, the current one filled in.
public class SlideIndicator extends View {
    private static final int COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex;

    public SlideIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float step = radius * 4;
        // The dot size comes from the height: with height 20 the radius is 10 and the centres are
        // 40 apart. With width 200, start is (200 - 80) / 2 = 60, so the dots sit at 60, 100 and
        // 140.
        float start = (getWidth() - step * (COUNT - 1)) / 2f;
        for (int i = 0; i < COUNT; i++) {
            // An index outside 0 to 2 leaves all three dots grey.
            paint.setColor(i == currentIndex ? 0xFF1E8AE8 : 0xFFCCCCCC);
            canvas.drawCircle(start + step * i, radius, radius, paint);
        }
    }
}
