/*
 * A WebView that forwards each scroll change to an optional ScrollHandler and ScrollCallback. When
 * an action-mode listener is set, it also wraps the selection action mode's callback, so the
 * listener hears show, prepare, hide and dismiss around the original callback's own steps. The
 * wrapper always delegates to the original callback, so the system selection menu keeps working.
 */
package com.zhihu.android.app.mercury.preload;

import android.content.Context;
import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.zhihu.android.app.mercury.core.ScrollHandler;

/**
 * The web view a preload holder keeps: it hands scrolling to the page's scroll handler and
 * callback, and the text-selection action mode to the holder's listener.
 */
public class ZhihuWebView extends WebView {
    /**
     * Package-private with no setter, so only code in this package can assign these; either may
     * stay null, which skips its forwarding.
     */
    ScrollHandler.ScrollCallback scrollCallback;
    ScrollHandler scrollHandler;
    private ZhihuWebViewHolder.ActionModeListener actionModeListener;

    public ZhihuWebView(Context context) {
        super(context);
    }

    public void setActionModeWebViewListener(ZhihuWebViewHolder.ActionModeListener listener) {
        this.actionModeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollHandler != null) {
            // Only the new vertical offset is passed, with both flags false.
            scrollHandler.onScrollChanged(t, false, false);
        }
        if (scrollCallback != null) {
            // Direction comes from the vertical change: t 140 after oldt 100 reports UP with dy
            // 40, while no change or a decrease reports DOWN. dx is always 0.
            scrollCallback.onScrollTouch(t > oldt ? ScrollState.UP : ScrollState.DOWN, 0, t - oldt);
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        final ZhihuWebViewHolder.ActionModeListener l = actionModeListener;
        // With no listener, or no callback to wrap, the mode starts unwrapped.
        if (l == null || callback == null) {
            return super.startActionMode(callback, type);
        }
        // The original type is passed on, so a floating mode stays floating.
        return super.startActionMode(new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                boolean created = callback.onCreateActionMode(mode, menu);
                if (created) {
                    l.onShow();
                }
                return created;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // The non-short-circuit | makes sure both are called even when the listener
                // already returns true; the menu is updated if either asks.
                return l.onPrepareActionMode(mode, menu) | callback.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // The listener hears hide before the original callback handles the click.
                l.onHide();
                return callback.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                callback.onDestroyActionMode(mode);
                // Dismiss is reported after the original callback has torn the mode down.
                l.onDismiss();
            }

            @Override
            public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                // The content rect comes from the original callback when it can supply one;
                // otherwise Callback2's default is used.
                if (callback instanceof ActionMode.Callback2) {
                    ((ActionMode.Callback2) callback).onGetContentRect(mode, view, outRect);
                } else {
                    super.onGetContentRect(mode, view, outRect);
                }
            }
        }, type);
    }
}
