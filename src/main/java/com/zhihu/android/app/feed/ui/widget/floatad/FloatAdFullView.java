/*
 * Full-screen layer of the floating ad that holds the landing web view, the top image view, the
 * current creative and an index that the container resets to 0 on collapse. Its VisibilityEvent,
 * received by the container from the bus, triggers expand or collapse. applyCardLayout sizes the
 * top image for the clicked card type.
 */
package com.zhihu.android.app.feed.ui.widget.floatad;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zhihu.android.ad.util.DensityUtils;
import com.zhihu.android.api.model.Ad;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.base.widget.ZHWebView;

public class FloatAdFullView extends ZHFrameLayout {

    /**
     * Carries only a visible flag: the container expands on true and fully collapses on false.
     */
    public static class VisibilityEvent {
        public boolean visible;
    }

    private FloatAdContainerView floatView;
    /**
     * Reset to 0 by the container's collapse.
     */
    private int current = 0;
    private FloatAdTopImageView topImageView;
    private ZHWebView webView;
    private Context context;
    private Ad.Creative creative;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setZHFloatAdFloatView(FloatAdContainerView view) {
        this.floatView = view;
    }

    public ZHWebView getWebView() {
        return webView;
    }

    public FloatAdTopImageView getTopAdImageView() {
        return topImageView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * lays out the top image view for the given card type
     */
    public void applyCardLayout(FloatAdCardView.CardType cardType) {
        Context context = getContext();
        // FLOAT covers the whole screen from the top-left corner, while STATIC insets the image 25
        // dp on each side and 20 dp at top and bottom. Example: a 1080 px wide screen at density 3
        // gives a STATIC width of 1080 - 150 = 930 px with a 75 px left margin. Any other card
        // type leaves the current layout params untouched.
        if (cardType == FloatAdCardView.CardType.FLOAT) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DisplayUtils.getScreenWidth(context),
                    DisplayUtils.getScreenHeight(context));
            layoutParams.gravity = Gravity.TOP;
            layoutParams.topMargin = DensityUtils.dpToPx(0);
            layoutParams.leftMargin = DensityUtils.dpToPx(0);
            this.topImageView.setLayoutParams(layoutParams);
        } else if (cardType == FloatAdCardView.CardType.STATIC) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DisplayUtils.getScreenWidth(context) - DensityUtils.dpToPx(50),
                    DisplayUtils.getScreenHeight(context) - DensityUtils.dpToPx(40));
            layoutParams.gravity = Gravity.TOP;
            layoutParams.topMargin = DensityUtils.dpToPx(20);
            layoutParams.leftMargin = DensityUtils.dpToPx(25);
            this.topImageView.setLayoutParams(layoutParams);
        }
    }

    public void setCreative(Ad.Creative creative) {
        this.creative = creative;
    }

    protected FloatAdFullView(Context context) {
        super(context);
    }
}
