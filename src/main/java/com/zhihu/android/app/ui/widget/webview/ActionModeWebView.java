/*
 * Wraps every action mode the web view starts in a callback that forwards to the original and adds
 * notifications. On creation it tells the plain listener, and, when a page listener is set, also
 * adds a share-text item and tells that listener. A click on the share item is handled here and
 * closes the mode; any other click first reports a hide. When the mode ends, both listeners hear
 * of it. getSelectedText reads the page's selection through JavaScript and unwraps the JSON string
 * it returns.
 */
package com.zhihu.android.app.ui.widget.webview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;

import com.zhihu.android.app.ui.widget.ActionModeSupport;
import com.zhihu.android.base.widget.ZHWebView;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * A web view that tells its listeners when the text-selection action mode shows, hides and ends;
 * its selection menu has a share item.
 */
public class ActionModeWebView extends ZHWebView {

    public interface ActionModeWebViewListener {
        void onActionModeShow();

        void onActionModeHide();

        void onActionModeDismiss();
    }

    /**
     * Gets show on creation, hide on a non-share item click, and dismiss when the mode ends.
     */
    private ActionModeWebViewListener actionModeListener;
    /**
     * When set, the menu gets the share item and this listener handles its click.
     */
    private ActionModeSupport.ActionModeWebViewListener pageListener;
    private OnInterruptLoadUrlListener interruptLoadUrlListener;

    public ActionModeWebView(Context context) {
        super(context);
    }

    public ActionModeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionModeWebViewListener(ActionModeWebViewListener listener) {
        this.actionModeListener = listener;
    }

    /**
     * Same name as the setter above; the argument's type decides which field is set.
     */
    public void setActionModeWebViewListener(ActionModeSupport.ActionModeWebViewListener listener) {
        this.pageListener = listener;
    }

    public void setOnInterruptLoadUrlListener(OnInterruptLoadUrlListener listener) {
        this.interruptLoadUrlListener = listener;
    }

    /** Hands the page's selected text to the callback. */
    public void getSelectedText(final ValueCallback<String> callback) {
        // evaluateJavascript hands back the result JSON-encoded, so a string arrives wrapped in
        // quotes.
        evaluateJavascript("(function(){return window.getSelection().toString();})()", value -> {
            String text = value;
            // At least two characters, so a lone quote is not taken as both the opening and the
            // closing quote.
            if (text != null && text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
                // The result is a JSON string: its quotes, line breaks and backslashes come escaped.
                try {
                    text = (String) new JSONTokener(text).nextValue();
                } catch (JSONException e) {
                    // A quoted result that fails to parse gives null rather than the raw text.
                    text = null;
                }
            }
            // A result reading null, unquoted, is passed on as a Java null.
            callback.onReceiveValue("null".equals(text) ? null : text);
        });
    }

    /**
     * Detaches the clients before destroy, so they receive no further callbacks from this view.
     */
    public void destroyWebView() {
        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        destroy();
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // A null callback is passed through unwrapped. The wrapper is a Callback2 so floating
        // modes can still ask for the content rectangle.
        return super.startActionMode(callback == null ? null : new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Listeners are told only when the original callback agreed to create the mode; on
                // false no mode appears.
                boolean created = callback.onCreateActionMode(mode, menu);
                if (created && pageListener != null) {
                    // Added only when the page listener exists, because the share click is routed
                    // to that listener alone.
                    menu.add(Menu.NONE, android.R.id.shareText, Menu.NONE, com.zhihu.android.lite.R.string.action_share_text);
                    pageListener.onActionModeShown();
                }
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
                // The share click never reaches the original callback. finish() then leads to
                // onDestroyActionMode and its notifications.
                if (pageListener != null && item.getItemId() == android.R.id.shareText) {
                    pageListener.onShareSelectedText();
                    mode.finish();
                    return true;
                }
                // Every other item reports a hide before the original callback handles it.
                if (actionModeListener != null) {
                    actionModeListener.onActionModeHide();
                }
                return callback.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                callback.onDestroyActionMode(mode);
                if (pageListener != null) {
                    pageListener.onActionModeHidden();
                }
                if (actionModeListener != null) {
                    actionModeListener.onActionModeDismiss();
                }
            }

            @Override
            public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                // A plain Callback has no content rectangle to give, so the Callback2 default, the
                // view's bounds, is used.
                if (callback instanceof ActionMode.Callback2) {
                    ((ActionMode.Callback2) callback).onGetContentRect(mode, view, outRect);
                } else {
                    super.onGetContentRect(mode, view, outRect);
                }
            }
        }, type);
    }
}
