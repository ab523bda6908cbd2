package com.zhihu.android.app.util;

import com.zhihu.android.api.model.SearchHotWord;
import com.zhihu.android.api.model.TopSearch;
import com.zhihu.android.api.model.TopWords;
import com.zhihu.android.api.service.SearchWordService;
import com.zhihu.android.base.util.RxBus;

import d.c.d.d_2;
import d.c.d.e_2;

import f.m;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds the hot words of the last successful load and keeps refreshing them on a timer; one
 * instance per process.
 */
public class SearchHotWordManager {
    private SearchWordService searchApi = NetworkUtils.createService(SearchWordService.class);
    private boolean loaded = false;
    private List<SearchHotWord> hotWords = new ArrayList();
    private TopWords topWords;
    private TopSearch topSearch;

    private static class HotWordsUpdatedEvent {
        private HotWordsUpdatedEvent() {
        }
    }

    private static class SingletonHolder {
        private static final SearchHotWordManager instance = new SearchHotWordManager();

        private SingletonHolder() {
        }
    }

    private SearchHotWordManager() {
        // Starts the first fetch at construction, so touching getInstance is enough to begin
        // polling.
        requestHotWords();
    }

    public static SearchHotWordManager getInstance() {
        return SingletonHolder.instance;
    }

    private void updateHotWords(TopSearch topSearch2) {
        // A null response or word list leaves the previous hot words in place instead of clearing
        // them.
        if (topSearch2 != null && topSearch2.words != null) {
            this.hotWords.clear();
            for (int i = 0; i < topSearch2.words.size(); i++) {
                SearchHotWord searchHotWord = new SearchHotWord(topSearch2.words.get(i).displayQuery, topSearch2.words.get(i).query);
                this.hotWords.add(searchHotWord);
            }
        }
    }

    // The first request runs at once; after a successful load the next one follows 60 seconds later.
    private void requestHotWords() {
        // The delay is chosen from loaded at call time, so a failed load leaves no follow-up
        // request scheduled.
        d.c.l.a(!this.loaded ? 0L : 60L, TimeUnit.SECONDS).a((e_2) ((e_2<Long, d.c.p>) timerCount -> {
            return this.searchApi.fetchTopWords().b(d.c.i.a_2.b());
        })).a(2L).a(d.c.a.b.a_2.a()).a((d_2<m>) topWordsResult -> {
            if (topWordsResult.c()) {
                this.topWords = (TopWords) topWordsResult.d();
                this.topSearch = this.topWords.topSearch;
                updateHotWords(this.topSearch);
                this.loaded = true;
                // Schedules the next refresh before posting the event; each success chains exactly
                // one new request.
                requestHotWords();
                RxBus.getDefault().post(new HotWordsUpdatedEvent());
                return;
            }
            this.loaded = false;
        }, (d_2<Throwable>) throwable -> {
            this.loaded = false;
        });
    }

    public List<SearchHotWord> getHotWords() {
        // An empty list is reported as null, so callers must treat null as "nothing loaded yet".
        if (this.hotWords.size() == 0) {
            return null;
        }
        return this.hotWords;
    }
}
