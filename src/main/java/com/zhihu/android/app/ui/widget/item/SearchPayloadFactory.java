/*
 * Wraps search-screen data as adapter items tagged with SearchItems row types, so the adapter can
 * choose the holder registered for each type. Most methods return raw AdapterItem, so the compiler
 * does not check that the data matches what the target holder casts in its bind; the pairing rests
 * on the type chosen in each method.
 */
package com.zhihu.android.app.ui.widget.item;

import android.text.SpannableStringBuilder;

import com.zhihu.android.api.model.SearchHotWord;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;

import java.util.List;

public class SearchPayloadFactory {
    public static BaseAdapter2.AdapterItem nullPayload() {
        // Carries no data; the clear-history row only needs its type.
        return new BaseAdapter2.AdapterItem<>(SearchItems.TYPE_HISTORY_DEL, null);
    }

    public static BaseAdapter2.AdapterItem titlePayload(SpannableStringBuilder keyword) {
        // A styled keyword becomes a TYPE_SUGGEST_HISTORY row; the spans stay on the builder that
        // is passed in.
        return new BaseAdapter2.AdapterItem<>(SearchItems.TYPE_SUGGEST_HISTORY, keyword);
    }

    public static BaseAdapter2.AdapterItem<String> keywordPayload(String keyword) {
        // The only typed String item besides hintPayload, because SubtitleHolder casts the data
        // straight to String.
        return new BaseAdapter2.AdapterItem<String>(SearchItems.TYPE_SEARCH_HEADER, keyword);
    }

    public static BaseAdapter2.AdapterItem hotWordsPayload(List<SearchHotWord> hotWords) {
        // The list is wrapped as a single item, so one TYPE_HOT_WORDS row carries all the hot
        // words.
        return new BaseAdapter2.AdapterItem<>(SearchItems.TYPE_HOT_WORDS, hotWords);
    }


    public static BaseAdapter2.AdapterItem subtitlePayload(SpannableStringBuilder keyword) {
        // A styled keyword becomes a TYPE_SUGGEST_WORDS row.
        return new BaseAdapter2.AdapterItem<>(SearchItems.TYPE_SUGGEST_WORDS, keyword);
    }

    public static BaseAdapter2.AdapterItem<String> hintPayload(String keyword) {
        // Feeds the history header row, whose CaptionHolder casts the data to String.
        return new BaseAdapter2.AdapterItem<String>(SearchItems.TYPE_SEARCH_HISTORY_HEADER, keyword);
    }

    public static BaseAdapter2.AdapterItem tipPayload(String keyword) {
        // The keyword becomes a TYPE_SEARCH_HISTORY row, which is handled by the holder registered
        // in SearchItems.historyItem.
        return new BaseAdapter2.AdapterItem<>(SearchItems.TYPE_SEARCH_HISTORY, keyword);
    }

    public static BaseAdapter2.AdapterItem suggestPayload(String keyword) {
        // The keyword becomes a TYPE_SUGGEST_TIP row, handled by the holder registered in
        // SearchItems.suggestTipItem.
        return new BaseAdapter2.AdapterItem<>(SearchItems.TYPE_SUGGEST_TIP, keyword);
    }

}
