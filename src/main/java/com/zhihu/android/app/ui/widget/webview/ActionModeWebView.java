package com.zhihu.android.app.ui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * A web view that tells its listener when the text-selection action mode shows, hides and ends.
 */
public class ActionModeWebView extends WebView {

    public interface ActionModeWebViewListener {
        void onActionModeShow();

        void onActionModeHide();

        void onActionModeDismiss();
    }

    private ActionModeWebViewListener actionModeListener;

    public ActionModeWebView(Context context) {
        super(context);
    }

    public ActionModeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionModeWebViewListener(ActionModeWebViewListener listener) {
        this.actionModeListener = listener;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return super.startActionMode(callback == null ? null : new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                boolean created = callback.onCreateActionMode(mode, menu);
                if (created && actionModeListener != null) {
                    actionModeListener.onActionModeShow();
                }
                return created;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return callback.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (actionModeListener != null) {
                    actionModeListener.onActionModeHide();
                }
                return callback.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                callback.onDestroyActionMode(mode);
                if (actionModeListener != null) {
                    actionModeListener.onActionModeDismiss();
                }
            }
        }, type);
    }
}
