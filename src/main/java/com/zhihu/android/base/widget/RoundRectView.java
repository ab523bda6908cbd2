/*
 * A drawee view whose rounded corners are set once, at construction.
 */
package com.zhihu.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;

/** An image with rounded corners, as the chat shows picture messages. */
public class RoundRectView extends ZHDraweeView {

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels: at density 3 the radius is 24 px.
        getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(8 * getResources().getDisplayMetrics().density));
    }
}
