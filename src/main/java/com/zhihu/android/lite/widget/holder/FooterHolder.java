/*
 * Shows the paging footer's state: the spinner follows the loading flag, and the text view appears
 * only for a nonzero string resource.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.item.LoadMoreFooter;
import com.zhihu.android.sugaradapter.Layout;

/**
 * The footer of a paging list: the spinner while the next page loads and its text, if any.
 */
@Layout(R.layout.recycler_item_load_more_footer)
public class FooterHolder extends BaseHolder<LoadMoreFooter> {
    private final View progress;
    private final TextView textView;

    public FooterHolder(View view) {
        super(view);
        progress = view.findViewById(R.id.progress);
        textView = (TextView) view.findViewById(R.id.text);
    }

    @Override
    protected void onBindData(LoadMoreFooter data) {
        progress.setVisibility(data.loading ? View.VISIBLE : View.GONE);
        // A textRes of 0 means no text, so the view is hidden and setText is skipped because 0 is
        // not a valid string id; for example, (true, 0) shows only the spinner.
        textView.setVisibility(data.textRes != 0 ? View.VISIBLE : View.GONE);
        if (data.textRes != 0) {
            textView.setText(data.textRes);
        }
    }
}
