/*
 * Manages the rotating preset search words. It fetches a list from the server, keeps only the
 * "general" words that are valid and already started, and hands them out one at a time by weighted
 * random choice. Each fetch uploads one validity record per word id, and the server's
 * nextRequestTime decides when requestPresets fires again, forming a loop that the constructor
 * starts. removeMessage drops a word and marks its record invalid. saveCachedUploads persists the
 * records, and loadCachedUploads reads them back at the next start. Network work runs on IO
 * threads, while results are applied on the main thread.
 */
package com.zhihu.android.app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.zhihu.android.api.model.PresetWords;
import com.zhihu.android.api.model.SearchPreset;
import com.zhihu.android.api.model.SearchPresetMessage;
import com.zhihu.android.api.model.SearchPresetMsgUpload;
import com.zhihu.android.api.service.SearchWordService;
import com.zhihu.android.api.util.ActorConverter;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.module.AppHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchPresetManager {
    /**
     * lastCheckTime and lastRefreshTime are in milliseconds. Because lastRefreshTime starts at 0,
     * the first getNextQuery after loading always picks a new word.
     */
    private static long lastCheckTime = 0;
    private static String localpresetList = null;
    private static long lastRefreshTime = 0;
    private SearchWordService presetApi = NetworkUtils.createService(SearchWordService.class);
    /**
     * Server-given time of the next fetch, in epoch seconds. A value of 0 while loaded is false
     * means no fetch has succeeded yet, which makes the next fetch immediate.
     */
    private long nextRequestTime = 0;
    private long requestDelaySeconds = 0;
    private long nowSeconds;
    /**
     * Each pickWeightedIndex call sets this to the index it returns.
     */
    private int lastIndex = 0;
    private boolean loaded = false;
    /**
     * getNextQuery clears this again once it has picked a word.
     */
    private boolean dirty = false;
    /**
     * currentQuery and lastQuery hold separate copies of the latest pick, and tempQuery is the
     * scratch object that buildQueryAt fills.
     */
    public PresetQuery currentQuery = new PresetQuery();
    public PresetQuery tempQuery = new PresetQuery();
    public PresetQuery lastQuery = new PresetQuery();
    private SearchPresetMessage currentMessage;
    private SearchPresetMsgUpload currentUpload;
    private SearchPreset preset;
    private PresetWords presetWords;
    /**
     * messages holds the words eligible for picking. uploads holds one validity record per word id
     * and is sent with every fetch.
     */
    private List<SearchPresetMessage> messages = new ArrayList();
    private List<SearchPresetMsgUpload> uploads = new ArrayList();

    public static class PresetEvent {
    }

    public static class PresetUpdatedEvent {
    }

    public class PresetQuery {
        public String id;
        public String query;
        public String realQuery;
        public String type;
        public int weight;

        public PresetQuery() {
            this.query = null;
            this.realQuery = null;
            this.type = null;
            this.id = null;
            this.weight = 0;
        }

        /**
         * Copies every field, and the copy shares the String values with q.
         */
        public PresetQuery(PresetQuery q) {
            this.query = q.query;
            this.realQuery = q.realQuery;
            this.type = q.type;
            this.weight = q.weight;
            this.id = q.id;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // The argument must be a PresetQuery, or the cast throws ClassCastException. A query
            // with all default fields never equals another object; otherwise only the ids are
            // compared, and this query's id must be non-null.
            PresetQuery pq = (PresetQuery) obj;
            if (pq.query == null && pq.realQuery == null && pq.type == null && pq.weight == 0 && pq.id == null) {
                return false;
            }
            return this.id.equals(pq.id);
        }

        @Override
        public int hashCode() {
            // Hashes by id alone, matching equals, so a null id throws NullPointerException.
            return this.id.hashCode();
        }

        @Override
        public String toString() {
            return "query:" + this.query + " real_query:" + this.realQuery + " type:" + this.type + " weight:" + this.weight + " id:" + this.id;
        }
    }

    private static class SingletonHolder {
        private static final SearchPresetManager instance = new SearchPresetManager();

        private SingletonHolder() {
        }
    }

    public static SearchPresetManager getInstance() {
        return SingletonHolder.instance;
    }

    private void removeNonGeneralWords(SearchPreset presetList) {
        List<SearchPresetMessage> removeWords = new ArrayList<>();
        for (SearchPresetMessage message : presetList.words) {
            // Any type other than exactly "general", null included, is removed, and the server's
            // list is changed in place.
            if (!"general".equals(message.type)) {
                removeWords.add(message);
            }
        }
        presetList.words.removeAll(removeWords);
    }

    private SearchPresetManager() {
        requestPresets();
        loadCachedUploads();
    }

    private void applyPreset(SearchPreset presetList) {
        // A null list or null words leaves messages and uploads as they were.
        if (presetList != null && presetList.words != null) {
            this.messages.clear();
            this.uploads.clear();
            // Epoch seconds, compared with each word's beginTimeStamp.
            long contrastTime = System.currentTimeMillis() / 1000;
            this.nextRequestTime = presetList.nextRequestTime;
            boolean needClear = false;
            for (int i = 0; i < presetList.words.size(); i++) {
                this.currentMessage = presetList.words.get(i);
                // Every word gets an upload record, including invalid and not-yet-started ones,
                // and these records replace any read from the cache.
                this.currentUpload = new SearchPresetMsgUpload(this.currentMessage.valid, this.currentMessage.id);
                this.uploads.add(this.currentUpload);
                // A word is eligible only if it began strictly before now and its valid value is
                // non-zero.
                if (this.currentMessage.beginTimeStamp < contrastTime && this.currentMessage.valid != 0) {
                    this.messages.add(this.currentMessage);
                    if (this.currentMessage.weight == 10) {
                        needClear = true;
                    }
                }
            }
            // Messages with weight 10 push out all the others.
            if (needClear) {
                Iterator<SearchPresetMessage> it = this.messages.iterator();
                while (it.hasNext()) {
                    if (it.next().weight != 10) {
                        it.remove();
                    }
                }
            }
        }
    }

    private void loadCachedUploads() {
        localpresetList = PreferenceUtils.getStringByKey(AppHolder.instance, "extra_presetwords_hold", null);
        // Cached records are appended, not replaced. If the JSON fails part-way, the records
        // parsed before the failure stay.
        if (localpresetList != null && localpresetList.length() > 0) {
            try {
                JSONArray array = new JSONArray(localpresetList);
                for (int i = 0; i < array.length(); i++) {
                    this.uploads.add(ActorConverter.fromJson(array.getJSONObject(i).toString(), SearchPresetMsgUpload.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Picks an index at random, weighted by the messages' weights.
    private int pickWeightedIndex(List<SearchPresetMessage> messages2) {
        Random random = new Random();
        int endWeight = 0;
        for (int i = 0; i < messages2.size(); i++) {
            endWeight += messages2.get(i).weight;
        }
        // The weights must add up to more than zero, since nextInt throws IllegalArgumentException
        // for a bound of 0.
        int randomvalue = random.nextInt(endWeight);
        int startWeight = 0;
        for (int i2 = 0; i2 < messages2.size(); i2++) {
            // Each index owns the range up to its cumulative weight; e.g. weights 3 and 1 give a
            // total of 4, draws 0 to 2 pick 0, and a draw of 3 picks 1.
            startWeight += messages2.get(i2).weight;
            if (randomvalue < startWeight) {
                this.lastIndex = i2;
                return i2;
            }
        }
        return 0;
    }

    private PresetQuery buildQueryAt(int index) {
        // A fresh object is built each time, so results handed out earlier are not changed.
        this.tempQuery = new PresetQuery();
        this.tempQuery.query = this.messages.get(index).mquery;
        this.tempQuery.realQuery = this.messages.get(index).realQuery;
        this.tempQuery.type = this.messages.get(index).type;
        this.tempQuery.weight = this.messages.get(index).weight;
        this.tempQuery.id = this.messages.get(index).id;
        return this.tempQuery;
    }

    // A new query is picked at most every 30 seconds, unless a message was removed meanwhile.
    public PresetQuery getNextQuery() {
        // No eligible word gives null, and no timestamp is touched.
        if (this.messages.size() == 0) {
            return null;
        }
        lastCheckTime = System.currentTimeMillis();
        if (!this.loaded) {
            // Before the first successful load, this returns the initial lastQuery, whose fields
            // are all null and whose weight is 0.
            return this.lastQuery;
        }
        // For example, a last refresh at 100000 ms and a check at 131000 ms give 31000, which is
        // over 30000, so a new word is picked. A check at 120000 ms returns the previous lastQuery
        // instead.
        if (lastCheckTime - lastRefreshTime > 30000 || this.dirty) {
            if (this.messages != null && this.messages.size() > 0) {
                int index = pickWeightedIndex(this.messages);
                if (index == this.lastIndex) {
                    index = pickWeightedIndex(this.messages);
                }
                // lastQuery and currentQuery are independent copies, so a caller changing the
                // returned currentQuery does not alter lastQuery.
                this.lastQuery = new PresetQuery(buildQueryAt(index));
                this.currentQuery = new PresetQuery(this.lastQuery);
            }
            lastRefreshTime = lastCheckTime;
            // Clearing dirty here means one removeMessage call forces only one early pick.
            this.dirty = false;
            return this.currentQuery;
        }
        // Within the 30-second window, the same lastQuery object is returned each time.
        return this.lastQuery;
    }

    @SuppressLint({"CheckResult"})
    public void requestPresets() {
        this.nowSeconds = System.currentTimeMillis() / 1000;
        if (this.nextRequestTime == 0 && !this.loaded) {
            this.requestDelaySeconds = 0;
        } else {
            // For example, a nextRequestTime of 1000 and a now of 940 give a delay of 60 seconds.
            this.requestDelaySeconds = this.nextRequestTime - this.nowSeconds;
        }
        // A nextRequestTime already in the past gives a negative delay. Then no fetch is
        // scheduled, and the loop stops until requestPresets is called again.
        if (this.requestDelaySeconds >= 0) {
            // Uploads are serialized on the main thread when the timer fires, not when
            // requestPresets is called, so records changed in between are included. A
            // serialization failure reaches the error handler below, like a network error.
            Observable.timer(this.requestDelaySeconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).map(timerCount -> ActorConverter.toJson(this.uploads)).observeOn(Schedulers.io()).flatMap((Function) ((Function<String, ObservableSource>) uploadsJson -> {
                return this.presetApi.fetchPresets(uploadsJson);
            })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<PresetWords>) presetWordsResult -> {
                this.presetWords = presetWordsResult;
                // A null response or preset schedules nothing further, so the loop also stops
                // here.
                if (this.presetWords != null && this.presetWords.preset != null) {
                    removeNonGeneralWords(this.presetWords.preset);
                    this.preset = this.presetWords.preset;
                    this.nextRequestTime = this.preset.nextRequestTime;
                    // applyPreset runs after the filtering, so messages only ever hold "general"
                    // words.
                    applyPreset(this.preset);
                    this.loaded = true;
                    this.nowSeconds = System.currentTimeMillis() / 1000;
                    this.requestDelaySeconds = this.nextRequestTime - this.nowSeconds;
                    // The recursive call recomputes the delay itself from nextRequestTime.
                    requestPresets();
                    // The event is posted after messages are rebuilt and the next fetch is
                    // scheduled.
                    RxBus.getInstance().post(new PresetUpdatedEvent());
                }
            }, (Consumer<Throwable>) throwable -> {
                Logger.error("Error when request search preset list", throwable);
                // A failed load asks again 60 seconds later.
                this.nextRequestTime = System.currentTimeMillis() / 1000 + 60;
                requestPresets();
            });
        }
    }

    public int getTypeCode(PresetQuery query) {
        // A null query or type gives code 1.
        if (query == null || query.type == null) {
            return 1;
        }
        // Maps each type to a numeric code; "general" and any unknown type give 1.
        switch (query.type) {
            case "people":
                return 2;
            case "live":
                return 17;
            case "topic":
                return 4;
            case "publication":
                return 20;
            case "column":
                return 8;
            case "general":
            default:
                return 1;
        }
    }

    public void saveCachedUploads() {
        try {
            // The records are stored under the same preference key that loadCachedUploads reads.
            PreferenceUtils.putStringByKey(AppHolder.instance, "extra_presetwords_hold", ActorConverter.toJson(this.uploads));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public void removeMessage(String id) {
        // A null id does nothing, and dirty is not set.
        if (id != null) {
            Iterator<SearchPresetMessage> itr = this.messages.iterator();
            while (true) {
                if (itr.hasNext()) {
                    // Only the first matching word is removed, and only the first matching record
                    // is marked invalid. The record stays in uploads, so the next fetch reports it
                    // with valid 0.
                    if (TextUtils.equals(itr.next().id, id)) {
                        itr.remove();
                        break;
                    }
                } else {
                    break;
                }
            }
            int i = 0;
            while (true) {
                if (i >= this.uploads.size()) {
                    break;
                } else if (TextUtils.equals(this.uploads.get(i).id, id)) {
                    this.uploads.get(i).valid = 0;
                    break;
                } else {
                    i++;
                }
            }
            // dirty is set even when no word or record matched.
            this.dirty = true;
        }
    }

    public SearchPresetMessage findMessage(String id) {
        for (int index = 0; index < this.messages.size(); index++) {
            // Each stored word needs a non-null id, since equals is called on it. A null argument
            // matches nothing.
            if (this.messages.get(index).id.equals(id)) {
                return this.messages.get(index);
            }
        }
        return null;
    }
}
