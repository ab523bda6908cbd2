/*
 * Turns a fixed pixel height into FrameLayout params for the comment card: full width, that
 * height, anchored to the bottom edge. Only the height given to the constructor is kept.
 */
package com.zhihu.android.lite.oldcomment.utils.sheet;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * How the comment page's card sits in its sheet: as tall as the screen below the status bar, at
 * the sheet's bottom edge.
 */
public class SheetBehavior {
    private final int height;

    public SheetBehavior(Fragment fragment, int height, int statusBarColor) {
        this.height = height;
    }

    public FrameLayout.LayoutParams layoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
    }
}
