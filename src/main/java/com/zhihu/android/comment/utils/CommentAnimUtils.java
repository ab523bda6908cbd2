/*
 * Builds a vertical TranslateAnimation measured in the view's own height, gives it a fixed
 * duration and the caller's listener, and starts it on the view. Neither method changes
 * visibility, so showing or hiding the view is left to the listener.
 */
package com.zhihu.android.comment.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides the reply tips in from below and out again. */
public class CommentAnimUtils {
    /**
     * Milliseconds, shared by both directions.
     */
    private static final long DURATION = 200L;

    public static void showWithAnim(View view, Animation.AnimationListener listener) {
        // Moves from one view height below its place (1f relative to self) up to its place; the x
        // values stay 0.
        start(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f), listener);
    }

    public static void hideWithAnim(View view, Animation.AnimationListener listener) {
        // Moves from its place down by one view height; without fill-after the view snaps back
        // when the animation ends, so hiding it is the listener's job.
        start(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f), listener);
    }

    private static void start(View view, Animation animation, Animation.AnimationListener listener) {
        animation.setDuration(DURATION);
        // The listener may be null, in which case no start or end callback arrives.
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
