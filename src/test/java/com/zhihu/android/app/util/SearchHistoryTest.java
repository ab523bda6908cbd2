/*
 * Exercises SearchHistoryManager through fresh instances made by reflection, each loading what the
 * previous one saved, so the history survives a restart. getItems lists entries newest first and,
 * when there are any, ends with a clear row, which texts() shows as <clear>. Typing is covered by
 * SearchSuggestionManager's results from the backend, with spans marking the typed prefix, and by
 * history.search matching entries in the typed forms asserted.
 */
package com.zhihu.android.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.zhihu.android.app.ui.widget.item.SearchItems;
import com.zhihu.android.base.widget.adapter.BaseAdapter2.AdapterItem;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search history and the suggestions the search box shows while typing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class SearchHistoryTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** A new manager reads the saved file the way one does after a restart. */
    private SearchHistoryManager restart() throws Exception {
        // The constructor is not public, so it is opened through reflection to get a new instance
        // on each call; idle waits for the load to end.
        Constructor<SearchHistoryManager> constructor = SearchHistoryManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        SearchHistoryManager manager = constructor.newInstance();
        manager.load(true);
        backend.idle();
        return manager;
    }

    private static List<String> texts(List<AdapterItem> items) {
        List<String> texts = new ArrayList<>();
        for (AdapterItem item : items) {
            // The clear row shows as <clear>; other items print their data, which for suggestions
            // is a SpannableStringBuilder.
            texts.add(item.getType() == SearchItems.TYPE_HISTORY_DEL ? "<clear>" : item.getData().toString());
        }
        return texts;
    }

    @Test
    public void historyAddRemoveAndClearAreKeptAcrossRestarts() throws Exception {
        SearchHistoryManager history = restart();
        assertTrue(history.getItems().isEmpty());

        history.add("basil pesto");
        history.add("stone bridges");
        history.add("night trains");
        // Adding an entry again does not duplicate it but moves it to the front, which is why
        // basil pesto leads after the restart.
        history.add("basil pesto");
        history.remove("stone bridges");
        history.save();

        history = restart();
        assertEquals(List.of("basil pesto", "night trains", "<clear>"), texts(history.getItems()));

        // clear() is not followed by save(), yet a restart finds nothing, so clearing reaches the
        // saved file on its own.
        history.clear();
        assertTrue(restart().getItems().isEmpty());
    }

    /** Searching again for a history older than the ten shown puts it at the top of the list. */
    @Test
    public void anOlderHistorySearchedAgainIsShownFirst() throws Exception {
        SearchHistoryManager history = restart();
        for (int i = 1; i <= 12; i++) {
            history.add("word " + i);
        }

        history.add("word 1");

        List<String> shown = texts(history.getItems());
        // Eleven rows: the ten entries shown plus the clear row. Word 1 comes first, then word 12
        // down to word 4, so words 3 and 2 are not shown.
        assertEquals(11, shown.size());
        assertEquals("word 1", shown.get(0));
        assertEquals("word 12", shown.get(1));
        assertEquals("<clear>", shown.get(10));
    }

    /**
     * Typing shows the stand-in's suggestions for the prefix and the history entries matching it,
     * in letters, in the pinyin of a Han entry or in its initials, with the typed prefix marked.
     */
    @Test
    public void typingShowsSuggestionsAndMatchingHistory() throws Exception {
        SearchHistoryManager history = restart();
        history.add("basic bread");
        history.add("\u4f60\u597d\u4e16\u754c");

        SearchSuggestionManager suggestions = SearchSuggestionManager.getInstance();
        suggestions.clearItems();
        suggestions.search("bas");
        backend.idle();
        assertEquals(List.of("basil pesto", "Basil varieties", "basil indoors"), texts(suggestions.getItems()));
        SpannableStringBuilder first = (SpannableStringBuilder) suggestions.getItems().get(0).getData();
        ForegroundColorSpan[] spans = first.getSpans(0, first.length(), ForegroundColorSpan.class);
        // The first suggestion has two colour spans; the second ends at index 3, the length of the
        // typed "bas".
        assertEquals(2, spans.length);
        assertEquals(3, first.getSpanEnd(spans[1]));

        assertEquals(List.of("basic bread"), texts(history.search("bas")));
        assertEquals(List.of("\u4f60\u597d\u4e16\u754c"), texts(history.search("nihao")));
        assertEquals(List.of("\u4f60\u597d\u4e16\u754c"), texts(history.search("nhs")));
        // A prefix that matches no entry gives an empty list, with no clear row.
        assertTrue(history.search("xyz").isEmpty());
    }
}
