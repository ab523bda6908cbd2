/*
 * Binds a click behaviour to a LoadingButton and tracks the state last pushed to it. bind attaches
 * the shared click listener and calls onAttached. A click goes through the StateUpdater when one
 * is set, otherwise straight to execute. setState applies a state to the button, tells the
 * StateChangeListener the new and previous states, and records the new one. After release clears
 * the button and marks the action detached, setState does nothing and returns false. beginLoading
 * and restore toggle the front spinner and the click listener on flip buttons, so taps are ignored
 * while a request runs.
 */
package com.zhihu.android.app.ui.widget.button.action;

import android.content.Context;
import android.view.View;

import com.zhihu.android.app.ui.widget.button.FlipLoadingButton;
import com.zhihu.android.app.ui.widget.button.LoadingButton;
import com.zhihu.android.module.AppHolder;

public abstract class BaseButtonAction {

    /**
     * Tag for check login
     */
    String tag = null;

    LoadingButton button;
    StateUpdater updater;
    /**
     * Kept as one instance so bind, restore and beginLoading attach and detach the same listener
     * object.
     */
    final View.OnClickListener clickListener = v -> onClick();

    // whether this action registers itself so that sibling actions on the same target get refreshed
    boolean cacheable = false;
    boolean detached = false;

    StateChangeListener stateListener;

    /**
     * Last state applied to the button
     */
    int lastState = 0;

    protected void onClick() {
        if (updater != null) {
            update(updater);
        } else {
            execute();
        }
    }

    public abstract void update(StateUpdater updater);

    public void setStateListener(StateChangeListener listener) {
        this.stateListener = listener;
    }

    public void bind(LoadingButton button) {
        detached = false;
        this.button = button;
        this.button.setOnClickListener(clickListener);
        onAttached();
    }

    public boolean setState(int state, boolean fromUserAction) {
        return setState(state, fromUserAction, true);
    }

    /**
     * The listener runs before lastState is overwritten, so it receives the previously applied
     * state as oldState. lastState stays 0 until this action first applies a state.
     */
    public boolean setState(int state, boolean fromUserAction, boolean animated) {
        if (detached || button == null) {
            return false;
        }
        button.setState(state, animated);
        if (stateListener != null) {
            stateListener.onStateChanged(state, lastState, fromUserAction);
        }
        lastState = state;
        return true;
    }

    public void setUpdater(StateUpdater updater) {
        this.updater = updater;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    protected void restore(boolean resetLoading) {
        if (button instanceof FlipLoadingButton) {
            FlipLoadingButton flipLoadingButton = (FlipLoadingButton) button;
            if (resetLoading) {
                flipLoadingButton.showIdle();
            }
            // The listener is re-attached only for flip buttons, which matches beginLoading
            // removing it only for them.
            button.setOnClickListener(clickListener);
        }
    }

    public void onAttached() {

    }

    public void onDetached() {

    }

    public void refreshSiblings() {
        // nothing to do here
    }

    public abstract void execute();

    public void release() {
        if (button != null) {
            button.setOnClickListener(null);
        }
        button = null;
        detached = true;
        onDetached();
    }

    protected Context getContext() {
        return button != null ? button.getContext() : AppHolder.instance;
    }

    protected void beginLoading() {
        if (button instanceof FlipLoadingButton) {
            FlipLoadingButton flipLoadingButton = (FlipLoadingButton) button;
            flipLoadingButton.showLoading();
            button.setOnClickListener(null);
        }
    }
}
