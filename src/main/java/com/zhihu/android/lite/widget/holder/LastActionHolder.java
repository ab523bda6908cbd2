/*
 * Shows a LoadingItem's string resource as the row text. On tap, it passes that same id to the
 * action listener, so the listener can act on the text that was shown.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.item.LoadingItem;
import com.zhihu.android.sugaradapter.Layout;

/**
 * The last row of a list offering one action; a tap hands the item's string id to the listener.
 */
@Layout(R.layout.recycler_item_last_action)
public class LastActionHolder extends BaseHolder<LoadingItem> {

    public interface ActionListener {
        boolean onAction(int actionRes);
    }

    private final TextView textView;
    private ActionListener actionListener;

    public LastActionHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.text);
        view.setOnClickListener(v -> {
            // Taps before the first bind, or with no listener set, do nothing; the listener's
            // boolean result is ignored here.
            if (actionListener != null && getData() != null) {
                actionListener.onAction(getData().actionRes);
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    @Override
    protected void onBindData(LoadingItem data) {
        textView.setText(data.actionRes);
    }
}
