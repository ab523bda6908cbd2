/*
 * Stacks two full-size LoadingView layers in one frame, with the first visible and the second
 * hidden, and drives the spinner on the visible one. showLoading and showIdle start and stop
 * loading on frontView. reset stops loading on backView before the parent reset runs.
 */
package com.zhihu.android.app.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class FlipLoadingButton extends LoadingButton {
    public FlipLoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        LoadingView loadingView1 = new LoadingView(getContext());
        addView(loadingView1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LoadingView loadingView2 = new LoadingView(getContext());
        addView(loadingView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        frontView = loadingView1;
        backView = loadingView2;

        frontView.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the back layer measured and laid out at full size while
        // hidden.
        backView.setVisibility(INVISIBLE);
    }

    @Override
    public void reset() {
        ((LoadingView) backView).stopLoading();
        super.reset();
    }

    public void showLoading() {
        ((LoadingView) frontView).startLoading();
    }

    public void showIdle() {
        ((LoadingView) frontView).stopLoading();
    }
}
