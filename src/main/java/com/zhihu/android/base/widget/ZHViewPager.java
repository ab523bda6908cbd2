/*
 * A ViewPager that records its background in a ThemeHolder and reapplies the view attributes on
 * applyTheme. It also catches two exception types thrown while deciding whether to intercept a
 * touch.
 */
package com.zhihu.android.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zhihu.android.base.R;
import com.zhihu.android.base.view.ThemeAware;

public class ZHViewPager extends ViewPager implements ThemeAware {

    ThemeHolder holder = null;

    public ZHViewPager(Context context) {
        super(context);
    }

    public ZHViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        getHolder().loadAttributes(attrs, 0);
    }

    public ThemeHolder getHolder() {
        if (this.holder == null)
            this.holder = new ThemeHolder(this);
        return this.holder;
    }

    @Override
    public void applyTheme() {
        getHolder().applyViewAttributes();

        getHolder().finishApply();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean b = false;
        try {
            b = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return b;
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Negative ids become 0, which removes the background, and the id is recorded in the
        // holder under the background attribute.
        if (resId < 0) resId = 0;
        super.setBackgroundResource(resId);
        getHolder().setResourceId(R.styleable.ThemedView_android_background, resId);
    }
}
