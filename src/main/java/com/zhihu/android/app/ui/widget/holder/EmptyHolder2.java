/*
 * Fills an EmptyLayout row from an EmptyState value: cover image, message, sub-message,
 * login-button visibility and two click listeners. After setting these, the bind posts a task that
 * raises the row to at least the state's minimum height. EmptyState resolves resource ids into a
 * drawable and strings when it is constructed, so binding only copies ready values. The row's root
 * view must itself be an EmptyLayout, because the bind casts itemView directly.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zhihu.android.lite.widget.EmptyLayout;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.common.R;

public class EmptyHolder2 extends BaseAdapter2.ItemViewHolder {

    public EmptyHolder2(View itemView) {
        super(itemView);
    }

    /**
     * The cast on the next line requires the layout used for this holder, recycler_item_empty in
     * CommonItems, to have an EmptyLayout as its root.
     */
    public void bindEmptyState(EmptyState emptyState) {
        super.bindData(emptyState);
        EmptyLayout emptyLayout = (EmptyLayout) this.itemView;
        emptyLayout.setCoverImage(emptyState.getIcon());
        emptyLayout.setMessage(emptyState.getMessage());
        emptyLayout.setSubMessage(emptyState.getSubMessage());
        emptyLayout.setLoginButtonVisible(emptyState.getLoginButtonVisible());
        // Both listeners are null when the state came from the Drawable constructor, which sets
        // neither.
        emptyLayout.setOnBtnClickListener(emptyState.buttonClickListener);
        emptyLayout.setOnClickImageListener(emptyState.imageClickListener);
        // apply the minimum height once the view has been laid out
        itemView.post(() -> {
            // Takes the larger of the measured height and minHeight, both in pixels. For example,
            // a measured 300 with minHeight 500 gives 500, and a measured 700 keeps 700. With
            // minHeight left at 0, the height is pinned to the measured value.
            this.itemView.getLayoutParams().height = Math.max(this.itemView.getHeight(), emptyState.minHeight);
            this.itemView.requestLayout();
        });
    }

    @Override
    public void bindData(Object data) {
        bindEmptyState((EmptyState) data);
    }

    /**
     * Immutable apart from minHeight; the holder reads the listeners and minHeight directly and
     * everything else through getters.
     */
    public static class EmptyState {
        private View.OnClickListener buttonClickListener;
        private View.OnClickListener imageClickListener;
        private Drawable icon;
        private boolean loginButtonVisible;
        /**
         * Pixel height compared with getHeight() in the posted task; it stays 0 unless
         * setMinHeight is called.
         */
        private int minHeight;
        private CharSequence message;
        private CharSequence subMessage;

        /**
         * Same as the full constructor with the login button hidden and no listeners.
         */
        public EmptyState(Context context, int iconId, int messageId, int hintId) {
            this(context, iconId, messageId, hintId, false, null, null);
        }

        /**
         * An id of -1 selects a default: the icon falls back to bg_error_network_404 and the
         * message to no_content, while the sub-message becomes null. Note the order: listener is
         * the image click handler and the last argument is the button click handler.
         */
        public EmptyState(Context context, int iconId, int messageId, int hintId, boolean showLoginBtn, View.OnClickListener listener, View.OnClickListener buttonClickListener) {
            if (iconId != -1) {
                this.icon = ContextCompat.getDrawable(context, iconId);
            } else {
                this.icon = ContextCompat.getDrawable(context, R.drawable.bg_error_network_404);
            }
            if (messageId != -1) {
                message = context.getResources().getString(messageId);
            } else {
                message = context.getString(R.string.no_content);
            }
            if (hintId != -1) {
                subMessage = context.getResources().getString(hintId);
            } else {
                subMessage = null;
            }
            this.loginButtonVisible = showLoginBtn;
            this.imageClickListener = listener;
            this.buttonClickListener = buttonClickListener;
        }

        /**
         * Takes the values as given with no defaults, so nulls pass straight to EmptyLayout; both
         * listeners stay null and minHeight stays 0.
         */
        public EmptyState(Drawable cover, CharSequence msg, CharSequence hint, boolean showLoginBtn) {
            this.icon = cover;
            this.message = msg;
            this.subMessage = hint;
            this.loginButtonVisible = showLoginBtn;
        }

        public Drawable getIcon() {
            return icon;
        }

        /**
         * Takes effect even after bindEmptyState, provided it is called before the posted task
         * runs, because the task reads the field only when it executes.
         */
        public void setMinHeight(int minHeight) {
            this.minHeight = minHeight;
        }

        public CharSequence getMessage() {
            return message;
        }

        public CharSequence getSubMessage() {
            return subMessage;
        }

        public boolean getLoginButtonVisible() {
            return loginButtonVisible;
        }
    }
}
