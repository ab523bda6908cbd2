/*
 * Keeps an app-wide list of hot search words up to date by polling the server in a
 * self-rescheduling loop that starts when the singleton is first built. Each successful response
 * replaces the shared list, arms the next poll 60 seconds later and posts an event on the RxBus. A
 * failure waits 60 seconds and then polls again at once. All list updates run on the main thread.
 */
package com.zhihu.android.app.util;

import com.zhihu.android.api.model.SearchHotWord;
import com.zhihu.android.api.model.TopSearch;
import com.zhihu.android.api.model.TopWords;
import com.zhihu.android.api.service.SearchWordService;
import com.zhihu.android.base.util.RxBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchHotWordManager {
    private SearchWordService searchApi = NetworkUtils.createService(SearchWordService.class);
    private boolean loaded = false;
    /**
     * getHotWords hands out this same list object, and each successful load clears and refills it
     * in place.
     */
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
        requestHotWords();
    }

    public static SearchHotWordManager getInstance() {
        return SingletonHolder.instance;
    }

    private void updateHotWords(TopSearch topSearch2) {
        // A null response part leaves the previous words untouched instead of clearing them.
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
        // The delay is chosen from loaded at call time; a failed load schedules a follow-up
        // request 60 seconds later.
        Observable.timer(!this.loaded ? 0L : 60L, TimeUnit.SECONDS).flatMap((Function) ((Function<Long, ObservableSource>) timerCount -> {
            return this.searchApi.fetchTopWords().subscribeOn(Schedulers.io());
        })).retry(2L).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Response>) topWordsResult -> {
            if (topWordsResult.isSuccessful()) {
                this.topWords = (TopWords) topWordsResult.body();
                this.topSearch = this.topWords.topSearch;
                updateHotWords(this.topSearch);
                this.loaded = true;
                requestHotWords();
                RxBus.getInstance().post(new HotWordsUpdatedEvent());
                return;
            }
            this.loaded = false;
            scheduleRetry();
        }, (Consumer<Throwable>) throwable -> {
            this.loaded = false;
            scheduleRetry();
        });
    }

    private void scheduleRetry() {
        // When this timer fires, requestHotWords sees loaded as false and fetches at once, so one
        // failure costs 60 seconds in all. The timer runs on RxJava's default computation
        // scheduler.
        Observable.timer(60L, TimeUnit.SECONDS).subscribe((Consumer<Long>) t -> requestHotWords());
    }

    public List<SearchHotWord> getHotWords() {
        // An empty list is reported as null, so callers must handle null before the first load.
        if (this.hotWords.size() == 0) {
            return null;
        }
        return this.hotWords;
    }
}
