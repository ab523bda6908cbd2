/*
 * Records, for each attribute index of R.styleable.ThemedView, the resource id a view was inflated
 * or set with, and later reloads those ids through the view's context so values follow the current
 * theme. Views call loadAttributes in their constructors and setResourceId when code changes a
 * resource. On a theme switch they call an apply method and then finishApply.
 */
package com.zhihu.android.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.base.R;

/**
 * Keeps the resource ids behind a view's themed attributes (R.styleable.ThemedView), so that the
 * view can load them again after a day/night switch.
 */
public class ThemeHolder {
    private final View view;
    /**
     * Keys are styleable indices and values are resource ids; an index with no entry reads as 0.
     */
    private final SparseIntArray resourceIds = new SparseIntArray();

    public ThemeHolder(View view) {
        this.view = view;
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        // defStyleRes is 0, so values come from the layout, the style named by defStyleAttr and
        // the theme.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ThemedView, defStyleAttr, 0);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int index = a.getIndex(i);
            // A literal value such as a hex colour has no resource id and gives 0, so it is not
            // stored.
            int resId = a.getResourceId(index, 0);
            if (resId != 0) {
                resourceIds.put(index, resId);
            }
        }
        a.recycle();
    }

    public void setResourceId(int index, int resId) {
        if (resId > 0) {
            resourceIds.put(index, resId);
        } else {
            resourceIds.delete(index);
        }
    }

    public int getResourceId(int index) {
        return resourceIds.get(index, 0);
    }

    public ThemeValue getValue(int index) {
        int resId = getResourceId(index);
        if (resId == 0) {
            return new ThemeValue(false, null);
        }
        Context context = view.getContext();
        try {
            // An unknown id throws NotFoundException, which is turned into an empty value.
            String type = context.getResources().getResourceTypeName(resId);
            if ("color".equals(type)) {
                return new ThemeValue(true, ContextCompat.getColorStateList(context, resId));
            } else if ("drawable".equals(type) || "mipmap".equals(type)) {
                return new ThemeValue(true, ContextCompat.getDrawable(context, resId));
            }
            // Other types, for example a dimension, come back as the raw id.
            return new ThemeValue(true, resId);
        } catch (Resources.NotFoundException e) {
            return new ThemeValue(false, null);
        }
    }

    public int getColor(int index, int defColor) {
        ColorStateList list = getColorStateList(index, null);
        // For a colour list with several states, only its default colour is returned.
        return list != null ? list.getDefaultColor() : defColor;
    }

    public ColorStateList getColorStateList(int index, ColorStateList defList) {
        ThemeValue value = getValue(index);
        return value.value instanceof ColorStateList ? (ColorStateList) value.value : defList;
    }

    public void applyViewAttributes() {
        int background = getResourceId(R.styleable.ThemedView_android_background);
        if (background != 0) {
            // Reloads the drawable from the view's context each time instead of reusing the old
            // one.
            ViewCompat.setBackground(view, ContextCompat.getDrawable(view.getContext(), background));
        }
    }

    public void applyTextViewAttributes() {
        applyViewAttributes();
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        int textAppearance = getResourceId(R.styleable.ThemedView_android_textAppearance);
        if (textAppearance != 0) {
            // The text appearance is applied first, so a stored textColor then overrides the
            // colour it set.
            textView.setTextAppearance(view.getContext(), textAppearance);
        }
        ColorStateList textColor = getColorStateList(R.styleable.ThemedView_android_textColor, null);
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
    }

    public void finishApply() {
        // Refreshing the drawable state makes new state-list drawables match the view's current
        // state before it redraws.
        view.refreshDrawableState();
        view.invalidate();
    }
}
