/*
 * Keeps two face views and swaps them on each state change. The new state is drawn on the hidden
 * face, the references swap, and visibility follows the swap, so the view in frontView is always
 * the one shown.
 */
package com.zhihu.android.app.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A button with two faces: the front shows the current state; a new state is drawn on the back,
 * which then turns to the front.
 */
public abstract class LoadingButton extends FrameLayout {
    protected View frontView;
    protected View backView;
    /**
     * -1 means no state has been set yet.
     */
    private int state = -1;

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the super constructor chain, before subclass field initializers run.
        // initViews must assign frontView and backView, because setState uses both.
        initViews();
    }

    protected abstract void initViews();

    /** Draws a state on a face. */
    protected abstract void applyState(View face, int state);

    public int getState() {
        return state;
    }

    public void setState(int state, boolean animated) {
        this.state = state;
        // Drawing on the hidden face first means the visible face never shows a half-applied
        // state.
        applyState(backView, state);
        View shown = backView;
        backView = frontView;
        frontView = shown;
        frontView.setVisibility(VISIBLE);
        backView.setVisibility(INVISIBLE);
        reset();
    }

    /** Brings the hidden face back to its resting look. */
    public void reset() {
        backView.setVisibility(INVISIBLE);
    }
}
