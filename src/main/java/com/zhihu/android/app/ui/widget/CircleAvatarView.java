/*
 * Shows a Fresco drawee clipped to a circle; both constructors set circular rounding on the
 * hierarchy, whether the view is built in code or inflated from XML.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A round avatar image loaded from a URL.
 */
public class CircleAvatarView extends SimpleDraweeView {

    public CircleAvatarView(Context context) {
        super(context);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    public CircleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
