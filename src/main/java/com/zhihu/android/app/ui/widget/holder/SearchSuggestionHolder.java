/*
 * Shows one suggested query, possibly styled, logs an exposure with element id 222 each time the
 * row is attached, and hides the keyboard when the row is tapped.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.databinding.DataBindingUtil;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.SearchQueryExtra;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.search.binding.SuggestWordsBinding;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.SearchInfo;
import com.zhihu.za.proto.SearchSource;

public class SearchSuggestionHolder extends BaseAdapter2.ItemViewHolder<SpannableStringBuilder> {

    private SuggestWordsBinding binding;

    public SearchSuggestionHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
        view.setOnClickListener(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The index is the data's adapter position, so an adapter must be attached. The query is
        // logged as plain text via toString, as both the raw and the input query, with source
        // Suggestion.
        Analytics.elementBuilder().id(222).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SearchSuggestionItem).setIndex(adapter.getPositionOfData(getData()))}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SearchSuggestionList)}).addExtraInfos(new ZaExtraInfo[]{new SearchQueryExtra(new SearchInfo.Builder()
                .raw_query(getData().toString())
                .input_query(getData().toString())
                .search_source(SearchSource.Type.Suggestion)
                .build(), null, null, null, 0, null, null, null, null)}).build();
    }

    @Override
    protected void bindData(SpannableStringBuilder searchWord) {
        super.bindData(searchWord);
        // The spannable goes to the binding as is, and pending bindings are applied immediately so
        // a recycled row updates at once.
        this.binding.setText(searchWord);
        this.binding.executePendingBindings();
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs before the keyboard is hidden with the row's window token.
        super.onClick(v);
        KeyboardUtils.hideKeyboard(this.itemView.getContext(), this.itemView.getWindowToken());
    }
}
