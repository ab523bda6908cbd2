/*
 * Shows an error card with a message and two action buttons, taking all three from an ErrorData
 * value. The constructor looks up the views once, and each bind sets the text and replaces both
 * click listeners.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.common.R;

public class ErrorHolder extends BaseAdapter2.ItemViewHolder {
    private TextView messageView;
    private View positiveButton;
    private View negativeButton;

    public ErrorHolder(View itemView) {
        super(itemView);
        // The layout must contain error_message, action_positive and action_negative, because
        // bindError uses all three without null checks.
        messageView = (TextView) itemView.findViewById(R.id.error_message);
        positiveButton = itemView.findViewById(R.id.action_positive);
        negativeButton = itemView.findViewById(R.id.action_negative);
    }

    protected void bindError(ErrorData errorData) {
        super.bindData(errorData);
        messageView.setText(errorData.text);
        // Setting the listeners on every bind replaces the handlers from the previous data when a
        // holder is reused.
        positiveButton.setOnClickListener(errorData.positiveListener);
        negativeButton.setOnClickListener(errorData.negativeListener);
    }

    @Override
    protected void bindData(Object data) {
        bindError((ErrorData) data);
    }

    /**
     * The fields are package-private so that bindError can read them directly; the only
     * constructor fills all three.
     */
    public static class ErrorData {
        View.OnClickListener negativeListener;
        View.OnClickListener positiveListener;
        String text;

        public ErrorData(String msg, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
            this.text = msg;
            this.positiveListener = positiveListener;
            this.negativeListener = negativeListener;
        }
    }
}
