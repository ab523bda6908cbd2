/*
 * Draws a curved line along the right edge that bulges left as drag progress rises. Progress from
 * 0 to 1 moves a quadratic curve's control point from the right edge up to 70dp inward. Each
 * update stores the point and redraws, and measuring resets it to the right edge so the line
 * starts straight.
 */
package com.zhihu.android.lite.widget.springdrag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.lite.R;
import com.zhihu.android.module.AppHolder;

public class SpringBackView extends View implements SpringBackLayout.OffsetListener {
    /**
     * Both sizes are computed once at class load from AppHolder.instance, so the application must
     * exist before this class is first used.
     */
    private static final int MAX_OFFSET = DisplayUtils2.dpToPixel(AppHolder.instance, 70);
    private static final int CURVE_PADDING = DisplayUtils2.dpToPixel(AppHolder.instance, 8);
    private Paint linePaint;
    private Paint fillPaint;
    private Path arcPath;
    private int controlX;

    public SpringBackView(Context context) {
        super(context);
        initPaints();
    }

    public SpringBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SpringBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.L_GRA_03));

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.L_BK_99));

        this.arcPath = new Path();
    }

    @Override
    public void onOffsetChanged(float offset) {
        // For example, with width 300px, 70dp as 210px at density 3, and progress 0.5, the control
        // x is 300 - 105 = 195.
        int newControlX = getWidth() - (int) (MAX_OFFSET * offset);
        setControlX(newControlX);
    }

    public void setControlX(int controlX) {
        this.controlX = controlX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        arcPath.reset();
        arcPath.moveTo(getWidth(), CURVE_PADDING);
        // The curve runs from 8dp below the top to 8dp above the bottom. Its middle point lies
        // halfway between the edge and the control point, so full progress bulges about 35dp.
        arcPath.quadTo(controlX, getHeight() / 2, getWidth(), getHeight() - CURVE_PADDING);
        arcPath.moveTo(getWidth(), CURVE_PADDING);

        // linePaint keeps Paint's default fill style, so the area between the curve and the right
        // edge is filled.
        canvas.drawPath(arcPath, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measuring moves the control point back to the right edge, dropping any progress set
        // before the remeasure.
        controlX = getMeasuredWidth();
    }
}
