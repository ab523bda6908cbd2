/*
 * Shows a tip row built from the typed query, logs an exposure each time a query is bound, and
 * hides the keyboard on tap.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.SearchQueryExtra;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.search.binding.SuggestTipBinding;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.SearchInfo;
import com.zhihu.za.proto.SearchSource;

public class SearchSuggestTipHolder extends BaseAdapter2.ItemViewHolder<String> {

    private SuggestTipBinding binding;


    public SearchSuggestTipHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        itemView.setOnClickListener(this);
    }


    @Override
    public void onViewAttached() {
        // Only delegates, because this holder logs from bindData rather than on attach; its event
        // follows rebinding, not the row reappearing on screen.
        super.onViewAttached();
    }

    @Override
    protected void bindData(String s) {
        super.bindData(s);
        // The query is formatted into the search_suggest_tip string resource, so the displayed
        // text wraps the query in that template.
        String inputDisplay = getResources().getString(com.zhihu.android.search.R.string.search_suggest_tip, s);
        this.binding.setText(inputDisplay);
        this.binding.executePendingBindings();
        // Element 224 reports the query as both the raw and the input query in the SearchInfo,
        // with source Suggestion; the remaining SearchQueryExtra slots stay empty.
        Analytics.elementBuilder().setElementName(ElementName.Type.ViewSeachResult).id(224).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SearchSuggestionList)}).addExtraInfos(new ZaExtraInfo[]{new SearchQueryExtra(new SearchInfo.Builder()
                .raw_query(getData())
                .input_query(getData())
                .search_source(SearchSource.Type.Suggestion)
                .build(), null, null, null, 0, null, null, null, null)}).build();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        KeyboardUtils.hideKeyboard(this.itemView.getContext(), this.itemView.getWindowToken());
    }
}
