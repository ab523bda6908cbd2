/*
 * A text view subclass used as the floating ad's top image. It remembers the top passed to its
 * last layoutWithTop call, and it crops bitmaps before handing them to an inner image view.
 */
package com.zhihu.android.app.feed.ui.widget.floatad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;

import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.base.widget.ZHImageView;

public class FloatAdTopImageView extends AppCompatTextView {
    private ZHImageView imageView;
    private int currentTop;//indicate the top of this view

    /**
     * Stores the top before laying out, so getCurrentTop reflects positions set by the container's
     * animation; plain layout calls do not update it.
     */
    public void layoutWithTop(int left, int top, int right, int bottom) {
        this.currentTop = top;
        layout(left, top, right, bottom);
    }

    public int getCurrentTop() {
        return currentTop;
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            int screenWidth = DisplayUtils.getScreenWidth(getContext());
            int screenHeight = DisplayUtils.getScreenHeight(getContext());
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // Height the bitmap would need at its own width to match the screen's aspect ratio.
            // Example: a 1080x1920 screen and a 720x1500 bitmap give 720*1920/1080 = 1280, so the
            // bitmap is cropped from its top-left corner to 720x1280. A bitmap shorter than this
            // keeps its full height.
            int bGHeight = bitmapWidth * screenHeight / screenWidth;

            int adWidth = bitmapWidth;
            int adHeight;
            if (bGHeight > bitmapHeight) {
                adHeight = bitmapHeight;
            } else {
                adHeight = bGHeight;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(1f, 1f); //长和宽放大缩小的比例
            // With an identity matrix the cropped region is not rescaled.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, adWidth, adHeight, matrix, true);
            imageView.setImageBitmap(bitmap);
        } else {
            // A null bitmap clears the inner image.
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    protected FloatAdTopImageView(Context context) {
        super(context);
    }
}
