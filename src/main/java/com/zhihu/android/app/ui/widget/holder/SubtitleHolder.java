/*
 * Shows one subtitle string in a list row: the constructor creates the data binding once, and each
 * bind casts the data to String, records it through the base bind, sets the text and flushes the
 * binding.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.search.binding.RecyclerItemSearchHeaderBinding;

public class SubtitleHolder extends BaseAdapter2.ItemViewHolder {

    RecyclerItemSearchHeaderBinding binding;

    public SubtitleHolder(View itemView) {
        super(itemView);
        binding = (RecyclerItemSearchHeaderBinding) DataBindingUtil.bind(itemView);
    }

    protected void bindSubtitle(String subtitle) {
        super.bindData(subtitle);
        binding.text.setText(subtitle);
        // Applies the new text immediately rather than waiting for the next frame.
        binding.executePendingBindings();
    }

    @Override
    protected void bindData(Object data) {
        bindSubtitle((String) data);
    }


}
