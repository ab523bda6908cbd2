/*
 * Tints a tab icon with one of two fixed colours through a colour filter, switched by the tab's
 * selected state.
 */
package com.zhihu.android.lite.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.zhihu.android.base.widget.ZHImageView;

// A tab icon that takes the accent colour while its tab is selected and grey otherwise.
public class HorizontalGradientImageView extends ZHImageView {
    public HorizontalGradientImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableGradient(boolean enable) {
        // SRC_IN keeps the icon's alpha shape and replaces every visible pixel with the chosen
        // colour, so the icon's own colours do not show.
        setColorFilter(enable ? 0xFF1E8AE8 : 0xFF8590A6, PorterDuff.Mode.SRC_IN);
    }
}
