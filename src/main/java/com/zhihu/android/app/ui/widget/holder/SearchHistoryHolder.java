/*
 * Binds one past search string to its row, logs an exposure event for it whenever the row is
 * attached, and hides the keyboard on any click.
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
import com.zhihu.android.search.binding.RecyclerItemSearchHistoryBinding;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.SearchSource;

/**
 * Row for one past search string; both the row and its delete icon route clicks through this
 * holder.
 */
public class SearchHistoryHolder extends BaseAdapter2.ItemViewHolder<String> {

    private RecyclerItemSearchHistoryBinding binding;

    public SearchHistoryHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
        view.setOnClickListener(this);
        // The delete icon shares the row's listener, so a tap on either view reaches onClick and
        // hides the keyboard.
        binding.delete.setOnClickListener(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The index is the data's adapter position less 3, and it needs an attached adapter; the
        // logged query is the raw history string.
        Analytics.elementBuilder().id(205).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SearchHistoryItem).setIndex(adapter.getPositionOfData(getData()) - 3)}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SearchHistoryList)}).addExtraInfos(new ZaExtraInfo[]{new SearchQueryExtra(null, null, getData(), null, 0, null, null, null, SearchSource.Type.History)}).build();
    }

    @Override
    protected void bindData(String searchKeyWord) {
        super.bindData(searchKeyWord);
        this.binding.setHistoryText(searchKeyWord);
        // Executing pending bindings applies the text right away instead of on the next frame, so
        // a recycled row shows the right string when it is measured.
        this.binding.executePendingBindings();
    }

    /**
     * A row's popup menu has opened: the keyboard goes away, as it does when a row is tapped.
     */
    public static void onPopupMenuShown(View view, MenuHolder<?> holder) {
        KeyboardUtils.hideKeyboard(view.getContext(), view.getWindowToken());
    }

    @Override
    public void onClick(View view) {
        // Here the keyboard is hidden before the base click handling runs, using the clicked
        // view's own window token.
        KeyboardUtils.hideKeyboard(view.getContext(), view.getWindowToken());
        super.onClick(view);
    }
}
