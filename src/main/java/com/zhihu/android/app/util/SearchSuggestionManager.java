/*
 * Fetches search suggestions for a typed keyword and turns them into adapter items, with any
 * leading match of the keyword highlighted. search cancels any earlier request still running, so
 * only the newest keyword's answer is applied. Results arrive on the main thread, are appended to
 * the shared items list and are announced with an ItemsChangedEvent on the RxBus. Callers read the
 * list through getItems and empty it with clearItems.
 */
package com.zhihu.android.app.util;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.zhihu.android.api.model.SearchSuggestResult;
import com.zhihu.android.api.service.SearchSuggestionService;
import com.zhihu.android.app.ui.widget.item.SearchPayloadFactory;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.adapter.BaseAdapter2.AdapterItem;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.resources.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionManager {
    private Disposable subscription;
    /**
     * buildItems only appends to this list, so callers clear it with clearItems before a new
     * search to keep results from mixing.
     */
    List<AdapterItem> items = new ArrayList();
    /**
     * highlightKeyword reads this field, so search must run before highlighting, or the null
     * keyword throws NullPointerException.
     */
    private String keyword;
    private SearchSuggestionService searchApi = NetworkUtils.createService(SearchSuggestionService.class);
    private SearchSuggestResult result;

    public static class ItemsChangedEvent {
    }

    private static class SingletonHolder {
        private static final SearchSuggestionManager instance = new SearchSuggestionManager();

        private SingletonHolder() {
        }
    }

    private SearchSuggestionManager() {
    }

    public static SearchSuggestionManager getInstance() {
        return SingletonHolder.instance;
    }

    private void buildItems() {
        // An empty or missing result still posts the event so listeners can refresh, and items
        // stay unchanged.
        if (this.result == null || this.result.suggestions == null || this.result.suggestions.size() <= 0) {
            RxBus.getInstance().post(new ItemsChangedEvent());
            return;
        }
        for (int i = 0; i < this.result.suggestions.size(); i++) {
            this.items.add(SearchPayloadFactory.subtitlePayload(highlightKeyword(this.result.suggestions.get(i).query)));
        }
        RxBus.getInstance().post(new ItemsChangedEvent());
    }

    // Colors the whole title and marks a leading match of the keyword, ignoring case.
    public SpannableStringBuilder highlightKeyword(String title) {
        ForegroundColorSpan foregroundFirst;
        ForegroundColorSpan foregroundSecond;
        // Upper-casing both the title and the keyword makes the match ignore case.
        String input = new String(title.toUpperCase());
        SpannableStringBuilder str = new SpannableStringBuilder(title);
        // Theme 1 uses a different pair of colours for the title and the match.
        if (ThemeManager.getCurrentTheme() == 1) {
            foregroundFirst = new ForegroundColorSpan(ContextCompat.getColor(AppHolder.instance, R.color.BK02));
            foregroundSecond = new ForegroundColorSpan(ContextCompat.getColor(AppHolder.instance, R.color.BK06));
        } else {
            foregroundFirst = new ForegroundColorSpan(ContextCompat.getColor(AppHolder.instance, R.color.BK06));
            foregroundSecond = new ForegroundColorSpan(ContextCompat.getColor(AppHolder.instance, R.color.BK04));
        }
        str.setSpan(foregroundFirst, 0, title.length(), 33);
        // Only a title strictly longer than the keyword is highlighted. For example, keyword "ab"
        // marks the first two characters of "Abc" but nothing in "AB".
        if (input.length() > this.keyword.length() && input.substring(0, this.keyword.length()).equals(this.keyword.toUpperCase())) {
            str.setSpan(foregroundSecond, 0, this.keyword.length(), 33);
        }
        return str;
    }

    public List<AdapterItem> getItems() {
        return this.items;
    }

    public void search(String keyword2) {
        this.keyword = keyword2;
        // Disposing the earlier subscription drops its pending result, so a slow answer for an old
        // keyword cannot overwrite the new one.
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
        // subscribeOn puts the request on the IO scheduler wherever it sits in the chain, and
        // results come back on the main thread.
        this.subscription = this.searchApi.searchSuggestions(keyword2).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe((Consumer<Response<SearchSuggestResult>>) suggestResult -> {
            if (suggestResult.isSuccessful()) {
                this.result = suggestResult.body();
                buildItems();
                return;
            }
            // An unsuccessful status posts the event without touching items, while an error is
            // ignored and posts nothing.
            RxBus.getInstance().post(new ItemsChangedEvent());
        }, (Consumer<Throwable>) throwable -> {
        });
    }

    public void clearItems() {
        this.items.clear();
    }
}
