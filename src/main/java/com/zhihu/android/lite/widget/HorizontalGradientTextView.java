/*
 * Switches a tab title between two fixed text colours depending on whether its tab is selected.
 */
package com.zhihu.android.lite.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhihu.android.base.widget.ZHTextView;

// A tab title that takes the accent colour while its tab is selected and grey otherwise.
public class HorizontalGradientTextView extends ZHTextView {
    public HorizontalGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableGradient(boolean enable) {
        // Only the text colour changes; size and style stay as the layout set them.
        setTextColor(enable ? 0xFF1E8AE8 : 0xFF8590A6);
    }
}
