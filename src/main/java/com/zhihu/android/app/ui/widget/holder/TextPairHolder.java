/*
 * Shows a phone region row with its name and code, taken from a GlobalPhoneInfo model. A single
 * click listener on the row's info layout is set in the constructor. Clicks are passed on to the
 * base holder's click handling only when they come from that layout.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.databinding.RecyclerItemGlobalPhoneRegionItemBinding;
import com.zhihu.android.api.model.GlobalPhoneInfo;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;

public class TextPairHolder extends BaseAdapter2.ItemViewHolder implements View.OnClickListener {
    private RecyclerItemGlobalPhoneRegionItemBinding binding;

    public TextPairHolder(View itemView) {
        super(itemView);
        this.binding = (RecyclerItemGlobalPhoneRegionItemBinding) DataBindingUtil.bind(itemView);
        // Set once for the lifetime of the holder; rebinding changes only the text, not the
        // listener.
        this.binding.phoneRegionInfoLayout.setOnClickListener(this);
    }

    protected void bindCard(GlobalPhoneInfo item) {
        super.bindData(item);
        this.binding.phoneRegionName.setText(item.name);
        this.binding.phoneRegionCode.setText(item.code);
        // Applies both texts now, so the row shows the new region when the bind returns.
        this.binding.executePendingBindings();
    }

    @Override
    protected void bindData(Object data) {
        bindCard((GlobalPhoneInfo) data);
    }

    @Override
    public void onClick(View v) {
        // Compares views by identity, so only the bound info layout reaches the base click
        // handling; any other view that routes here is ignored.
        if (v == binding.phoneRegionInfoLayout) {
            super.onClick(v);
        }
    }
}
