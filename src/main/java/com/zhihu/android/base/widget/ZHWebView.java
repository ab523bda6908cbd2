/*
 * Gives the observable-scroll WebView theme support through a ThemeHolder. The constructors pass
 * the XML attributes and default style to the holder, background changes are recorded in it, and
 * applyTheme applies view attributes then finishes.
 */
package com.zhihu.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;

import com.zhihu.android.base.R;
import com.zhihu.android.base.view.ThemeAware;

public class ZHWebView extends ObservableWebView implements ThemeAware {
    /**
     * There is no initializer, so a holder that getHolder creates during the superclass
     * constructor stays set once construction completes.
     */
    private ThemeHolder holder;

    public ZHWebView(Context context) {
        this(context, null);
    }

    public ZHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().loadAttributes(attrs, 0);
    }

    public ZHWebView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Negative ids are stored as 0, so -1 clears the background and the holder records 0
        // instead of -1.
        if (resId < 0) resId = 0;
        super.setBackgroundResource(resId);
        getHolder().setResourceId(R.styleable.ThemedView_android_background, resId);
    }

    @Override
    public void applyTheme() {
        getHolder().applyViewAttributes();
        getHolder().finishApply();
    }
}
