/*
 * Shows a list of hot search words as a wrapping group of tappable labels and logs an exposure
 * event for each visible label. Binding new data rebuilds the labels from scratch inside
 * rootLayout. Each label carries its SearchHotWord as its view tag, and label clicks go through
 * this holder's onClick, as row clicks do.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import com.zhihu.android.api.model.SearchHotWord;
import com.zhihu.android.app.ui.widget.TagLayout;
import com.zhihu.android.app.ui.widget.WordButton;
import com.zhihu.android.app.ui.widget.WordChip;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.SearchQueryExtra;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.search.binding.RecyclerItemSearchHotWordsViewsBinding;
import com.zhihu.za.proto.Module;

import java.util.List;

public class HotSearchHolder extends BaseAdapter2.ItemViewHolder<List<SearchHotWord>> {

    private RecyclerItemSearchHotWordsViewsBinding binding;

    public HotSearchHolder(View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
        view.setOnClickListener(this);
    }

    /**
     * Clears the previous labels before building new ones, so rebinding a recycled holder never
     * stacks two label groups; with null or empty data the layout is simply left empty.
     */
    private void showHotWords() {
        final Context context = this.binding.getRoot().getContext();
        if (binding.rootLayout.getChildCount() > 0) {
            binding.rootLayout.removeAllViews();
        }
        View labels = createLabels(context);
        if (labels != null) {
            this.binding.rootLayout.addView(labels);
        }
    }

    /**
     * Returns null for null or empty data. Null entries are skipped, but indices follow list
     * position: for [w0, null, w2], w2 gets index 2 while becoming the second child.
     */
    private View createLabels(final Context context) {
        if (data == null || ((List) data).size() == 0) {
            return null;
        }
        final TagLayout tagLayout = new TagLayout(context, 4);
        // -2 is WRAP_CONTENT in both dimensions; the top margin reuses the right-margin dimension,
        // so labels are spaced equally both ways.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(-2, -2);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(com.zhihu.android.search.R.dimen.hot_search_label_right_margin);
        layoutParams.topMargin = getResources().getDimensionPixelSize(com.zhihu.android.search.R.dimen.hot_search_label_right_margin);
        for (int i = 0; i < ((List) data).size(); i++) {
            if (((List) data).get(i) != null) {
                SearchHotWord word = (SearchHotWord) ((List) data).get(i);
                word.setIndex(i);
                // Style 4 gets a WordChip built straight from the word; every other style gets a
                // WordButton.
                if (((SearchHotWord) ((List) data).get(i)).buttonStyle != 4) {
                    tagLayout.addView(createWordButton(context, word), layoutParams);
                } else {
                    tagLayout.addView(createWordChip(context, word), layoutParams);
                }
            }
        }
        tagLayout.requestLayout();
        // Report each visible label once the layout has been measured
        tagLayout.post(new Runnable() {
            @Override
            public void run() {
                // Only visible children are logged, and the child index i goes into the log rather
                // than the word's own index, so the two differ once null entries were skipped.
                // Data is checked again because this runs after layout, when binding may have
                // changed it.
                if (tagLayout != null) {
                    for (int i = 0; i < tagLayout.getChildCount(); i++) {
                        SearchHotWord word = (SearchHotWord) tagLayout.getChildAt(i).getTag();
                        if (data != null && ((List) data).size() > 0 && tagLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                            // Styles 2 and 3 log as hot-search items with source Hot; every other
                            // style, chips included, logs as a preset-word item with source
                            // Preset.
                            if (word.buttonStyle == 3 || word.buttonStyle == 2) {
                                Analytics.elementBuilder().id(219).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.HotSearchWordItem).setIndex(i)}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.HotSearchWordList)}).addExtraInfos(new ZaExtraInfo[]{new SearchQueryExtra(null, null, word.displayQuery, null, 0, null, null, null, com.zhihu.za.proto.SearchSource.Type.Hot)}).build();
                            } else {
                                Analytics.elementBuilder().id(202).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.PresetWordItem).setIndex(i)}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.HotSearchWordList)}).addExtraInfos(new ZaExtraInfo[]{new SearchQueryExtra(null, null, word.displayQuery, null, 0, null, null, null, com.zhihu.za.proto.SearchSource.Type.Preset)}).build();
                            }
                        }
                    }
                }
            }
        });
        return tagLayout;
    }

    /**
     * The exposure runnable reads each word back from the tag set here, so every label must carry
     * it.
     */
    private View createWordButton(Context context, SearchHotWord searchHotWord) {
        WordButton wordButton = new WordButton(context, searchHotWord.buttonStyle);
        wordButton.setHotWordAndIcon(searchHotWord.displayQuery, searchHotWord.buttonStyle);
        wordButton.setTag(searchHotWord);
        wordButton.setOnClickListener(this);
        return wordButton;
    }

    private View createWordChip(Context context, SearchHotWord searchHotWord) {
        View wordChip = new WordChip(context, searchHotWord);
        wordChip.setOnClickListener(this);
        wordChip.setTag(searchHotWord);
        return wordChip;
    }

    @Override
    protected void bindData(List<SearchHotWord> hotWords) {
        super.bindData(hotWords);
        showHotWords();
    }

    @Override
    public void onClick(View view) {
        // Lets the base holder handle the click first, then hides the keyboard, for row and label
        // clicks alike.
        super.onClick(view);
        KeyboardUtils.hideKeyboard(this.itemView.getContext(), this.itemView.getWindowToken());
    }
}
