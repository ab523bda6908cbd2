/*
 * Base for the single-text rows: it finds the text view once per holder and sets it to the item's
 * getText on every bind, so subclasses only add click handling or nothing.
 */
package com.zhihu.android.comment.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.comment.R;
import com.zhihu.android.comment.item.TextItem;
import com.zhihu.android.sugaradapter.SugarHolder;

/** A row of the comment lists that shows its item's text. */
public abstract class TextRowHolder<T extends TextItem> extends SugarHolder<T> {
    protected final TextView text;

    public TextRowHolder(View view) {
        super(view);
        text = view.findViewById(R.id.text);
    }

    @Override
    protected void onBindData(T data) {
        text.setText(data.getText());
    }
}
