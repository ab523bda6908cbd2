/*
 * Supplies the list of search tabs, preferring the server's list and falling back to a copy kept
 * in string preferences. requestTabs replaces the in-memory list with a successful response and
 * saves it, or reloads the saved copy when the request fails. getTabs also reads the saved copy
 * lazily when the in-memory list is empty. Response handling runs on the main thread.
 */
package com.zhihu.android.app.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.zhihu.android.api.model.SearchTab;
import com.zhihu.android.api.model.SearchTabs;
import com.zhihu.android.api.service.SearchService;
import com.zhihu.android.api.util.ActorConverter;
import com.zhihu.android.module.AppHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchTabsManager {
    private static String localTabsConfig = null;
    private List<SearchTab> tabs = new ArrayList();
    private SearchService tabsApi = NetworkUtils.createService(SearchService.class);
    private SearchTabs searchTabs;

    private static class SingletonHolder {
        private static final SearchTabsManager instance = new SearchTabsManager();

        private SingletonHolder() {
        }
    }

    private SearchTabsManager() {
    }

    public static SearchTabsManager getInstance() {
        return SingletonHolder.instance;
    }

    private boolean loadTabsFromCache() {
        // The saved JSON is also kept in the static localTabsConfig.
        localTabsConfig = StringPreferenceStore.getStringPref(AppHolder.instance, "extra_search_tabs_config", null);
        if (localTabsConfig != null && localTabsConfig.length() > 0) {
            try {
                JSONArray array = new JSONArray(localTabsConfig);
                // The list is cleared only after the text parses as a JSON array. If an element
                // fails later, the entries read before it stay and false is returned.
                this.tabs.clear();
                for (int i = 0; i < array.length(); i++) {
                    this.tabs.add(ActorConverter.fromJson(array.getJSONObject(i).toString(), SearchTab.class));
                }
                // Returns true even for an empty saved array, which getTabs then still reports as
                // null.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void saveTabsToCache() {
        try {
            StringPreferenceStore.saveStringPref(AppHolder.instance, "extra_search_tabs_config", ActorConverter.toJson(this.tabs));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public void requestTabs() {
        this.tabsApi.fetchTabs().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe((Consumer<Response<SearchTabs>>) result -> {
            if (result.isSuccessful()) {
                this.searchTabs = result.body();
                // A successful response without data keeps the current tabs and leaves the cache
                // untouched.
                if (this.searchTabs != null && this.searchTabs.data != null) {
                    // The response's own list becomes the shared list, so a later cache reload
                    // clears and refills that same object.
                    this.tabs = this.searchTabs.data;
                    saveTabsToCache();
                    return;
                }
                return;
            }
            loadTabsFromCache();
        }, (Consumer<Throwable>) throwable -> {
            loadTabsFromCache();
        });
    }

    public List<SearchTab> getTabs() {
        // Returns null when the in-memory list is empty and the cache yields nothing usable.
        if ((this.tabs == null || this.tabs.size() <= 0) && (!loadTabsFromCache() || this.tabs == null || this.tabs.size() <= 0)) {
            return null;
        }
        return this.tabs;
    }
}
