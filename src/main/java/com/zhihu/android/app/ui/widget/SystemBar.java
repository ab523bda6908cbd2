/*
 * Builds a vertical bar in code in one of two ways. It either inflates a layout resource and
 * searches it for the ZHToolBar, or creates a ZHToolBar under an optional theme overlay at the
 * theme's action-bar height. Views added later through addToolbarView stack below at full width.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zhihu.android.base.widget.ZHToolBar;

/**
 * The bar at the top of a page: a toolbar, and below it the views that a page adds to the bar.
 */
public class SystemBar extends LinearLayout {
    private final ZHToolBar toolbar;

    /**
     * @param toolbarStyle a theme overlay for the toolbar, a layout that holds the toolbar and the
     *                     views around it, or 0 for the page's own theme
     */
    public SystemBar(Context context, int toolbarStyle) {
        super(context);
        setOrientation(VERTICAL);
        // getResourceTypeName tells a layout resource apart from a style, so one int parameter
        // serves both cases.
        if (toolbarStyle != 0 && "layout".equals(getResources().getResourceTypeName(toolbarStyle))) {
            View bar = LayoutInflater.from(context).inflate(toolbarStyle, this, false);
            addView(bar);
            // findToolbar returns null when the layout holds no ZHToolBar, which leaves toolbar
            // null.
            toolbar = findToolbar(bar);
            return;
        }
        // Wrapping the context applies the overlay only to the toolbar, not to the bar or to views
        // added later.
        Context toolbarContext = toolbarStyle != 0 ? new ContextThemeWrapper(context, toolbarStyle) : context;
        toolbar = new ZHToolBar(toolbarContext);
        TypedValue value = new TypedValue();
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The height is resolved from the page context's theme, not the overlay; if the attribute
        // is missing, the toolbar wraps its content.
        if (context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, value, true)) {
            height = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        addView(toolbar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private static ZHToolBar findToolbar(View view) {
        // The search is depth-first: the view itself is checked first, and then the first
        // ZHToolBar in child order wins.
        if (view instanceof ZHToolBar) {
            return (ZHToolBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ZHToolBar found = findToolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public ZHToolBar getToolbar() {
        return toolbar;
    }

    public void setToolbarVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }

    public void addToolbarView(View view) {
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
