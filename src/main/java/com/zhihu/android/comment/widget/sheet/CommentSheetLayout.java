/*
 * A FrameLayout that holds one content view and tracks a two-value state, HIDDEN at first.
 * setContentView swaps in the view and expands at once; expand makes it visible, reports the
 * height as progress and calls the expand listener, while dismiss hides it, reports zero and tells
 * every state listener. Expanding never reaches the state listeners, so they hear only of
 * dismissal. Setting the expand or progress listener replays the current state, so a listener set
 * late does not miss an expansion that already happened.
 */
package com.zhihu.android.comment.widget.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom sheet of the comment pages. Its content is shown expanded at once, without drag or
 * animation; dismissing it hides the content and tells each state listener.
 */
public class CommentSheetLayout extends FrameLayout {

    public interface OnExpandListener {
        void onExpand();
    }

    public interface OnSheetStateChangedListener {
        void onSheetStateChanged(SheetStateHelper.State state);
    }

    public interface OnSheetTouchListener {
        void onSheetTouch();
    }

    /** The distance of the sheet's top from the layout's bottom. */
    public interface OnProgressListener {
        void onProgress(float progress);
    }

    private View contentView;
    private SheetStateHelper.State state = SheetStateHelper.State.HIDDEN;
    private OnExpandListener expandListener;
    /**
     * A list, unlike the other listeners, which are single fields replaced on each set.
     */
    private final List<OnSheetStateChangedListener> stateListeners = new ArrayList<>();
    private OnSheetTouchListener touchListener;
    private OnProgressListener progressListener;

    public CommentSheetLayout(Context context) {
        super(context);
    }

    public CommentSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentView(View view) {
        setContentView(view, null);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The earlier content is removed first, so at most one view set this way is held at a
        // time.
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // A view still attached elsewhere is detached first, since addView refuses a view that
        // already has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Without params the content fills the layout.
        addView(view, params != null ? params : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Setting content always ends expanded, whatever the state was before.
        expand();
    }

    /** Shows the content; the expand listener hears of it. */
    public void expand() {
        // contentView must already be set: expand before any setContentView has no view to show.
        contentView.setVisibility(VISIBLE);
        state = SheetStateHelper.State.EXPANDED;
        if (progressListener != null) {
            // The progress is the current height; before the first layout that is 0, the same
            // value dismiss reports.
            progressListener.onProgress(getHeight());
        }
        if (expandListener != null) {
            expandListener.onExpand();
        }
    }

    public SheetStateHelper.State getState() {
        return state;
    }

    /** Back to the state before the content was shown. */
    public void reset() {
        // Only the content's vertical translation goes back to zero; state, visibility and
        // listeners stay as they are.
        if (contentView != null) {
            contentView.setTranslationY(0);
        }
    }

    public void dismiss() {
        // A second dismiss does nothing, so listeners hear each hide once.
        if (state == SheetStateHelper.State.HIDDEN) {
            return;
        }
        state = SheetStateHelper.State.HIDDEN;
        if (contentView != null) {
            // INVISIBLE, not GONE, so the content keeps its place in the layout.
            contentView.setVisibility(INVISIBLE);
        }
        if (progressListener != null) {
            progressListener.onProgress(0);
        }
        // Listeners are told after state, visibility and progress have changed, so getState
        // already returns HIDDEN inside them.
        for (OnSheetStateChangedListener listener : stateListeners) {
            listener.onSheetStateChanged(state);
        }
    }

    /** The background's alpha (0 to 1) when the sheet's top is offset from the layout's top. */
    public float offsetToAlpha(float offset) {
        // Example: height 1000 and offset 250 give (1 - 0.25) * 0.5 = 0.375; offset 0 gives 0.5,
        // and an offset of 1000 or more gives 0.
        int height = getHeight();
        if (height <= 0) {
            // Before layout the height is 0, so the alpha comes from the state alone and no
            // division by zero happens.
            return state == SheetStateHelper.State.EXPANDED ? 0.5f : 0f;
        }
        // The clamp keeps a negative offset at the 0.5 maximum and an offset past the height at 0.
        return Math.max(0f, Math.min(1f, 1f - offset / height)) * 0.5f;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        // Only the first touch of a gesture is reported; the event itself is left to FrameLayout's
        // own interception.
        if (touchListener != null && ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            touchListener.onSheetTouch();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** The content is shown expanded as soon as it is set: the listener hears of it at once. */
    public void setOnExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
        // A listener set while expanded hears it at once; one set while hidden waits for the next
        // expand.
        if (listener != null && state == SheetStateHelper.State.EXPANDED) {
            listener.onExpand();
        }
    }

    /** Each listener set is kept: every one hears each state change. */
    public void setOnSheetStateChangedListener(OnSheetStateChangedListener listener) {
        if (listener != null) {
            // null is ignored, nothing removes a listener, and adding the same one twice makes it
            // hear each change twice.
            stateListeners.add(listener);
        }
    }

    public void setOnSheetTouchListener(OnSheetTouchListener listener) {
        this.touchListener = listener;
    }

    /** The listener hears the current progress at once, and each change after. */
    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        if (listener != null) {
            // Replays the current progress: the height when expanded, 0 when hidden.
            listener.onProgress(state == SheetStateHelper.State.EXPANDED ? getHeight() : 0);
        }
    }
}
