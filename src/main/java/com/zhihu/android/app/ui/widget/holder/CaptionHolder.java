/*
 * Shows one caption string in a list row: the constructor binds the row view to its generated
 * binding once, and each bind casts the adapter data to String, records it through the base bind,
 * sets the text and flushes the binding.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.search.binding.RecyclerItemSearchHeaderHistoryBinding;

public class CaptionHolder extends BaseAdapter2.ItemViewHolder {

    RecyclerItemSearchHeaderHistoryBinding binding;

    public CaptionHolder(View itemView) {
        super(itemView);
        binding = (RecyclerItemSearchHeaderHistoryBinding) DataBindingUtil.bind(itemView);
    }

    protected void bindCaption(String caption) {
        super.bindData(caption);
        binding.text.setText(caption);
        // Runs pending binding work now, so the new text is applied during this bind rather than
        // on a later frame.
        binding.executePendingBindings();
    }

    @Override
    protected void bindData(Object data) {
        bindCaption((String) data);
    }

}
