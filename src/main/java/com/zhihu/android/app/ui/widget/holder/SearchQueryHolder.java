/*
 * Shows one preset search word in a row and hides the keyboard when the row is tapped.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.search.binding.RecyclerItemSearchPresetWordsViewsBinding;

public class SearchQueryHolder extends BaseAdapter2.ItemViewHolder<String> {

    private RecyclerItemSearchPresetWordsViewsBinding binding;

    public SearchQueryHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
        view.setOnClickListener(this);
    }

    @Override
    protected void bindData(String SearchQuery) {
        super.bindData(SearchQuery);
        // Pushes the word into the binding and applies it at once, so a recycled row never briefly
        // shows the previous word.
        this.binding.setPresetWord(SearchQuery);
        this.binding.executePendingBindings();
    }


    @Override
    public void onClick(View v) {
        // The base handler runs first; the keyboard is hidden afterwards using the row's window
        // token.
        super.onClick(v);
        KeyboardUtils.hideKeyboard(this.itemView.getContext(), this.itemView.getWindowToken());
    }
}
