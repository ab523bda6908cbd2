/*
 * A plain view whose background resource id is kept in a ThemeHolder, so that applyTheme can
 * reload it for the new theme and redraw.
 */
package com.zhihu.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhihu.android.base.R;
import com.zhihu.android.base.widget.ThemeHolder;

public class ZHView extends View implements ThemeAware {
    private ThemeHolder holder;

    public ZHView(Context context) {
        this(context, null);
    }

    public ZHView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZHView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null AttributeSet, as from the one-argument constructor, nothing is loaded.
        getHolder().loadAttributes(attrs, defStyleAttr);
    }

    public ThemeHolder getHolder() {
        // Created lazily so setBackgroundResource also works when it is called from the superclass
        // constructor, before this constructor's body runs.
        if (holder == null) {
            holder = new ThemeHolder(this);
        }
        return holder;
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // An id of zero or below removes the stored entry, so the background is left alone on the
        // next theme change.
        getHolder().setResourceId(R.styleable.ThemedView_android_background, resId);
    }

    @Override
    public void applyTheme() {
        getHolder().applyViewAttributes();
        getHolder().finishApply();
    }
}
