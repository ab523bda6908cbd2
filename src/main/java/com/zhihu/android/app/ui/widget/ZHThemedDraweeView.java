/*
 * Adds no behaviour: both constructors pass straight to ZHDraweeView, so the view can be built in
 * code or inflated from layout XML.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhihu.android.base.widget.ZHDraweeView;

/**
 * The app's themed image view for URL images (zone tiles, covers).
 */
public class ZHThemedDraweeView extends ZHDraweeView {

    public ZHThemedDraweeView(Context context) {
        super(context);
    }

    public ZHThemedDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
