/*
 * Catches the finger lift on an edit text. If the lift falls over the right or left compound
 * drawable, it reports that side to the listener and swallows the event; every other touch gets
 * the normal edit-text handling.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zhihu.android.base.widget.ZHEditText;

/** An edit text that reports taps on its compound drawables (e.g. the clear or show-password icon). */
public class DrawableClickEditText extends ZHEditText {

    public interface OnDrawableClickListener {
        enum DrawablePosition {
            LEFT, TOP, RIGHT, BOTTOM
        }

        void onDrawableClick(View view, DrawablePosition position);
    }

    private OnDrawableClickListener listener;

    public DrawableClickEditText(Context context) {
        super(context);
    }

    public DrawableClickEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableClickEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDrawableClickListener(OnDrawableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so the down and move events still reach the edit text; with
        // no listener, nothing is hit-tested.
        if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawables = getCompoundDrawables();
            float x = event.getX();
            // Indices follow getCompoundDrawables order, 0 left and 2 right. The right zone is the
            // icon's width inside the right padding: width 300, padding 10 and icon 40 give x >=
            // 250. It is tested first, so it wins where the two zones overlap.
            if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
                listener.onDrawableClick(this, OnDrawableClickListener.DrawablePosition.RIGHT);
                // Returning true keeps super from handling this up event.
                return true;
            }
            if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
                listener.onDrawableClick(this, OnDrawableClickListener.DrawablePosition.LEFT);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
