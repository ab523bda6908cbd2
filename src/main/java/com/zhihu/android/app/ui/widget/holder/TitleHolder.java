/*
 * Shows one title string in a profession list row: the data binding is created once in the
 * constructor, and each bind casts the data to String, records it through the base bind, sets
 * professionPrimary and flushes the binding.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.databinding.RecyclerItemProfessionPrimaryBinding;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;

public class TitleHolder extends BaseAdapter2.ItemViewHolder {
    private RecyclerItemProfessionPrimaryBinding binding;

    public TitleHolder(View itemView) {
        super(itemView);
        this.binding = (RecyclerItemProfessionPrimaryBinding) DataBindingUtil.bind(itemView);
    }

    protected void bindTitle(String title) {
        super.bindData(title);
        this.binding.professionPrimary.setText(title);
        // Runs the pending binding immediately so the title appears during this bind.
        this.binding.executePendingBindings();
    }

    @Override
    protected void bindData(Object data) {
        bindTitle((String) data);
    }

}
