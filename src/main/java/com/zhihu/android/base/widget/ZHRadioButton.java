/*
 * Gives an AppCompatRadioButton theme support through a ThemeHolder. The constructors load the XML
 * attributes into the holder and setBackgroundResource records the new id in it. applyTheme
 * applies the text-view set of attributes, not the plain view set, and then finishes.
 */
package com.zhihu.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatRadioButton;

import com.zhihu.android.base.R;
import com.zhihu.android.base.view.ThemeAware;

public class ZHRadioButton extends AppCompatRadioButton implements ThemeAware {
    /**
     * This has no initializer, so a holder built by getHolder during the superclass constructor
     * survives once that constructor returns.
     */
    private ThemeHolder holder;

    public ZHRadioButton(Context context) {
        this(context, null);
    }

    public ZHRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().loadAttributes(attrs, 0);
    }

    public ZHRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().loadAttributes(attrs, defStyleAttr);
    }

    public ThemeHolder getHolder() {
        if (holder == null) {
            holder = new ThemeHolder(this);
        }
        return holder;
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Negative ids are clamped: -1 becomes 0, which clears the background and is also what the
        // holder records.
        if (resId < 0) resId = 0;
        super.setBackgroundResource(resId);
        getHolder().setResourceId(R.styleable.ThemedView_android_background, resId);
    }

    @Override
    public void applyTheme() {
        getHolder().applyTextViewAttributes();
        getHolder().finishApply();
    }
}
