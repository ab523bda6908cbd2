/*
 * Shows a row holding a single text from FindMoreData, set through the data binding; the whole row
 * is clickable, and clicks go to the base class handler.
 */
package com.zhihu.android.lite.oldcomment.weight.viewholder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.oldcomment.binding.RecyclerItemFindMoreBinding;

public class FindMoreViewHolder extends BaseAdapter2.ItemViewHolder {

    RecyclerItemFindMoreBinding binding;

    public FindMoreViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        binding.getRoot().setOnClickListener(this);
    }

    /**
     * Null data is ignored entirely: neither the base class data nor the bound text changes.
     */
    protected void bindFindMore(FindMoreData data) {
        if (data == null) {
            return;
        }
        super.bindData(data);
        binding.setText(data.text);
        binding.executePendingBindings();
    }

    @Override
    protected void bindData(Object data) {
        bindFindMore((FindMoreData)data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Plain holder for the row text; the text is passed to the binding as is.
     */
    public static class FindMoreData {
        public String text;
    }
}
