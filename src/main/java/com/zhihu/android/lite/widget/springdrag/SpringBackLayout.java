/*
 * Lets the user drag the content past its right end and then springs it back. Interception starts
 * a drag only when the content cannot scroll further right and a leftward move exceeds the touch
 * slop. onTouchEvent then shifts the content by half the finger movement. Each shift reports
 * progress from 0 to 1, the distance over 24dp, to every child that implements OffsetListener. On
 * release an animation eases the content back to left 0. If the drag reached 24dp, the
 * SpringBackListener is told when the animation ends.
 */
package com.zhihu.android.lite.widget.springdrag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SpringBackLayout extends FrameLayout {
    private List<OffsetListener> offsetListeners = new ArrayList<>();
    private SpringBackListener springBackListener;
    private View content;
    private int touchSlop;
    /**
     * A value of -1 means no gesture position has been recorded yet.
     */
    private float downX = -1;
    private float lastX = -1;
    private boolean dragging;
    private int animDuration;
    private Interpolator interpolator;
    private int contentLeft;
    /**
     * Set during a drag while the content is at least 24dp from left 0, and read once the
     * spring-back animation ends.
     */
    private boolean finishPending = false;

    private float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    public SpringBackLayout(Context context) {
        this(context, null);
    }

    public SpringBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();

        interpolator = new DecelerateInterpolator(2);
        animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
    }


    /**
     * Runs only while content is still null, so the listener list is filled once. Content is the
     * first child that is not an OffsetListener, and every OffsetListener child is added in child
     * order. If every child is a listener, content stays null and the scan repeats on each call.
     */
    private void findChildViews() {
        // first none-DragToShowView should be content view
        // next if DragToShowView, add to offsetListeners
        if (content == null) {
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                if (child instanceof OffsetListener == false) {
                    content = child;
                    break;
                }
            }
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                if (child instanceof OffsetListener) {
                    offsetListeners.add((OffsetListener) child);
                }
            }
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // While a drag is active, reports that it can scroll right, so callers checking
        // canScrollHorizontally(1) see the drag as ongoing scroll.
        return (direction > 0 && dragging) || super.canScrollHorizontally(direction);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildViews();
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total range. For example,
     * extent 1080 plus offset 920 against range 2000 means the end is fully shown.
     */
    private boolean isAtEnd(RecyclerView easyRecyclerView) {
        return easyRecyclerView.computeHorizontalScrollExtent() + easyRecyclerView.computeHorizontalScrollOffset()
                >= easyRecyclerView.computeHorizontalScrollRange();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }

        // While the content can still scroll right, touches are left to it entirely and no drag
        // state is recorded.
        if (canStartDrag()) {
            return false;
        }

        switch (ev.getAction()) {
            // On down, the parent is told not to intercept, so it cannot take the horizontal
            // gesture, and any previous drag flag is cleared.
            case MotionEvent.ACTION_DOWN: {
                // Record the initial touch position.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = false;
                downX = ev.getX();
                lastX = ev.getX();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Only a leftward move beyond the touch slop, measured from the down position,
                // starts a drag. For example, down at 500 and a move to 480 with slop 16 gives 20
                // > 16. Rightward moves never start one.
                if (downX - ev.getX() > touchSlop && !dragging) {
                    dragging = true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                dragging = false;
                break;
            }
        }

        // Returning true once dragging takes the rest of the gesture away from the content child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an active drag, the event is handled as a plain FrameLayout touch.
        if (!dragging) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Half the finger movement since the last event gives the resistance: moving 30px
                // left yields delta 15 and shifts the content 15px left. The cast truncates, so a
                // move under 2px in one event shifts nothing.
                int delta = (int) ((lastX - event.getX()) * 0.5f);

                setTargetOffsetRight(-delta);
                // The listener will be notified only if the content now sits 24dp or more from
                // left 0. Dragging back below that clears the flag.
                finishPending = Math.abs(contentLeft) >= dpToPx(24);

                lastX = event.getX();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Release or cancel starts the spring back from wherever the content sits, and
                // lastX returns to its unset value.
                startSpringBack();
                lastX = -1;
                return false;
            }
        }

        return true;
    }

    private void dispatchOffset(float offset) {
        for (OffsetListener dragToShowView : offsetListeners) {
            dragToShowView.onOffsetChanged(offset);
        }
    }

    private void applyOffset(float interpolatedTime) {
        // Each frame aims at the stored left scaled by one minus the interpolated time, and
        // setTargetOffsetRight then stores the new left, so the approach compounds. For example,
        // stored -60 at time 0.5 gives -60 - (-30) = -30, which becomes the stored value for the
        // next frame. At time 1 the target is 0.
        int offset = contentLeft - (int) (contentLeft * interpolatedTime);
        // offsetLeftAndRight takes a relative step, so the current left is subtracted from the
        // absolute target.
        setTargetOffsetRight(offset - content.getLeft());
    }

    /**
     * The animation only drives applyOffset; it never touches the Transformation.
     */
    private final Animation springBackAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            applyOffset(interpolatedTime);
        }
    };


    // True while the content itself can still scroll towards its end.
    private boolean canStartDrag() {
        // The lookup is repeated here so children added without inflation are found at the first
        // touch.
        findChildViews();
        if (content instanceof RecyclerView) {
            // A RecyclerView is checked through its scroll range arithmetic; any other content
            // uses its own rightward scrollability.
            return !isAtEnd((RecyclerView) this.content);
        }
        return content.canScrollHorizontally(1);
    }

    private void startSpringBack() {
        // Resetting and clearing any running animation makes a new release restart from time 0,
        // even mid spring back.
        springBackAnimation.reset();
        springBackAnimation.setDuration(animDuration);
        springBackAnimation.setInterpolator(interpolator);
        springBackAnimation.setAnimationListener(animationListener);
        clearAnimation();
        startAnimation(springBackAnimation);
    }


    // Shifts the content horizontally and reports the drag progress to the listeners.
    private void setTargetOffsetRight(int offset) {
        this.content.offsetLeftAndRight(offset);
        this.contentLeft = content.getLeft();
        float absOffset = Math.abs(contentLeft);
        // Progress is the distance over 24dp, capped at 1, with the sign dropped. For example,
        // 12dp gives 0.5.
        dispatchOffset(Math.min(1, absOffset / dpToPx(24)));
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Storing the final left keeps the stored position in step with the content for the
            // next drag.
            SpringBackLayout.this.contentLeft = SpringBackLayout.this.content.getLeft();
            // The listener fires at most once per qualifying release, because the flag is cleared
            // right after.
            if (finishPending) {
                if (springBackListener != null) {
                    springBackListener.onSpringBackFinished();
                }
                finishPending = false;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setListener(SpringBackListener listener) {
        this.springBackListener = listener;
    }

    public interface SpringBackListener {
        void onSpringBackFinished();
    }

    public interface OffsetListener {
        void onOffsetChanged(float offset);
    }
}
