/*
 * Takes the size the parent allows through super.onMeasure, then shrinks one side so the box
 * matches the ratio set through setVideoWidthHeightRatio.
 */
package com.zhihu.android.player.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that keeps the video's width-to-height ratio inside the space it is given.
 */
public class AspectTextureView extends TextureView {

    private float ratio;

    public AspectTextureView(Context context) {
        super(context);
    }

    public AspectTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoWidthHeightRatio(float ratio) {
        // Layout is requested only when the ratio actually changes.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A ratio of 0 (the default), a negative, NaN or infinite ratio leaves the parent's
        // measurement as it is.
        if (ratio > 0 && !Float.isInfinite(ratio) && width > 0 && height > 0) {
            // Example: 1080x1920 with ratio 1.78 keeps width 1080 and sets height 607; 1080x500
            // sets width 888 and keeps height 500.
            if (width > height * ratio) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
            setMeasuredDimension(width, height);
        }
    }
}
