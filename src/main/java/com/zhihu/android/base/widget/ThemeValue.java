/*
 * An immutable pair of a flag and the resolved object, created only by code in this package.
 */
package com.zhihu.android.base.widget;

/**
 * A themed attribute resolved against the current theme: a ColorStateList for colours, a Drawable
 * for drawables, otherwise the resource id.
 */
public class ThemeValue {
    /**
     * False when no id is stored or the stored id is not found.
     */
    public final boolean hasValue;
    public final Object value;

    ThemeValue(boolean hasValue, Object value) {
        this.hasValue = hasValue;
        this.value = value;
    }
}
