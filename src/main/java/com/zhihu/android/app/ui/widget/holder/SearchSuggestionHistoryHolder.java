/*
 * Shows a history entry inside the suggestion list with a delete icon, logs it on attach with
 * source SuggestionHistory, and hides the keyboard on any click.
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
import com.zhihu.android.search.binding.SuggestHistoryBinding;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.SearchSource;

public class SearchSuggestionHistoryHolder extends BaseAdapter2.ItemViewHolder<SpannableStringBuilder> {

    private SuggestHistoryBinding binding;

    public SearchSuggestionHistoryHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
        view.setOnClickListener(this);
        // The row and the delete icon share this holder as listener, so both reach onClick.
        binding.deleteIcon.setOnClickListener(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Unlike the search-history row, the index is the unadjusted adapter position and no
        // element id is set. An adapter must be attached, and the spannable data is flattened with
        // toString for the query.
        Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SearchHistoryItem).setIndex(adapter.getPositionOfData(getData()))}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SearchSuggestionList)}).addExtraInfos(new ZaExtraInfo[]{new SearchQueryExtra(null, null, getData().toString(), null, 0, null, null, null,
                SearchSource.Type.SuggestionHistory)}).build();
    }

    @Override
    protected void bindData(SpannableStringBuilder searchWord) {
        super.bindData(searchWord);
        this.binding.setText(searchWord);
        this.binding.executePendingBindings();
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the base click handling, using the clicked view's window
        // token.
        KeyboardUtils.hideKeyboard(v.getContext(), v.getWindowToken());
        super.onClick(v);
    }
}
