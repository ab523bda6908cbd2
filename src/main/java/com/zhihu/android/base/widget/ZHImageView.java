/*
 * An AppCompat image view that keeps its background resource id in a ThemeHolder for applyTheme
 * and can tint its image from a colour resource.
 */
package com.zhihu.android.base.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatImageView;

import com.zhihu.android.base.R;
import com.zhihu.android.base.view.ThemeAware;

public class ZHImageView extends AppCompatImageView implements ThemeAware {
    private ThemeHolder holder;

    public ZHImageView(Context context) {
        this(context, null);
    }

    public ZHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().loadAttributes(attrs, 0);
    }

    public ZHImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // A negative id is reset to 0, clearing the background and its stored entry.
        if (resId < 0) resId = 0;
        super.setBackgroundResource(resId);
        getHolder().setResourceId(R.styleable.ThemedView_android_background, resId);
    }

    /**
     * Tints the image with a colour resource.
     */
    public void setTintColorResource(int colorRes) {
        // SRC_IN keeps the image's alpha and replaces its colour. The colour is resolved once and
        // is not stored in the holder, so applyTheme does not refresh the tint.
        setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void applyTheme() {
        getHolder().applyViewAttributes();
        getHolder().finishApply();
    }
}
