/*
 * A TextInputLayout that records its background and hint text appearance in a ThemeHolder. Its
 * applyTheme reapplies the view attributes, then the stored hint appearance when that is a
 * positive id, then calls finishApply.
 */
package com.zhihu.android.base.widget;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

import com.zhihu.android.base.R;
import com.zhihu.android.base.view.ThemeAware;

public class ZHTextInputLayout extends TextInputLayout implements ThemeAware {
    ThemeHolder holder = null;

    public ZHTextInputLayout(Context context) {
        super(context);
    }

    public ZHTextInputLayout(Context context, AttributeSet attrs) {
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

        int hintTextAppearance = getHolder().getResourceId(R.styleable.ThemedView_hintTextAppearance);
        // An id of 0, which is stored for cleared or missing appearances, is skipped.
        if (hintTextAppearance > 0) {
            setHintTextAppearance(hintTextAppearance);
        }

        getHolder().finishApply();
    }

    @Override
    public void setBackgroundResource(int resId) {
        if (resId < 0) resId = 0;
        super.setBackgroundResource(resId);
        getHolder().setResourceId(R.styleable.ThemedView_android_background, resId);
    }

    @Override
    public void setHintTextAppearance(int resId) {
        // Negative ids become 0 before reaching the framework and the holder, so the holder never
        // stores a negative hint id.
        if (resId < 0) resId = 0;
        super.setHintTextAppearance(resId);
        getHolder().setResourceId(R.styleable.ThemedView_hintTextAppearance, resId);
    }
}
