/*
 * Handles the row that clears search history. The whole row is clickable, with the holder as its
 * click listener. Each attach builds an analytics element record and each click builds a click
 * action record, both under the search-history-list module with the same element id string.
 */
package com.zhihu.android.app.ui.widget.item;

import android.view.View;

import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Module;

public class SearchHistoryClearHolder extends BaseAdapter2.ItemViewHolder {


    public SearchHistoryClearHolder(View itemView) {
        super(itemView);
        // Routes row clicks to onClick below, which runs the base click handling before building
        // the analytics record.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        // Built on every attach, so a row that scrolls out of view and back builds the record
        // again; this one uses id 209.
        Analytics.elementBuilder()
                .setElementId("清空搜索历史")
                .id(209)
                .addModuleInfos(new ModuleInfoBuilder(Module.Type.SearchHistoryList))
                .build();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Built after the parent click handling has run, with id 210, which separates it from the
        // attach record.
        Analytics.action(Action.Type.Click)
                .setElementId("清空搜索历史")
                .id(210)
                .addModuleInfos(new ModuleInfoBuilder(Module.Type.SearchHistoryList))
                .build();
    }

}
