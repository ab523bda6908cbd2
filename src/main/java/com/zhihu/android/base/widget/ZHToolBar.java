/*
 * A Toolbar that keeps its navigation, overflow and menu icons wrapped in TintedDrawable and
 * tinted with the tintColor list from its ThemeHolder. Action menu text takes that list's default
 * color. The constructor loads the attributes before tinting, because the tint is read from the
 * holder. applyTintColors runs again when the tint resource changes and at the end of applyTheme.
 * Before that, applyTheme reapplies the view attributes and the stored title and subtitle
 * appearances, then pushes popupTheme into the popup contexts of the toolbar and its menu view
 * through reflection.
 */
package com.zhihu.android.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.base.R;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;
import com.zhihu.android.base.view.ThemeAware;

import java.lang.reflect.Field;

public class ZHToolBar extends Toolbar implements ThemeAware {
    ThemeHolder holder = null;

    public ZHToolBar(Context context) {
        super(context);
    }

    public ZHToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.toolbarStyle);
    }

    public ZHToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getHolder().loadAttributes(attrs, defStyleAttr);
        applyTintColors();
    }

    private ColorStateList getTintColor() {
        // Null when the holder has no tintColor.
        return getHolder().getColorStateList(R.styleable.ThemedView_tintColor, (ColorStateList) null);
    }

    private void applyTintColors() {
        ColorStateList tintColorList = getTintColor();
        setNavigationIconTintColor(tintColorList);
        setOverflowIconTintColor(tintColorList);
        setMenuIconTintColorList(tintColorList);

        if (tintColorList != null) {
            // Menu text takes one plain color, the list's default; with no tint list the text
            // color is left as it is.
            int tintColor = tintColorList.getDefaultColor();
            setMenuTitleColor(tintColor);
        }
    }

    private void setNavigationIconTintColor(ColorStateList colorList) {
        Drawable navigationDrawable = getNavigationIcon();
        // Only an icon that is already wrapped is retinted here; a plain drawable is left
        // untouched.
        if (navigationDrawable != null && navigationDrawable instanceof TintedDrawable) {
            ((TintedDrawable) navigationDrawable).setTintColorList(colorList);
        }
    }

    private void setOverflowIconTintColor(ColorStateList colorList) {
        Drawable drawable = getOverflowIcon();
        if (drawable != null) {
            if (drawable instanceof TintedDrawable) {
                ((TintedDrawable) drawable).setTintColorList(colorList);

                drawable.invalidateSelf();
            } else {
                // A plain icon is wrapped and set through setOverflowIcon below.
                TintedDrawable tintedDrawable = new TintedDrawable(drawable);
                tintedDrawable.setTintColorList(colorList);
                setOverflowIcon(tintedDrawable);
            }
        }
    }

    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        if (resId < 0) resId = 0;
        super.setTitleTextAppearance(context, resId);
        getHolder().setResourceId(R.styleable.ThemedView_titleTextAppearance, resId);
    }

    public final void setNavigationIconWithTint(Drawable drawable, boolean tint) {
        // Without tinting, the drawable is set exactly as given, null included.
        if (!tint) {
            super.setNavigationIcon(drawable);
            return;
        }

        if (drawable instanceof TintedDrawable) {
            ((TintedDrawable) drawable).setTintColorList(getTintColor());
            super.setNavigationIcon(drawable);
        } else {
            TintedDrawable tintedDrawable = null;
            // A null drawable stays null, which clears the icon.
            if (drawable != null) {
                tintedDrawable = new TintedDrawable(drawable);
                tintedDrawable.setTintColorList(getTintColor());
            }
            super.setNavigationIcon(tintedDrawable);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        // Retints the overflow icon once an ActionMenuView joins the toolbar, since that view
        // holds the overflow button.
        if (child instanceof ActionMenuView) {
            setOverflowIconTintColor(getTintColor());
        }
    }

    @Override
    public void setSubtitleTextAppearance(Context context, int resId) {
        if (resId < 0) resId = 0;
        super.setSubtitleTextAppearance(context, resId);
        getHolder().setResourceId(R.styleable.ThemedView_subtitleTextAppearance, resId);
    }

    public ThemeHolder getHolder() {
        if (this.holder == null)
            this.holder = new ThemeHolder(this);
        return this.holder;
    }

    @Override
    public void applyTheme() {
        getHolder().applyViewAttributes();

        // apply title text appearance
        int titleTextAppearance = getHolder().getResourceId(R.styleable.ThemedView_titleTextAppearance);
        // A stored id of 0 means no appearance and is skipped; the setter call records the same id
        // again.
        if (titleTextAppearance > 0) {
            setTitleTextAppearance(getContext(), titleTextAppearance);
        }

        // apply subtitle text appearance
        int subtitleTextAppearance = getHolder().getResourceId(R.styleable.ThemedView_subtitleTextAppearance);
        if (subtitleTextAppearance > 0) {
            setSubtitleTextAppearance(getContext(), subtitleTextAppearance);
        }

        int popupTheme = getHolder().getResourceId(R.styleable.ThemedView_popupTheme);
        if (popupTheme > 0) {
            // the popup context is held in a private field; restyle it through reflection
            final String fieldName = "mPopupContext";
            // Each ActionMenuView child gets the popup style in its own popup context, and then
            // the toolbar's own context gets it.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ActionMenuView) {
                    // Any failure here, such as the field being absent or holding null, is
                    // reported to ThemeManager, and the theme pass goes on.
                    try {
                        Field field = ActionMenuView.class.getDeclaredField(fieldName);
                        field.setAccessible(true);
                        ContextThemeWrapper context = (ContextThemeWrapper) field.get(child);
                        // Passing true lets the popup style overwrite values already set in that
                        // theme.
                        context.getTheme().applyStyle(popupTheme, true);
                    } catch (Exception e) {
                        ThemeManager.reportError(e);
                    }
                }
            }

            try {
                Field field = Toolbar.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                ContextThemeWrapper context = (ContextThemeWrapper) field.get(this);
                context.getTheme().applyStyle(popupTheme, true);
            } catch (Exception e) {
                ThemeManager.reportError(e);
            }
        }

        applyTintColors();

        getHolder().finishApply();
    }

    @Override
    public void setBackgroundResource(int resid) {
        if (resid < 0) resid = 0;
        super.setBackgroundResource(resid);
        getHolder().setResourceId(R.styleable.ThemedView_android_background, resid);
    }

    /**
     * Retints only the menu icons and menu text, leaving the navigation and overflow icons as they
     * are.
     */
    public void setMenuIconTintColor(Resources.Theme theme) {
        ColorStateList tintColorList = getTintColor();
        setMenuIconTintColorList(tintColorList);

        if (tintColorList != null) {
            int tintColor = tintColorList.getDefaultColor();
            setMenuTitleColor(tintColor);
        }
    }

    public void setMenuIconTintColorList(ColorStateList colorList) {
        for (int i = 0; i < super.getMenu().size(); i++) {
            MenuItem item = super.getMenu().getItem(i);
            Drawable icon = item.getIcon();
            // An icon that is not yet wrapped is replaced on the item by a wrapper, and the
            // original gets the wrapper as its callback so its invalidations reach the wrapper.
            if (icon != null) {
                if (icon instanceof TintedDrawable) {
                    ((TintedDrawable) icon).setTintColorList(colorList);
                } else {
                    TintedDrawable tintedDrawable = new TintedDrawable(icon);
                    tintedDrawable.setTintColorList(colorList);
                    item.setIcon(tintedDrawable);
                    icon.setCallback(tintedDrawable);
                }

                icon.invalidateSelf();

                // If the icon is an Animatable that is running, start is called on it again after
                // the swap.
                if (icon instanceof Animatable && ((Animatable) icon).isRunning()) {
                    ((Animatable) icon).start();
                }
            }
        }
    }

    public void setMenuTitleColor(int titleColor) {
        ActionMenuView actionMenuView = null;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ActionMenuView) {
                actionMenuView = (ActionMenuView) child;
                break;
            }
        }


        if (actionMenuView != null) {
            // Only ActionMenuItemView children of the first menu view get the color, which means
            // the actions shown on the bar.
            for (int i = 0; i < actionMenuView.getChildCount(); i++) {
                View child = actionMenuView.getChildAt(i);
                if (child instanceof ActionMenuItemView) {
                    ActionMenuItemView itemView = (ActionMenuItemView) child;
                    itemView.setTextColor(titleColor);
                }
            }
        }
    }

    @Override
    public final void setNavigationIcon(Drawable drawable) {
        // final, so every navigation icon set through the usual API goes through the wrapping path
        // with tinting on.
        setNavigationIconWithTint(drawable, true);
    }

    @Override
    public void setOverflowIcon(Drawable drawable) {
        if (drawable == null) {
            super.setOverflowIcon(null);
            return;
        }
        // The wrapper gets no tint list here; it is tinted when setOverflowIconTintColor next runs
        // and finds a TintedDrawable.
        TintedDrawable tintedOverflowIcon = new TintedDrawable(drawable);
        super.setOverflowIcon(tintedOverflowIcon);
    }

    public void setTintColorResource(int resId) {
        // A negative id is stored as 0, then every icon and the menu text are retinted from the
        // new value.
        if (resId < 0) resId = 0;
        getHolder().setResourceId(R.styleable.ThemedView_tintColor, resId);
        applyTintColors();
    }
}
