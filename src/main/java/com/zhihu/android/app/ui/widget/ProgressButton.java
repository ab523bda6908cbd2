/*
 * Swaps the button's text for an ellipsis and disables taps while loading. It saves the label and
 * text colours first, so stopLoading can restore both. The loading flag makes each call a no-op
 * when the button is already in that state.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhihu.android.base.widget.ZHButton;

/** A button that shows a waiting label and takes no taps while its request runs. */
public class ProgressButton extends ZHButton {
    private CharSequence label;
    private boolean loading;
    private Integer tintColor;
    private android.content.res.ColorStateList labelColors;

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLoading() {
        // This guard keeps a second call from saving the ellipsis as the label.
        if (!loading) {
            loading = true;
            label = getText();
            setText("…");
            labelColors = getTextColors();
            if (tintColor != null) {
                // With no tint set, the text keeps its current colours.
                setTextColor(tintColor);
            }
            setClickable(false);
        }
    }

    /** The colour of the waiting label. */
    public void setIndeterminateTintColor(int color) {
        // Only startLoading reads this, so a new colour applies from the next start.
        tintColor = color;
    }

    public void stopLoading() {
        if (loading) {
            loading = false;
            setText(label);
            setTextColor(labelColors);
            setClickable(true);
        }
    }
}
