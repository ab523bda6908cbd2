/*
 * Tests the search screen under Robolectric, with AppHolder as the application and the backend
 * rule's server answering the network calls. `setUp` points RxJava's computation scheduler at io
 * and wires analytics to the server. It also creates the hot-word, preset and tab managers and
 * empties the history, so each test starts from known rows. `open` hosts a SearchFragment intent
 * in HostActivity, and `settle` alternates real sleeps, rule idling and main-looper time until the
 * background and timed work has landed. `rows` reads the data behind the empty-state list, and
 * `resultUrl` digs the results WebView out of its hybrid placeholder; the tests check both.
 */
package com.zhihu.android.app.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.zhihu.android.api.model.SearchHotWord;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.SearchHistoryManager;
import com.zhihu.android.app.util.SearchHistoryStorage;
import com.zhihu.android.app.util.SearchHotWordManager;
import com.zhihu.android.app.util.SearchPresetManager;
import com.zhihu.android.app.util.SearchTabsManager;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.R;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search screen, opened from the feed tab's search box with the preset, or by a search link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class SearchFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        // The debounce of the search input runs on the computation scheduler; the rule waits for io.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.io());
        com.zhihu.android.base.util.rx.PreferenceHelper.INSTANCE.register(RuntimeEnvironment.getApplication());
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        // Analytics events are sent to the rule's server under api/v1, with debug mode on.
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        com.zhihu.android.data.analytics.Analytics.setDebugMode(true);
        // As the application does at its start.
        SearchHotWordManager.getInstance();
        SearchPresetManager.getInstance();
        // The hot-word and preset managers are only created, while the tabs are requested
        // explicitly; the rule idle that follows lets their io work finish before any screen
        // opens.
        SearchTabsManager.getInstance().requestTabs();
        // Every test starts from an empty history, so the row positions it asserts come only from
        // the entries it adds itself.
        SearchHistoryManager.getInstance().clear();
        backend.idle();
    }

    private HostActivity open(ZHIntent page) throws InterruptedException {
        // The page travels in the same intent_extra_zhintent extra that the router fills, so
        // HostActivity shows that fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", page);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private void settle() throws InterruptedException {
        // Six rounds of a 120 ms real sleep, a rule idle and 1.1 s of main-looper time, which is
        // about 0.7 s of wall time and 6.6 s of looper time, so background replies and delayed
        // main-thread work each get several chances to land.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(120);
            backend.idle();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        }
    }

    private static List<Object> rows(HostActivity activity) {
        // The list with id empty_search must use a `BaseAdapter2`, or the cast fails.
        RecyclerView list = activity.findViewById(R.id.empty_search);
        List<Object> rows = new ArrayList<>();
        for (BaseAdapter2.AdapterItem item : ((BaseAdapter2) list.getAdapter()).getItems()) {
            // Collects row data rather than views: headers are Strings, all hot words come as one
            // List<SearchHotWord> row, a history entry is its String and a suggestion is a
            // Spanned.
            rows.add(item.getData());
        }
        return rows;
    }

    private static String resultUrl(HostActivity activity) {
        // the results page of the hybrid container, in the layout's placeholder
        android.view.View page = ((android.view.ViewGroup) activity.findViewById(R.id.empty_search_hybrid)).getChildAt(0);
        // Follows first children down until it reaches a WebView; a non-group reached first makes
        // the cast throw.
        while (!(page instanceof WebView)) {
            page = ((android.view.ViewGroup) page).getChildAt(0);
        }
        // The bridge interface must be registered on the page, which tells the results page apart
        // from a plain web view.
        org.junit.Assert.assertNotNull(shadowOf((WebView) page).getJavascriptInterface("zhihuNativeApp"));
        return shadowOf((WebView) page).getLastLoadedUrl();
    }

    @Test
    public void showsPresetHotWordsAndHistorySuggestsAndSearches() throws Exception {
        SearchHistoryManager.getInstance().add("bay leaves");
        // Opens the screen with the preset whose message id is p1.
        HostActivity activity = open(SearchFragment.newIntentWithPreset(SearchPresetManager.getInstance().findMessage("p1")));

        // The preset word comes first (its hint prefix stripped), then the hot words, then history.
        List<Object> rows = rows(activity);
        // Expected layout: row 0 the hot-search header, row 1 the whole hot-word list, row 2 the
        // history header and row 3 the single history entry.
        assertEquals("Hot searches", rows.get(0));
        @SuppressWarnings("unchecked")
        List<SearchHotWord> words = (List<SearchHotWord>) rows.get(1);
        assertEquals("houseplants", words.get(0).displayQuery);
        assertEquals("Basil indoors", words.get(1).displayQuery);
        assertEquals("Search history", rows.get(2));
        assertEquals("bay leaves", rows.get(3));

        // Touching the typed input shows the matching history and the server's suggestions, the
        // typed prefix in its own colour, and a row to search the text itself.
        EditText input = activity.findViewById(R.id.input);
        input.setText("ba");
        settle();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) with no meta state; no matching up event is sent.
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settle();
        rows = rows(activity);
        assertEquals("bay leaves", rows.get(0).toString());
        List<String> texts = new ArrayList<>();
        // Every row is turned into a plain string, so contains and indexOf work whether a row is a
        // String or a Spanned.
        for (Object row : rows) {
            texts.add(String.valueOf(row));
        }
        assertTrue(texts.toString(), texts.contains("basil pesto") && texts.contains("Basil varieties"));
        Spanned suggestion = (Spanned) rows.get(texts.indexOf("basil pesto"));
        // `getSpans(0, 2)` returns every colour span that touches the first two characters of
        // "basil pesto", and there must be exactly two of them.
        assertEquals(2, suggestion.getSpans(0, 2, ForegroundColorSpan.class).length);
        assertEquals("ba", rows.get(rows.size() - 1));

        // Submitting keeps the query first in the history file and loads the results tab with it.
        input.setText("basil pesto");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // Index 0 of the stored history holds the most recently submitted query.
        assertEquals("basil pesto", SearchHistoryStorage.loadSearchHistory(activity).get(0));
        Uri results = Uri.parse(resultUrl(activity));
        assertEquals("basil pesto", results.getQueryParameter("q"));
        assertEquals("general", results.getQueryParameter("type"));
    }

    @Test
    public void removesOneHistoryEntryAndClearsAllAfterConfirming() throws Exception {
        SearchHistoryManager.getInstance().add("stone bridges");
        SearchHistoryManager.getInstance().add("bay leaves");
        HostActivity activity = open(SearchFragment.newIntentWithType(1));
        RecyclerView list = activity.findViewById(R.id.empty_search);
        // The list is measured and laid out by hand at 1080 by 4000, because view holders only
        // exist for rows that have been laid out and the test never draws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<Object> rows = rows(activity);
        // "bay leaves" was added last, so it is the first history row, ahead of "stone bridges".
        assertEquals("bay leaves", rows.get(3));

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.delete).performClick();
        rows = rows(activity);
        assertEquals("stone bridges", rows.get(3));
        assertEquals("stone bridges", SearchHistoryManager.getInstance().getItems().get(0).getData());
        assertEquals(2, SearchHistoryManager.getInstance().getItems().size());

        // Laid out again after the deletion, so that a holder exists for position 4, the row
        // following the remaining entry.
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        settle();
        // The confirmation is its own ConfirmDialogActivity; Robolectric only records that start,
        // so the activity is built from the recorded intent.
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.zhihu.android.app.ui.dialog.ConfirmDialogActivity host = Robolectric.buildActivity(
                com.zhihu.android.app.ui.dialog.ConfirmDialogActivity.class, confirm).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The dialog is taken as the host's first fragment, and its positive button confirms the
        // clearing.
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                host.getSupportFragmentManager().getFragments().get(0);
        ((android.support.v7.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(2, rows(activity).size());
        // Besides the screen's rows, the stored history must be empty too.
        assertTrue(SearchHistoryStorage.loadSearchHistory(activity).isEmpty());
    }

    /** A server tab without a page makes the fixed tabs apply; a search from one of them goes through. */
    @Test
    public void searchesFromAFixedTabWhenAServerTabHasNoPage() throws Exception {
        ((com.fasterxml.jackson.databind.node.ObjectNode) backend.server().table("search_tabs").get(1)).remove("hybrid");
        // Tabs are requested again after the second server tab lost its hybrid field, so the
        // manager loads the changed list.
        SearchTabsManager.getInstance().requestTabs();
        backend.idle();
        HostActivity activity = open(SearchFragment.newIntentWithType(20));

        EditText input = activity.findViewById(R.id.input);
        input.setText("night trains");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The search counts as gone through when the query reaches the stored history.
        assertEquals("night trains", SearchHistoryStorage.loadSearchHistory(activity).get(0));
    }

    @Test
    public void searchLinkOpensTheResultsForItsQuery() throws Exception {
        // %20 decodes to a space, so the query arrives as "night trains".
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "zhihu://search?q=night%20trains"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, next).setup().get();
        settle();

        // The link's query must be both written into the input and passed as q to the results
        // page.
        assertEquals("night trains", ((EditText) activity.findViewById(R.id.input)).getText().toString());
        assertEquals("night trains", Uri.parse(resultUrl(activity)).getQueryParameter("q"));
    }
}
