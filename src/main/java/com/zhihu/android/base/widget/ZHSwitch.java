/*
 * A SwitchCompat that joins the theme system through a ThemeHolder: the attribute-set constructors
 * pass their attributes and default style to the holder. On applyTheme the switch reapplies the
 * holder's view attributes, then retints the thumb and track, then calls finishApply. The tints
 * come from the theme named by the view's android:theme or theme attribute. Thumb colors are used
 * as they are, and track colors at 30% of their alpha. isShown also answers true when the switch
 * sits in a preference widget frame.
 */
package com.zhihu.android.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zhihu.android.base.R;
import com.zhihu.android.base.view.ThemeAware;

public class ZHSwitch extends SwitchCompat implements ThemeAware {

    /**
     * Created on the first call to getHolder, so the one-argument constructor, which loads no
     * attributes, still gets one.
     */
    ThemeHolder holder = null;

    public ZHSwitch(Context context) {
        super(context);
    }

    public ZHSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.switchStyle);
    }

    public ZHSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        getHolder().loadAttributes(attrs, defStyle);
    }

    /**
     * Scales only the alpha channel and rounds, keeping the RGB part; for an opaque color and
     * factor 0.3, 255 × 0.3 = 76.5 rounds to 77.
     */
    private int scaleAlpha(int color, float factor) {
        final int alpha = Math.round(Color.alpha(color) * factor);
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    private void applyThemeColors() {
        // android:theme wins, and the theme attribute is read only when it gives no positive id;
        // with neither, the thumb and track keep their tints.
        int themeId = getHolder().getResourceId(R.styleable.ThemedView_android_theme);
        if (themeId <= 0) themeId = getHolder().getResourceId(R.styleable.ThemedView_theme);

        if (themeId > 0) {
            int[] attrs = {
                R.attr.colorControlActivated,
                R.attr.colorSwitchThumbNormal,
                android.R.attr.colorForeground
            };
            TypedArray themeArray = getContext().obtainStyledAttributes(themeId, attrs);
            try {
                // An attribute missing from the theme yields 0, which is a fully transparent
                // color.
                int accentColor = themeArray.getColor(0, 0);
                int thumbColor = themeArray.getColor(1, 0);
                int defaultColor = themeArray.getColor(2, 0);

                // ColorStateList uses the first row whose spec matches the drawable state, so the
                // order of these rows decides which color wins.
                int[][] states = new int[][] {
                    new int[] { -android.R.attr.state_checked },
                    new int[] { android.R.attr.state_checked },
                    new int[] { -android.R.attr.state_enabled }
                };

                int[] thumbTintColors = new int[] { thumbColor, accentColor, defaultColor };
                int[] trackTintColors = new int[] {
                    scaleAlpha(defaultColor, 0.3f),
                    scaleAlpha(accentColor, 0.3f),
                    scaleAlpha(defaultColor, 0.3f),
                };

                // thumb
                Drawable thumbDrawable = getThumbDrawable();
                // The wrapped drawable is what receives the tint and is set back on the switch; its
                // state is set so the first draw already uses the right row.
                thumbDrawable = DrawableCompat.wrap(thumbDrawable);
                thumbDrawable.setState(getDrawableState());
                DrawableCompat.setTintList(thumbDrawable,
                        new ColorStateList(states, thumbTintColors));
                setThumbDrawable(thumbDrawable);

                // track
                Drawable trackDrawable = getTrackDrawable();
                trackDrawable = DrawableCompat.wrap(trackDrawable);
                trackDrawable.setState(getDrawableState());
                DrawableCompat.setTintList(trackDrawable,
                        new ColorStateList(states, trackTintColors));
                setTrackDrawable(trackDrawable);
            } finally {
                // Recycled in finally, so the typed array is given back even if tinting throws.
                themeArray.recycle();
            }
        }
    }

    public ThemeHolder getHolder() {
        if (this.holder == null)
            this.holder = new ThemeHolder(this);
        return this.holder;
    }

    @Override
    public boolean isShown() {
        boolean shown;
        ViewParent parent = getParent();
        // A parent that is not a ViewGroup has no id to check, so the framework's answer is used.
        if (parent == null || !(parent instanceof ViewGroup)) shown = super.isShown();
        else {
            // a switch placed in a preference's widget frame always counts as shown
            shown = ((ViewGroup) parent).getId() == android.R.id.widget_frame || super.isShown();
        }
        return shown;
    }

    @Override
    public void applyTheme() {
        getHolder().applyViewAttributes();
        applyThemeColors();
        getHolder().finishApply();
    }
}
