/*
 * Binds the strangers' inbox entry: the message snippet and an unread badge. Row taps go to the
 * holder's own click handling.
 */
package com.zhihu.android.lite.widget.holder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.api.model.StrangerMessage;
import com.zhihu.android.lite.binding.RecyclerItemStrangerInboxEntryBinding;

/** The inbox row that leads to the messages from strangers. */
public class StrangerInboxEntryHolder extends BaseAdapter2.ItemViewHolder<StrangerMessage> {

    private final RecyclerItemStrangerInboxEntryBinding binding;

    public StrangerInboxEntryHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
        view.setOnClickListener(this);
    }

    @Override
    protected void bindData(StrangerMessage message) {
        super.bindData(message);
        binding.snippet.setText(message.snippet);
        // INVISIBLE rather than GONE keeps the badge's space, so the snippet does not shift when
        // the badge toggles.
        binding.unreadBadge.setVisibility(message.unread ? View.VISIBLE : View.INVISIBLE);
    }
}
