package com.zhihu.android.sugaradapter;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.lite.R;

/** A row showing any CharSequence; its text view is looked up by TextRow$InjectDelegateImpl. */
@Layout(R.layout.recycler_item_last_action)
public class TextRow extends SugarHolder<CharSequence> {
    public TextView text;

    public TextRow(View view) {
        super(view);
    }

    @Override
    protected void onBindData(CharSequence data) {
        text.setText(data);
    }
}
