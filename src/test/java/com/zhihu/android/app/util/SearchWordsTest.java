/*
 * Gets the hot word and preset managers, asks for tabs, and checks what each manager kept from the
 * backend. A preset dismissed through removeMessage is no longer returned. It is saved in
 * preferences as an upload with valid 0 and later reaches the backend's search_preset_uploads
 * table. After more than one request interval it is still not offered.
 */
package com.zhihu.android.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.model.SearchHotWord;
import com.zhihu.android.api.model.SearchTab;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search words and tabs that the app loads at its start (MainApplication warms these managers). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class SearchWordsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        // The managers' timers run on the computation scheduler; the rule waits for io work only.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.io());
    }

    /**
     * A dismissed preset is sent back as invalid with the next request (the stand-in asks for one
     * every two seconds here, so that a loaded machine still answers before the next one is due) and is not offered again.
     */
    @Test
    public void loadsHotWordsPresetsAndTabsAtStart() throws Exception {
        // Sets the preset request interval the backend hands out to 2, which keeps the waits below
        // short.
        backend.server().data().put("search_preset_interval", 2);
        SearchHotWordManager hotWords = SearchHotWordManager.getInstance();
        SearchPresetManager presets = SearchPresetManager.getInstance();
        SearchTabsManager.getInstance().requestTabs();
        backend.idle();

        List<SearchHotWord> words = hotWords.getHotWords();
        assertEquals(4, words.size());
        assertEquals("Basil indoors", words.get(0).displayQuery);
        assertEquals("basil indoors", words.get(0).query);

        // Only "general" words are kept, so the topic preset is dropped.
        SearchPresetManager.PresetQuery query = presets.getNextQuery();
        assertEquals("p1", query.id);
        assertEquals("houseplants", query.realQuery);
        assertEquals(1, presets.getTypeCode(query));

        List<SearchTab> tabs = SearchTabsManager.getInstance().getTabs();
        assertEquals(2, tabs.size());
        assertEquals("people", tabs.get(1).type);
        // The tabs config is also stored as a string preference under extra_search_tabs_config.
        assertNotNull(StringPreferenceStore.getStringPref(AppHolder.instance, "extra_search_tabs_config", null));

        presets.removeMessage("p1");
        assertNull(presets.getNextQuery());
        presets.saveCachedUploads();
        // saveCachedUploads writes the pending uploads into the extra_presetwords_hold preference,
        // where the dismissed preset appears with valid 0.
        assertTrue(PreferenceUtils.getStringByKey(AppHolder.instance, "extra_presetwords_hold", "").contains("\"valid\":0"));
        boolean dismissed = false;
        // Polls up to 100 times, 100 ms apart (about ten seconds), idling the backend each round,
        // until an upload row for p1 with valid 0 appears.
        for (int i = 0; i < 100 && !dismissed; i++) {
            Thread.sleep(100);
            backend.idle();
            for (JsonNode upload : backend.server().table("search_preset_uploads")) {
                dismissed |= "p1".equals(upload.path("id").asText()) && upload.path("valid").asInt() == 0;
            }
        }
        assertTrue(dismissed);
        // Waits a little over one interval, so another preset request can run, and still finds no
        // query.
        Thread.sleep(2100);
        backend.idle();
        assertNull(presets.getNextQuery());
    }
}
