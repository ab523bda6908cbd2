/*
 * A plain View with the two usual constructors; it only takes up its layout space and draws no
 * content itself.
 */
package com.zhihu.android.lite.widget.emit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The space beside a video card's title where the share shortcuts' effects are drawn; it draws
 * nothing by itself.
 */
public class EmitView extends View {

    public EmitView(Context context) {
        super(context);
    }

    public EmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
