/*
 * Assigns the search-screen row types from the shared CommonItems counter and pairs those with
 * shown holders to layouts for the adapter. Each constant takes the next counter value when this
 * class initializes, so the actual numbers depend on whether ProfessionItems initialized first.
 * TYPE_DEFAULT is the exception: it reuses the space row's number instead of drawing a new one.
 * SearchPayloadFactory builds the data items that feed several of these row types.
 */
package com.zhihu.android.app.ui.widget.item;

import com.zhihu.android.app.ui.widget.holder.SubtitleHolder;
import com.zhihu.android.app.ui.widget.holder.CaptionHolder;
import com.zhihu.android.app.ui.widget.holder.SearchHistoryHolder;
import com.zhihu.android.app.ui.widget.holder.HotSearchHolder;
import com.zhihu.android.app.ui.widget.holder.SearchSuggestTipHolder;
import com.zhihu.android.app.ui.widget.holder.SearchSuggestionHolder;
import com.zhihu.android.app.ui.widget.holder.SearchSuggestionHistoryHolder;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.search.R;

public class SearchItems {

    /**
     * Shares the value 5 with CommonItems.TYPE_SPACE, so a row carrying this type is served by the
     * space row's holder wherever both are registered.
     */
    public static final int TYPE_DEFAULT = CommonItems.TYPE_SPACE;
    /**
     * Initializing this class first initializes CommonItems, so this is at least 6. It is exactly
     * 6 when ProfessionItems has not initialized yet, and 10 when ProfessionItems has.
     */
    public static final int TYPE_SEARCH_RESULT = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_HEADER = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_HISTORY_HEADER = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_ITEM = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_SUGGEST = CommonItems.typeCounter++;

    public static final int TYPE_SEARCH_TOPIC = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_USER = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_ARTICLE = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_QUESTION = CommonItems.typeCounter++;

    /**
     * The constants continue one by one; the 25 counter-drawn constants in this class take
     * consecutive values, for example 6 through 30.
     */
    public static final int TYPE_SEARCH_ANSWER = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_VIDEO = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_BOOK = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_COLUMN = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_TAG = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_PEOPLE = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_HISTORY = CommonItems.typeCounter++;

    public static final int TYPE_SUGGEST_HISTORY = CommonItems.typeCounter++;
    public static final int TYPE_SUGGEST_TIP = CommonItems.typeCounter++;
    public static final int TYPE_SUGGEST_WORDS = CommonItems.typeCounter++;
    public static final int TYPE_HOT_WORDS = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_LIVE = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_MEMBER = CommonItems.typeCounter++;
    public static final int TYPE_SEARCH_EXTRA = CommonItems.typeCounter++;
    public static final int TYPE_HISTORY_DEL = CommonItems.typeCounter++;
    /**
     * Last counter draw here; in the example that starts at 6, this is 30 and the counter ends at
     * 31.
     */
    public static final int TYPE_SEARCH_MORE = CommonItems.typeCounter++;

    public static BaseAdapter2.TabItem headerItem() {
        // Header rows use SubtitleHolder, which casts its data to String;
        // SearchPayloadFactory.keywordPayload supplies one.
        return new BaseAdapter2.TabItem(TYPE_SEARCH_HEADER, R.layout.recycler_item_search_header, SubtitleHolder.class);
    }

    public static BaseAdapter2.TabItem historyHeaderItem() {
        // History header rows use CaptionHolder and take a String from
        // SearchPayloadFactory.hintPayload.
        return new BaseAdapter2.TabItem(TYPE_SEARCH_HISTORY_HEADER, R.layout.recycler_item_search_header_history, CaptionHolder.class);
    }

    public static BaseAdapter2.TabItem historyDelItem() {
        // The clear-history row is built from SearchPayloadFactory.nullPayload, which carries no
        // data; SearchHistoryClearHolder defines no bind method here.
        return new BaseAdapter2.TabItem(TYPE_HISTORY_DEL, R.layout.recycler_item_search_history_del, SearchHistoryClearHolder.class);
    }

    public static BaseAdapter2.TabItem historyItem() {
        // Rows of this type are fed by SearchPayloadFactory.tipPayload with a String.
        return new BaseAdapter2.TabItem(TYPE_SEARCH_HISTORY, R.layout.recycler_item_search_history, SearchHistoryHolder.class);
    }

    public static BaseAdapter2.TabItem suggestHistoryItem() {
        // Fed by SearchPayloadFactory.titlePayload with a SpannableStringBuilder.
        return new BaseAdapter2.TabItem(TYPE_SUGGEST_HISTORY, R.layout.recycler_item_suggest_history, SearchSuggestionHistoryHolder.class);
    }

    public static BaseAdapter2.TabItem suggestTipItem() {
        // Fed by SearchPayloadFactory.suggestPayload with a String.
        return new BaseAdapter2.TabItem(TYPE_SUGGEST_TIP, R.layout.recycler_item_search_suggest_tip_views, SearchSuggestTipHolder.class);
    }

    public static BaseAdapter2.TabItem suggestWordsItem() {
        // Fed by SearchPayloadFactory.subtitlePayload with a SpannableStringBuilder.
        return new BaseAdapter2.TabItem(TYPE_SUGGEST_WORDS, R.layout.recycler_item_search_suggest_words_views, SearchSuggestionHolder.class);
    }

    public static BaseAdapter2.TabItem hotWordsItem() {
        // Fed by SearchPayloadFactory.hotWordsPayload with a list of SearchHotWord.
        return new BaseAdapter2.TabItem(TYPE_HOT_WORDS, R.layout.recycler_item_search_hot_words_views, HotSearchHolder.class);
    }

}
