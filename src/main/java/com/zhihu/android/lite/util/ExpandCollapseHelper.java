/*
 * Animates a switch between a collapsed view and an expanded view, with a rotating arrow. One 330
 * ms linear 0-to-1 animator drives alpha and rotation; toggling plays it forward to expand or in
 * reverse to collapse. bindViews must run before toggle, because updateViews uses all three views.
 */
package com.zhihu.android.lite.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

public class ExpandCollapseHelper {
    private final ValueAnimator animator;
    private View expandView;
    private View collapseView;
    private View arrowView;

    private boolean expanded = false;

    public ExpandCollapseHelper() {
        animator = ObjectAnimator.ofFloat(0, 1);
        animator.addUpdateListener(animation -> updateViews(((float) animation.getAnimatedValue())));
        animator.setDuration(330);
        animator.setInterpolator(new LinearInterpolator());
    }

    private void updateViews(float fraction) {
        // Values within 0.1 of either end snap to that end's state; e.g. 0.5 gives both alphas 0.5
        // and a 90 degree arrow.
        if (fraction < 0.1f) {
            expandView.setAlpha(0);
            collapseView.setAlpha(1);
            arrowView.setRotation(0);
        } else if (fraction > 0.9f) {
            expandView.setAlpha(1);
            collapseView.setAlpha(0);
            arrowView.setRotation(180);
        } else {
            expandView.setAlpha(fraction);
            collapseView.setAlpha(1 - fraction);
            arrowView.setRotation(180 * fraction);
        }
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        ViewGroup.LayoutParams lp = expandView.getLayoutParams();
        // Expanded wraps its content; collapsed takes the collapse view's measured height, which
        // is 0 before that view has been measured.
        lp.height = this.expanded ? ViewGroup.LayoutParams.WRAP_CONTENT : collapseView.getMeasuredHeight();
        expandView.setLayoutParams(lp);
        expandView.setVisibility(View.VISIBLE);

        // start reverse animation
        if (animator.isStarted()) {
            animator.reverse();
        } else {
            if (this.expanded)
                animator.start();
            else
                animator.reverse();
        }
    }

    public void toggle() {
        setExpanded(!this.expanded);
    }

    public void bindViews(View arrowView, View expandView, View collapseView) {
        this.arrowView = arrowView;
        this.expandView = expandView;
        this.collapseView = collapseView;

        setExpanded(false);
    }
}
