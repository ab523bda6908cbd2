/*
 * Recolours its inner drawable with a color filter picked from a ColorStateList. setState
 * reapplies the filter whenever the drawable's state changes, and a null list removes the filter.
 */
package com.zhihu.android.base.graphics.drawable;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.graphics.drawable.DrawableWrapper;

/**
 * Wraps a drawable and tints it with the colour of a ColorStateList for the current state.
 */
@SuppressLint("RestrictedApi")
public class TintedDrawable extends DrawableWrapper {
    private ColorStateList tintColorList;

    public TintedDrawable(Drawable drawable) {
        // Mutated so that the filter does not leak into other drawables loaded from the same
        // resource.
        super(drawable.mutate());
    }

    public void setTintColorList(ColorStateList colorList) {
        this.tintColorList = colorList;
        // Applies the tint at once for the current state, without waiting for the next state
        // change.
        updateTint(getState());
    }

    public void setTintColorRes(Resources resources, int colorRes) {
        setTintColorList(ResourcesCompat.getColorStateList(resources, colorRes, null));
    }

    @Override
    public boolean isStateful() {
        // Reports stateful when the list varies by state, so views pass state changes on and the
        // tint follows them.
        return (tintColorList != null && tintColorList.isStateful()) || super.isStateful();
    }

    @Override
    public boolean setState(int[] stateSet) {
        boolean changed = super.setState(stateSet);
        // The tint is updated even when the wrapped state did not change, and any set list reports
        // a change, so the view redraws.
        return updateTint(stateSet) || changed;
    }

    private boolean updateTint(int[] state) {
        if (tintColorList == null) {
            getWrappedDrawable().clearColorFilter();
            return false;
        }
        int color = tintColorList.getColorForState(state, tintColorList.getDefaultColor());
        // SRC_IN keeps the drawable's alpha mask and replaces the colour of every visible pixel
        // with the tint.
        getWrappedDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        invalidateSelf();
        return true;
    }
}
