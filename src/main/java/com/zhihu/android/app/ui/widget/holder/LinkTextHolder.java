/*
 * Shows a text with clickable links, typically as a list footer, and gives it a bottom padding
 * that LinkTextData works out from the hosting screen. Binding sets the padding first, then the
 * text, then a layout request. It also installs LinkMovementMethod so that link spans in the text
 * respond to taps.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.app.feature.PageVisibilityChecker;
import com.zhihu.android.app.ui.activity.ActivityCallbacks;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.common.R;

public class LinkTextHolder extends BaseAdapter2.ItemViewHolder {

    TextView textView;

    public LinkTextHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.text);
    }

    protected void bindLinkText(LinkTextData data) {
        super.bindData(data);
        // Only the bottom padding changes; the other three sides keep their current values.
        textView.setPadding(
                textView.getPaddingLeft(), textView.getPaddingTop(),
                textView.getPaddingRight(), data.computeBottomPadding(getContext())
        );
        textView.setText(data.getText());
        textView.requestLayout();
        // Link spans in the text respond to taps only with a movement method such as this one
        // installed.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void bindData(Object data) {
        bindLinkText((LinkTextData) data);
    }

    /**
     * Pairs a pixel offset with the text to show; both are fixed at construction.
     */
    public static class LinkTextData {
        private int offset;
        private CharSequence text;

        public LinkTextData(int offset, CharSequence text) {
            this.offset = offset;
            this.text = text;
        }

        /**
         * Returns the offset minus 40dp, floored at 0, when the context is an ActivityCallbacks
         * whose current fragment is not exempt according to PageVisibilityChecker. In every other
         * case, including contexts that are not ActivityCallbacks, it returns the raw offset.
         * Example at density 2: 40dp is 80 px, so an offset of 200 gives 120, and an offset of 50
         * gives max(-30, 0) = 0.
         */
        public int computeBottomPadding(Context context) {
            if (context instanceof ActivityCallbacks) {
                if (!PageVisibilityChecker.isExempt(((ActivityCallbacks) context).getCurrentFragment())) {
                    return Math.max(offset - DisplayUtils2.dpToPixel(context, 40.0F), 0);
                }
            }
            return offset;
        }

        public CharSequence getText() {
            return text;
        }
    }
}
