/*
 * An AppCompatTextView that tints its compound drawables from the theme's tintColor list and
 * reports text-selection action modes to an optional ActionModeListener. The tint is applied after
 * construction, on each drawable state change, on new compound drawables, on a new tint resource
 * and on applyTheme, each time using the color for the current state. Both startActionMode forms
 * wrap the caller's callback, so a tap on the system Share item is reported and consumed, and the
 * listener hears when the mode starts and ends. Setters that take resource ids also record them in
 * the ThemeHolder. On Android M and later, text uses high-quality line breaking with full
 * hyphenation.
 */
package com.zhihu.android.base.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.base.R;
import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.base.view.ThemeAware;

public class ZHTextView extends AppCompatTextView implements ThemeAware {

    public interface ActionModeListener {
        void onActionModeStarted(TextView textView);
        void onActionModeEnded();
        void onShareClicked();
    }

    private ActionModeListener actionModeListener;

    ThemeHolder holder = null;

    public ZHTextView(Context context) {
        this(context, null);
    }

    public ZHTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ZHTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getHolder().loadAttributes(attrs, defStyleAttr);
        applyTintColor();
        applyLineBreakOptions();
    }

    @TargetApi(23)
    private void applyLineBreakOptions() {
        if (BuildConfigFlags.AT_LEAST_M) {
            setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY);
            setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL);
        }
    }

    /**
     * Compares the item title with the platform's own "share" string, so only the system Share
     * entry matches; getIdentifier returns 0 when no such string exists, and then nothing matches.
     * On a match it calls onShareClicked, and the true result makes the wrappers below skip the
     * caller's callback.
     */
    private boolean isShareItem(MenuItem item) {
        boolean isShare = false;
        int resId = Resources.getSystem().getIdentifier("share", "string", "android");
        if (resId != 0) {
            String shareTitle = Resources.getSystem().getString(resId);
            if (item.getTitle().equals(shareTitle)) {
                isShare = true;
                if (actionModeListener != null) actionModeListener.onShareClicked();
            }
        }
        return isShare;
    }

    private void applyTintColor() {
        ThemeValue themeValue = getHolder().getValue(R.styleable.ThemedView_tintColor);
        if (themeValue.hasValue) {
            int[] stateMask = getDrawableState();
            ColorStateList colorList = (ColorStateList) themeValue.value;
            // The color for the current drawable state, or 0 when the list has no match for it.
            int defaultColor = colorList.getColorForState(stateMask, 0);

            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    // mutate gives this view its own drawable state, so the filter does not spread
                    // to other users of the same resource drawable; SRC_IN keeps each pixel's
                    // alpha and replaces its color.
                    drawable = drawable.mutate();
                    drawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
                }
            }

            // for RTL
            drawables = getCompoundDrawablesRelative();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable = drawable.mutate();
                    drawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    private String getIdName() {
        int resId = getId();
        // An id of 0 or less is not looked up, and the string "null" is returned in its place.
        return resId <= 0 ? "null" : getResources().getResourceName(resId);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs again here so the drawables follow the pressed, disabled and other state colors of
        // the tint list.
        applyTintColor();
    }

    public ThemeHolder getHolder() {
        if (this.holder == null)
            this.holder = new ThemeHolder(this);
        return this.holder;
    }

    @Override
    public void applyTheme() {
        getHolder().applyTextViewAttributes();

        applyTintColor();

        getHolder().finishApply();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException e) {
            String msg = "ArrayIndexOutOfBoundsException ： id is " +
                getIdName() + " —— text is " + getText();
            throw new ArrayIndexOutOfBoundsException(msg);
        }
    }

    public void setActionModeListener(ActionModeListener listener) {
        this.actionModeListener = listener;
    }

    @Override
    public void setBackgroundResource(int resId) {
        if (resId < 0) resId = 0;
        super.setBackgroundResource(resId);
        getHolder().setResourceId(R.styleable.ThemedView_android_background, resId);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        applyTintColor();
    }

    public void setDrawableTintColorResource(int resid) {
        // A negative id is stored as 0, and the tint is applied at once instead of waiting for the
        // next theme pass.
        if (resid < 0) resid = 0;
        getHolder().setResourceId(R.styleable.ThemedView_tintColor, resid);
        applyTintColor();
    }

    @Override
    public void setTextAppearance(int resid) {
        // Routes the one-argument form through the two-argument override, so the null check, the
        // clamping and the recording happen in one place.
        setTextAppearance(getContext(), resid);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        // With no context nothing changes, not even the stored id.
        if (context == null) return;
        if (resid < 0) resid = 0;

        super.setTextAppearance(context, resid);

        getHolder().setResourceId(R.styleable.ThemedView_android_textAppearance, resid);
    }

    public void setTextColorRes(int resId) {
        if (resId < 0) resId = 0;
        // The color is resolved once here, and the id is also recorded in the holder under the
        // textColor attribute.
        super.setTextColor(ContextCompat.getColor(getContext(), resId));
        getHolder().setResourceId(R.styleable.ThemedView_android_textColor, resId);
    }

    public void setTypeface(int style) {
        // A null typeface makes the framework use its default family in the given style, which
        // replaces any custom family.
        super.setTypeface(null, style);
    }

    @Override
    public ActionMode startActionMode(final ActionMode.Callback callback) {
        // On M and later, the framework's one-argument startActionMode calls the typed overload
        // below, which already notifies the listener, so this guard keeps the listener from
        // hearing twice.
        if (!BuildConfigFlags.AT_LEAST_M && actionModeListener != null) {
            actionModeListener.onActionModeStarted(this);
        }
        return super.startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // A Share tap is handled here and never reaches the caller's callback; any other
                // item goes to the callback.
                return isShareItem(item) || callback.onActionItemClicked(mode, item);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return callback.onCreateActionMode(mode, menu);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                callback.onDestroyActionMode(mode);
                // The same check as at start, so the end of the mode is reported once.
                if (!BuildConfigFlags.AT_LEAST_M && actionModeListener != null) {
                    actionModeListener.onActionModeEnded();
                }
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return callback.onPrepareActionMode(mode, menu);
            }
        });
    }

    @Override
    @TargetApi(23)
    public ActionMode startActionMode(final ActionMode.Callback callback, int type) {
        if (actionModeListener != null) {
            actionModeListener.onActionModeStarted(this);
        }
        return super.startActionMode(new ActionMode.Callback2() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return isShareItem(item) || callback.onActionItemClicked(mode, item);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return callback.onCreateActionMode(mode, menu);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                callback.onDestroyActionMode(mode);
                if (actionModeListener != null) {
                    actionModeListener.onActionModeEnded();
                }
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return callback.onPrepareActionMode(mode, menu);
            }

            @Override
            public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                // A plain Callback has no content-rect method, so the default Callback2 behavior
                // is used for it.
                if (callback instanceof ActionMode.Callback2) {
                    ((ActionMode.Callback2) callback).onGetContentRect(mode, view, outRect);
                } else {
                    super.onGetContentRect(mode, view, outRect);
                }
            }
        }, type);
    }
}
