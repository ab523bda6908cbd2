/*
 * Holds a header row that shows its String data as a title; unlike the footer holder it registers
 * no click listener.
 */
package com.zhihu.android.lite.oldcomment.weight.viewholder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.oldcomment.binding.RecyclerItemCommentHeaderBinding;

public class CommentHeaderViewHolder extends BaseAdapter2.ItemViewHolder {

    RecyclerItemCommentHeaderBinding binding;

    public CommentHeaderViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    protected void bindHeaderText(String header) {
        super.bindData(header);
        binding.titleView.setText(header);
        binding.executePendingBindings();
    }

    @Override
    protected void bindData(Object data) {
        // Data from CommentItemFactory.wrapHeader is a String; other data throws
        // ClassCastException here.
        bindHeaderText((String)data);
    }

}
