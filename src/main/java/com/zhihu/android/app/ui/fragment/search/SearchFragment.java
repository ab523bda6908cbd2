/*
 * Runs the search screen. A header input drives two areas: a list of hot words, history and
 * suggestions while typing, and a pager that holds one hybrid result page. Text changes are
 * debounced for 300 ms. Typing posts a SearchParam on RxBus, and this fragment's own RxBus
 * subscription turns it into performSearch. performSearch asks for suggestions, and
 * mergeHistoryItems later merges them with history. Text set from code raises suppressQueryChange,
 * so the next change shows the result page and posts suggestion and search events instead. The
 * bindings from createContent and setupSystemBar must exist before onViewCreated, and
 * buildTabPages must fill tabConfigs before any event builder indexes into it.
 */
package com.zhihu.android.app.ui.fragment.search;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.zhihu.android.api.model.SearchHotWord;
import com.zhihu.android.api.model.SearchPresetMessage;
import com.zhihu.android.api.model.SearchTab;
import com.zhihu.android.app.event.ShowKeyboardEvent;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.dialog.ConfirmDialog;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.FragmentTouchListener;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.ui.widget.adapter.ShareChannelAdapter;
import com.zhihu.android.app.ui.widget.adapter.pager.FragmentItemAdapter;
import com.zhihu.android.app.ui.widget.adapter.pager.PagerItem;
import com.zhihu.android.app.ui.widget.decoration.DividerDecoration;
import com.zhihu.android.app.ui.widget.holder.HotSearchHolder;
import com.zhihu.android.app.ui.widget.holder.SearchHistoryHolder;
import com.zhihu.android.app.ui.widget.holder.SearchQueryHolder;
import com.zhihu.android.app.ui.widget.holder.SearchSuggestTipHolder;
import com.zhihu.android.app.ui.widget.holder.SearchSuggestionHistoryHolder;
import com.zhihu.android.app.ui.widget.holder.SearchSuggestionHolder;
import com.zhihu.android.app.ui.widget.item.SearchHistoryClearHolder;
import com.zhihu.android.app.ui.widget.item.SearchItems;
import com.zhihu.android.app.ui.widget.item.SearchPayloadFactory;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.LaunchAdManager;
import com.zhihu.android.app.util.SearchHistoryManager;
import com.zhihu.android.app.util.SearchHotWordManager;
import com.zhihu.android.app.util.SearchPresetManager;
import com.zhihu.android.app.util.SearchSuggestionManager;
import com.zhihu.android.app.util.SearchTabsManager;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.util.limit.LimitGroup;
import com.zhihu.android.app.util.limit.keyword.CareersKeywordTrigger;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.ZHRecyclerView;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.data.analytics.extra.SearchQueryExtra;
import com.zhihu.android.search.R;
import com.zhihu.android.search.binding.FragmentSearchBinding;
import com.zhihu.android.search.binding.FragmentSearchHeaderBinding;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.SearchInfo;
import com.zhihu.za.proto.SearchSource;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the listener for header clicks, the IME search action, pager page changes and list item
 * clicks, so one instance routes all of the screen's user input through the methods below.
 */
public class SearchFragment extends BaseToolbarFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        TextView.OnEditorActionListener, FragmentTouchListener, ParentFragment.BackHandler,
        BaseAdapter2.ItemClickListener<String> {

    /**
     * Set from the content binding in createContent and disabled there, so it works only as a
     * progress spinner that performSearch and mergeHistoryItems turn on and off.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The list shown while the result pager is hidden; hot-word, history, suggestion and tip items
     * are inserted and removed here by many methods, so positions and item counts change often.
     */
    private BaseAdapter2 resultAdapter;
    /**
     * Reused on each call to buildHotWordList, which clears it and returns this same list, so
     * every caller holds the same object.
     */
    private List<SearchHotWord> hotWords = new ArrayList<>();
    /**
     * While true, onPageSelected skips the tab-switch analytics action; onCreate sets it and
     * onPageSelected clears it only when the preset manager has a next query.
     */
    private boolean firstLaunch = true;
    private FragmentSearchBinding fragmentBinding;
    private FragmentSearchHeaderBinding headerBinding;
    /**
     * Index into tabConfigs read by every event builder, so it must stay below tabConfigs.length.
     */
    private int currentTabIndex;
    private SearchPresetMessage presetMessage;
    private ZHRecyclerView searchRecyclerView;
    /**
     * Copied into each suggestion and search event at the moment the event is built;
     * setSearchSource changes it depending on how the query was entered, and events built earlier
     * keep the old value.
     */
    private int searchSource = 4;
    private Disposable disposable;
    /**
     * Decides how the next debounced text change is handled: true shows the result page and posts
     * search events, false treats the text as typing and shows suggestions. setSearchText,
     * onResume and a keyboard visibility listener set it.
     */
    private boolean suppressQueryChange = false;
    private List<BaseAdapter2.AdapterItem> historyItems = new ArrayList<>();
    private String lastQuery;
    /**
     * Page mode used by getScreenName and getPageId: 1 after the result page is shown, 2 for the
     * empty-input hot-words list, 3 for the suggestion list; analytics views are recorded only
     * when it changes.
     */
    private int pageState = 2;
    /**
     * Cleared when performSearch starts and set by mergeHistoryItems; the two delayed runnables in
     * performSearch check it to decide whether suggestions have arrived yet.
     */
    private boolean searchDone = false;
    /**
     * Tab whose title showResultPage and selectTabWithDelay write into searchTypeTips.
     */
    private int currentTabPos = 0;
    private SearchTabConfig[] tabConfigs;
    /**
     * Only ever assigned true in this class, so the body in selectTabWithDelay's runnable runs
     * every time.
     */
    private boolean tabsConfigured = true;
    /**
     * Server tabs last read by buildTabPages; buildSearchEvent attaches a type key only when this
     * list is non-empty.
     */
    private List<SearchTab> searchTabs = new ArrayList<>();

    /**
     * Puts the preset under the key that onCreate reads back into presetMessage.
     */
    public static ZHIntent newIntentWithPreset(
            SearchPresetMessage preMsg) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("preset_word_message", preMsg);
        return new ZHIntent(SearchFragment.class, bundle, "SearchContent");
    }

    /**
     * Start intent with search type.
     */
    public static ZHIntent newIntentWithType(int searchType) {
        // onViewCreated reads search_type and turns it into a tab index through resolveTabIndex,
        // where codes it does not list fall back to tab 0.
        Bundle bundle = new Bundle();
        bundle.putInt("search_type", searchType);
        return new ZHIntent(SearchFragment.class, bundle, "SearchContent");
    }

    @Override
    public void onClick(View v) {
        // Leaving hides the keyboard first, using the view's window token. Clear empties the input
        // through setSearchText, which also raises suppressQueryChange; the empty text then takes
        // the hot-words branch of the debounced handler whatever the flag says.
        int vId = v.getId();
        if (vId == R.id.up) {
            KeyboardUtils.hideKeyboard(v.getContext(), v.getWindowToken());
            popBack();
        } else if (vId == R.id.clear) {
            setSearchText(null);
            KeyboardUtils.showKeyboardOnFocus(getContext(), headerBinding.searchWidget.input);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Whitespace-only input is ignored but the action is still consumed by returning true.
        // Otherwise the word is added to history and saved at once, the text is reset with the
        // suppress flag raised, and events are posted right away. The two events are built before
        // setSearchSource(4), so they carry the source that was current; only later events carry
        // 4.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchWord = getQueryText();
            if (!TextUtils.isEmpty(searchWord.trim())) {
                KeyboardUtils.hideKeyboard(getActivity(),
                        headerBinding.searchWidget.input.getWindowToken());
                SearchHistoryManager.getInstance().add(searchWord);
                SearchHistoryManager.getInstance().save();
                setSearchText(searchWord);
                RxBus.getInstance().post(buildSuggestionEvent(searchWord));
                RxBus.getInstance().post(buildSearchEvent(searchWord));
                setSearchSource(4);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A query passed in the arguments should open straight on results, so the flag is raised;
        // in every other case typing starts in suggestion mode.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("extra_query"))) {
            suppressQueryChange = true;
        } else {
            suppressQueryChange = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the optional preset, and any non-empty extra_source switches the source to 13. The
        // suggestion manager singleton is created here, and history is loaded before the view
        // exists.
        firstLaunch = true;
        setSystemBarEnabled(true);
        if (getArguments() != null) {
            if (getArguments().getParcelable("preset_word_message") != null) {
                presetMessage = getArguments().getParcelable("preset_word_message");
            }
            if (getArguments().getString("extra_source") != null
                    && !TextUtils.isEmpty(getArguments().getString("extra_source"))) {
                setSearchSource(13);
            }
        }
        SearchSuggestionManager.getInstance();
        SearchHistoryManager.getInstance().load(false);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        getSystemBar().setToolbarVisibility(View.GONE);

        // setupViewPager fills tabConfigs, which the text handler needs. The handler's first event
        // comes only after the 300 ms debounce, so tabConfigs is already built when it runs.
        // RxBinding emits the input's current text on subscription, and that first empty text is
        // what fills the list with hot words.
        initSearchInput();
        setupViewPager();
        fragmentBinding.viewPager.addOnPageChangeListener(this);

        searchRecyclerView = (ZHRecyclerView) contentView.findViewById(R.id.empty_search);

        DividerDecoration itemDecoration = new DividerDecoration(
                getContext());
        itemDecoration
                .setMarginLeft(this.getResources().getDimensionPixelOffset(R.dimen.dp16));
        itemDecoration.setMarginRight(this.getResources().getDimensionPixelOffset(R.dimen.dp16));
        itemDecoration.setDividerColorRes(R.color.GBK08A);
        itemDecoration.setMarginColorRes(R.color.GBK08A);
        // A divider with 16 dp side margins in the same color is drawn between list rows.
        searchRecyclerView.addItemDecoration(itemDecoration);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        resultAdapter = new ShareChannelAdapter();
        searchRecyclerView.setAdapter(resultAdapter);
        searchRecyclerView.setOnClickListener(this);

        // Registers this fragment as the item click listener each time a row binds, so clicks on
        // any bound row reach onItemClick.
        resultAdapter.setItemBindCallback(new BaseAdapter2.ItemBindCallback() {
            @Override
            public void onBind(BaseAdapter2.ItemViewHolder holder, int position) {
                resultAdapter.setItemClickListener(SearchFragment.this);
            }
        });

        // Bundle.getInt returns 0 for a missing key, so with any arguments present this branch
        // runs and resolveTabIndex(0) gives tab 0. With a preset that has a real query, the tab is
        // set at once and the hint becomes the global one; otherwise selection waits 100 ms.
        if (getArguments() != null && getArguments().getInt("search_type") >= 0) {
            // For example, search_type 4 becomes typeToKey(4) = "topic", and the result is the
            // position of the tab whose key is "topic", or 0 if there is none.
            currentTabPos = resolveTabIndex(getArguments().getInt("search_type"));
            currentTabIndex = currentTabPos;
            if (presetMessage != null && !TextUtils.isEmpty(presetMessage.realQuery)) {
                setCurrentTab(resolveTabIndex(getArguments().getInt("search_type")));
                setGlobalSearchHint();
            } else {
                selectTabWithDelay(resolveTabIndex(getArguments().getInt("search_type")));
            }
        } else {
            selectTabWithDelay(0);
        }

        // A passed query fills the input, and the raised flag sends it straight to results. If a
        // launch ad is on screen it is only dismissed. Otherwise the keyboard opens after 200 ms.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments()
                .getString("extra_query"))) {
            setSearchText(getArguments().getString("extra_query"));
        } else if (LaunchAdManager.getInstance().isShowingAd()) {
            LaunchAdManager.getInstance().dismissAd();
        } else {
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(headerBinding.searchWidget.input);
                }
            }, 200);
        }

        // Reacts only while this fragment is the host's current fragment. The cursor and text
        // color follow the keyboard, and the color change is queued through addCallback, which
        // receives the host.
        KeyboardUtils.addVisibilityListener(headerBinding.searchWidget.input,
                visible -> {
                    if (getActivity() == null || getHostActivity().getCurrentFragment() != SearchFragment.this) {
                        return;
                    }

                    if (visible) {
                        headerBinding.searchWidget.input.setCursorVisible(true);
                        addCallback((BaseFragment.Callback) host -> headerBinding.searchWidget.input
                                .setTextColor(this.getResources().getColor(R.color.GBK02A)));
                    } else {
                        headerBinding.searchWidget.input.setCursorVisible(false);
                        addCallback((BaseFragment.Callback) host -> headerBinding.searchWidget.input
                                .setTextColor(this.getResources().getColor(R.color.GBK04A)));
                    }
                });

        new LimitGroup()
                .addTrigger(new CareersKeywordTrigger(getContext(), headerBinding.searchWidget.input));

        // Bound to the fragment lifecycle and delivered on the main thread; errors are only
        // logged. The fragment consumes the SearchParam it posts itself. CorrectKeywordEvent sets
        // the text directly without setSearchText, so the suppress flag keeps whatever value it
        // had.
        RxBus.getInstance().toObservable().compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (o instanceof ShowKeyboardEvent) {
                KeyboardUtils.showKeyboard(headerBinding.searchWidget.input);
            } else if (o instanceof SearchHistoryManager.HistoryRefreshEvent) {
                loadHistoryItems();
            } else if (o instanceof SearchParam) {
                searchDone = false;
                performSearch((SearchParam) o);
            } else if (o instanceof SearchSuggestionManager.ItemsChangedEvent) {
                mergeHistoryItems();
            } else if (o instanceof SearchHybridFragment.CorrectKeywordEvent) {
                SearchHybridFragment.CorrectKeywordEvent event = (SearchHybridFragment.CorrectKeywordEvent) o;
                headerBinding.searchWidget.input
                        .setText(event.getKeyword());
            }
        }, e -> CrashReporter.logCrashMessage("search error"));

    }

    /**
     * Empty queries do nothing. Rows other than suggestion words and suggestion history are
     * removed first. Because removal shifts later rows left, i steps back one, so the row that
     * moved into slot i is checked too. Example: for [hot, suggest], index 0 goes and i returns to
     * 0 to test suggest.
     */
    private void performSearch(SearchParam param) {
        if (TextUtils.isEmpty(param.query)) {
            return;
        }

        // clean the previous search results
        for (int i = 0; i < resultAdapter.getItemCount(); i++) {
            if (resultAdapter.getItem(i).getType() != SearchItems.TYPE_SUGGEST_WORDS
                    && resultAdapter.getItem(i).getType() != SearchItems.TYPE_SUGGEST_HISTORY) {
                resultAdapter.removeItem(i);
                i = i - 1;
            }
        }
        // show progress bar with delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && !searchDone && swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        }, 500);

        // At 1000 ms the spinner stops. If mergeHistoryItems still has not run, the list falls
        // back to local history matches for the current text plus a suggestion-tip row at the end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (!searchDone && resultAdapter != null) {
                        resultAdapter.clearAllItems();
                        List<BaseAdapter2.AdapterItem> items = new ArrayList<>();
                        items = SearchHistoryManager.getInstance().search(getQueryText());
                        if (items != null && items.size() > 0) {
                            resultAdapter.insertItems(0, items);
                        }
                        resultAdapter
                                .addItems(new BaseAdapter2.AdapterItem[]{SearchPayloadFactory
                                        .suggestPayload(getQueryText())});
                    }
                }
            }
        }, 1000);

        // Starts the suggestion request; its ItemsChangedEvent later reaches mergeHistoryItems
        // through the RxBus subscription.
        recordQuery();
    }

    // reset span of the suggestion items
    private void updateSpannedItems(BaseAdapter2 adapter) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (resultAdapter.getItem(i).getType() == SearchItems.TYPE_SUGGEST_WORDS
                    || resultAdapter.getItem(i).getType() == SearchItems.TYPE_SUGGEST_HISTORY) {
                BaseAdapter2.AdapterItem item = resultAdapter.getItem(i);
                SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) item.getData();
                resultAdapter.getItems().set(i, new BaseAdapter2.AdapterItem<>(item.getType(), SearchSuggestionManager
                        .getInstance()
                        .highlightKeyword(spannableStringBuilder
                                .toString())));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the current input text to the suggestion manager.
     */
    private void recordQuery() {
        SearchSuggestionManager.getInstance().search(getQueryText());
    }

    /**
     * Works only when the input is non-empty. Each history match drops the first suggestion equal
     * to it when both are upper-cased. Example: history "Java" with suggestions "JAVA" and "java
     * tips" leaves only "java tips".
     */
    private void mergeHistoryItems() {
        if (!TextUtils.isEmpty(getQueryText())) {
            List<BaseAdapter2.AdapterItem> history = new ArrayList<>();
            List<BaseAdapter2.AdapterItem> suggestion = new ArrayList<>();

            history = SearchHistoryManager.getInstance().search(getQueryText());
            suggestion = SearchSuggestionManager.getInstance().getItems();

            if (history != null && history.size() > 0 && suggestion.size() > 0) {
                for (int i = 0; i < history.size(); i++) {
                    String currentQuery = history.get(i).getData().toString();
                    for (int j = 0; j < suggestion.size(); j++) {
                        if (suggestion.get(j).getData().toString().toUpperCase()
                                .equals(currentQuery.toUpperCase())) {
                            suggestion.remove(j);
                            break;
                        }
                    }
                }
            }

            // If suggestions remain, the list is rebuilt as history matches, then suggestions,
            // then the tip row. Otherwise only the old suggestion rows are kept, a tip row is
            // added, and their highlighting is redone for the current text.
            if (suggestion.size() > 0) {
                resultAdapter.clearAllItems();
                suggestion
                        .add(SearchPayloadFactory.suggestPayload(getQueryText()));
                if (history != null && history.size() > 0) {
                    resultAdapter.addItemList(history);
                }
                resultAdapter.addItemList(suggestion);
            } else {
                for (int j = 0; j < resultAdapter.getItemCount(); j++) {
                    if (resultAdapter.getItem(j).getType() != SearchItems.TYPE_SUGGEST_WORDS
                            && resultAdapter.getItem(j).getType() != SearchItems.TYPE_SUGGEST_HISTORY) {
                        resultAdapter.removeItem(j);
                        j = j - 1;
                    }
                }
                resultAdapter
                        .addItems(new BaseAdapter2.AdapterItem[]{SearchPayloadFactory
                                .suggestPayload(getQueryText())});
                updateSpannedItems(resultAdapter);
            }

            // Marks the search answered so the delayed fallback in performSearch is skipped.
            // Clearing the manager's items starts the next suggestion event from empty.
            searchDone = true;
            swipeRefreshLayout.setRefreshing(false);
            SearchSuggestionManager.getInstance().clearItems();
        }
    }

    /**
     * Shows the list, reloads history and adds a header plus one hot-words block. This happens
     * when the preset has a type, a real query and an mquery, or when the hot-word manager has any
     * list.
     */
    private void showHotWordsHeader() {
        hideResultPage();
        SearchHistoryManager.getInstance().load(true);
        if ((presetMessage != null && !TextUtils.isEmpty(presetMessage.type)
                && !TextUtils.isEmpty(presetMessage.realQuery) && !TextUtils
                .isEmpty(presetMessage.mquery))
                || SearchHotWordManager.getInstance().getHotWords() != null) {
            resultAdapter.insertItem(0, SearchPayloadFactory
                    .keywordPayload(
                            getString(R.string.search_recent_hot_header)));
            resultAdapter.addItems(new BaseAdapter2.AdapterItem[]{SearchPayloadFactory
                    .hotWordsPayload(buildHotWordList())});
        }
    }

    /**
     * The preset word comes first. A "general" preset with an mquery becomes a style 1 word whose
     * text has the preset hint phrases stripped; any other preset uses the message constructor.
     * Server hot words then follow, minus the one equal to the preset's mquery and minus those
     * equal to a history query.
     */
    private List<SearchHotWord> buildHotWordList() {
        hotWords.clear();
        // build preset word first
        if (getArguments() != null && presetMessage != null) {
            if (!TextUtils.isEmpty(presetMessage.type) && !TextUtils
                    .isEmpty(presetMessage.mquery)
                    && presetMessage.type
                    .equals("general")) {
                String finalStr = stripHintText(presetMessage.mquery);
                SearchHotWord pWord = new SearchHotWord(finalStr, finalStr, 1);
                hotWords.add(pWord);
            } else {
                String finalStr = stripHintText(presetMessage.mquery);
                SearchHotWord pWord = new SearchHotWord(presetMessage);
                hotWords.add(pWord);
            }
        }

        if (SearchHotWordManager.getInstance().getHotWords() != null) {
            List<SearchHotWord> rawhotWords = SearchHotWordManager.getInstance().getHotWords();

            // remove the preset word if duplicate
            if (presetMessage != null) {
                for (int j = 0; j < rawhotWords.size(); j++) {
                    if (rawhotWords.get(j).displayQuery.equals(presetMessage.mquery)) {
                        rawhotWords.remove(j);
                        break;
                    }
                }
            }

            List<BaseAdapter2.AdapterItem> rawhistoryWords = SearchHistoryManager.getInstance().getItems();
            if (rawhistoryWords != null && rawhistoryWords.size() > 0) {
                for (int i = 0; i < rawhistoryWords.size(); i++) {
                    if (rawhistoryWords.get(i).getType() == SearchItems.TYPE_SEARCH_HISTORY) {
                        // Scans from the end and removes at most one hot word per history entry,
                        // so the indices still to be visited are not shifted.
                        for (int k = rawhotWords.size() - 1; k >= 0; k--) {
                            if (rawhotWords.get(k).query.equals(rawhistoryWords.get(i).getData()
                                    .toString())) {
                                rawhotWords.remove(k);
                                break;
                            }
                        }
                    }
                }
            }

            // The first three remaining words get style 2 and the rest style 3; for five words the
            // styles are 2, 2, 2, 3, 3. onItemClick treats styles 2 and 3 alike as hot words.
            for (int i = 0; i < rawhotWords.size(); i++) {
                if (i < 3) {
                    SearchHotWord pWord = new SearchHotWord(rawhotWords.get(i).displayQuery,
                            rawhotWords.get(i).query, 2);
                    hotWords.add(pWord);
                } else {
                    SearchHotWord pWord = new SearchHotWord(rawhotWords.get(i).displayQuery,
                            rawhotWords.get(i).query, 3);
                    hotWords.add(pWord);
                }
            }
        }
        return hotWords;
    }

    private void initSearchInput() {
        headerBinding.searchWidget.input.setOnEditorActionListener(this);
        headerBinding.searchWidget.upButton.setOnClickListener(this);
        headerBinding.searchWidget.clearButton.setOnClickListener(this);
        headerBinding.searchWidget.input.setFocusable(true);
        headerBinding.searchWidget.input.setFocusableInTouchMode(true);
        headerBinding.searchWidget.input.setHint(
                R.string.search_hint);
        // debounce emits on a background scheduler, so observeOn brings handling back to the main
        // thread where the views and adapter are touched. Only text that stays unchanged for 300
        // ms is handled.
        RxTextView.textChangeEvents(headerBinding.searchWidget.input)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TextViewTextChangeEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroyView can end this stream, which is not tied to the fragment
                // lifecycle.
                disposable = d;
            }

            @Override
            public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                String queryText = textViewTextChangeEvent.text().toString();
                CrashReporter.logCrashMessage(queryText.toString());
                // Keyboard state feeds the flag for later changes: a shown keyboard means typing
                // and suggestions, a hidden one means results.
                KeyboardUtils
                        .addVisibilityListener(headerBinding.searchWidget.input,
                                visible -> {
                                    if (visible) {
                                        suppressQueryChange = false;
                                    } else {
                                        suppressQueryChange = true;
                                    }
                                });
                // Non-empty typing shows the suggestion list. Non-empty text set from code shows
                // the result page and posts both events. Empty text shows hot words. Each branch
                // records an analytics view only when pageState actually changes.
                if (queryText.length() > 0) {
                    if (!suppressQueryChange && queryText.length() > 0) {
                        hideResultPage();
                        if (pageState != 3) {
                            pageState = 3;
                            updateAnalyticsViewName();
                        }

                        if ((lastQuery != null && lastQuery != queryText) || lastQuery == null) {
                            // The posted SearchParam comes back through the RxBus subscription in
                            // onViewCreated and runs performSearch.
                            RxBus.getInstance().post(buildSearchParam());
                        }
                    } else {
                        showResultPage();
                        RxBus.getInstance()
                                .post(buildSuggestionEvent(queryText));
                        RxBus.getInstance()
                                .post(buildSearchEvent(queryText));
                        if (pageState != 1) {
                            pageState = 1;
                            updateAnalyticsViewName();
                        }
                    }
                } else { // clear the results and show hot words
                    resultAdapter.clearAllItems();
                    showHotWordsHeader();
                    if (pageState != 2) {
                        pageState = 2;
                        updateAnalyticsViewName();
                    }
                }

                // The clear button follows the text only while the tab tip area is hidden.
                if (headerBinding.searchWidget.tabTipArea.getVisibility() == View.GONE) {
                    headerBinding.searchWidget.clearButton
                            .setVisibility(queryText.length() > 0 ? View.VISIBLE : View.GONE);
                }
                lastQuery = queryText;
            }

            // Errors are ignored; once an error arrives the Rx stream ends and later text changes
            // are no longer handled.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        // A tap on the input always returns to suggestion mode, even from the result page, and
        // posts a SearchParam so the current text is searched again. It returns false so the
        // EditText still handles the touch for focus and cursor placement.
        headerBinding.searchWidget.input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.input && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideResultPage();
                    if (pageState != 3) {
                        pageState = 3;
                        updateAnalyticsViewName();
                    }
                    headerBinding.searchWidget.clearButton
                            .setVisibility(
                                    headerBinding.searchWidget.input.getText().length() > 0
                                            ? View.VISIBLE : View.GONE);
                    headerBinding.searchWidget.tabTipArea.setVisibility(View.GONE);
                    RxBus.getInstance().post(buildSearchParam());
                }

                return false;
            }
        });

    }

    /**
     * Swaps the list for the pager, with swiping disabled, and shows the current tab's title.
     * tabConfigs must be built and currentTabPos in range.
     */
    private void showResultPage() {
        fragmentBinding.swipeRefreshLayout.setVisibility(View.GONE);
        fragmentBinding.recyclerView.setVisibility(View.GONE);
        fragmentBinding.viewPager.setVisibility(View.VISIBLE);
        fragmentBinding.viewPager.setScrollable(false);
        headerBinding.searchWidget.tabTipArea.setVisibility(View.GONE);
        headerBinding.searchWidget.clearButton.setVisibility(View.VISIBLE);
        setTabBarExpanded(false);
        headerBinding.searchWidget.searchTypeTips.setText(tabConfigs[currentTabPos].getSearchTabTitle());
    }

    /**
     * The pager becomes INVISIBLE rather than GONE, so it stays laid out while the list is on top.
     */
    private void hideResultPage() {
        fragmentBinding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        fragmentBinding.recyclerView.setVisibility(View.VISIBLE);
        fragmentBinding.viewPager.setVisibility(View.INVISIBLE);
        fragmentBinding.viewPager.setScrollable(false);
        headerBinding.searchWidget.tabTipArea.setVisibility(View.GONE);
        headerBinding.searchWidget.clearButton.setVisibility(View.GONE);
        setTabBarExpanded(false);
    }

    private void setupViewPager() {
        // viewpager setting
        FragmentItemAdapter fragmentAdapter = new FragmentItemAdapter(this);
        List<PagerItem> tabPages = buildTabPages();
        fragmentAdapter.setPagerItems(tabPages, false);
        fragmentBinding.viewPager.setAdapter(fragmentAdapter);
        fragmentBinding.viewPager
                .setOffscreenPageLimit(tabPages.size());

        // tablayout setting
        headerBinding.tabs.setupWithViewPager(fragmentBinding.viewPager);
        headerBinding.tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        headerBinding.tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
        setTabBarExpanded(false);
    }

    /**
     * Affects only events built after this call.
     */
    public void setSearchSource(int source) {
        this.searchSource = source;
    }

    @Override
    public void onPageSelected(int position) {
        // A tab-switch action is logged only after first launch and only for a real change of
        // index; it links the new page name with the old one.
        if (currentTabIndex != position && !firstLaunch) {
            Analytics.action(Action.Type.OpenUrl)
                    .setElementId(
                            getTabLabel(currentTabIndex))
                    .addExtraInfos(new LinkAttr(ScreenNameUtils
                            .buildScreenName(getAnalyticsPageName(position)), ScreenNameUtils
                            .buildScreenName(getAnalyticsPageName(currentTabIndex))))
                    .build();
        }

        if (firstLaunch && SearchPresetManager.getInstance().getNextQuery() != null
                && SearchPresetManager.getInstance().getNextQuery().query != null) {
            firstLaunch = false;
        }
        // The new index is stored before the events are built, so they carry the newly selected
        // tab's type and key for the current text.
        currentTabIndex = position;
        updateAnalyticsViewName();

        RxBus.getInstance().post(buildSuggestionEvent(getQueryText()));
        RxBus.getInstance().post(buildSearchEvent(getQueryText()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search,
                container, false);
        swipeRefreshLayout = fragmentBinding.swipeRefreshLayout;
        swipeRefreshLayout.setEnabled(false);
        return fragmentBinding.getRoot();
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);

        // The header binding is created here and added to the system bar, so onViewCreated can use
        // headerBinding only after this has run.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.fragment_search_header, systemBar, false);
        headerBinding.rootLayout.setOnClickListener(this);
        systemBar.addToolbarView(headerBinding.getRoot());
    }

    @Override
    protected String getScreenName() {
        // With no binding yet, or while the pager is visible, the name is SearchTopic; otherwise
        // pageState 2 gives SearchHistory, 3 SearchSuggestion, and any other value SearchTopic.
        if (fragmentBinding == null || fragmentBinding.viewPager.getVisibility() == View.VISIBLE) {
            return "SearchTopic";
        }
        return pageState == 2 ? "SearchHistory"
                : pageState == 3 ? "SearchSuggestion" : "SearchTopic";
    }

    @Override
    protected int getPageId() {
        // The list is visible: pageState 2 gives 201, and any other state gives 221. A null
        // binding or a visible pager gives 180.
        if (fragmentBinding != null && fragmentBinding.viewPager.getVisibility() != View.VISIBLE) {
            return pageState == 2 ? 201 : 221;
        }

        return 180;
    }

    /**
     * Records a page view under the name and id that the current state gives.
     */
    private void updateAnalyticsViewName() {
        Analytics.view(ScreenNameUtils.buildScreenName(getScreenName())).id(getPageId()).build();
    }

    /**
     * Handles a repeat launch of this screen. A type string selects a tab by key; otherwise a
     * passed query fills the input with the cursor at its end, and a non-empty source switches the
     * source to 13 first.
     */
    public void onNewZHIntent(ZHIntent zhIntent) {
        if (zhIntent == null || !SearchFragment.class.getName()
                .equals(zhIntent.getClassName())) {
            return;
        }
        String type = "";
        Bundle extra = zhIntent.getArguments();
        if (extra != null) {
            type = extra.getString("search_type_string");
        }
        if (!TextUtils.isEmpty(type)) {
            selectTabByKey(type);
        } else {
            String extraStr = "";
            String sourceStr = "";
            if (extra != null) {
                extraStr = extra.getString("extra_query");
            }
            if (extra != null) {
                sourceStr = extra.getString("extra_source");
            }
            if (!TextUtils.isEmpty(sourceStr)) {
                setSearchSource(13);
            }
            fillQuery(extraStr);
        }
    }

    /**
     * First config whose key matches wins; an unknown key, or no configs, leaves the tab as it
     * was.
     */
    private void selectTabByKey(String key) {
        if (tabConfigs != null) {
            for (int i = 0; i < tabConfigs.length; i++) {
                if (tabConfigs[i].mSearchKey.equals(key)) {
                    currentTabIndex = i;
                    selectTabWithDelay(i);
                    return;
                }
            }
        }
    }

    /**
     * Returns the raw, untrimmed text; builders trim it where they need to.
     */
    public String getQueryText() {
        return headerBinding.searchWidget.input.getEditableText().toString();
    }

    public void setGlobalSearchHint() {
        headerBinding.searchWidget.input
                .setHint(R.string.global_search_hint);
    }

    /**
     * Server tabs are used only when there is at least one and every one has a hybrid URL;
     * otherwise six fixed type codes are used. Whatever configs result, only one pager page is
     * created, for tabConfigs[0], and the hybrid page receives every server tab key in
     * search_type_panel_types.
     */
    public List<PagerItem> buildTabPages() {
        searchTabs = SearchTabsManager.getInstance().getTabs();
        if (searchTabs != null && searchTabs.size() > 0 && hasHybridForAllTabs(searchTabs)) {
            tabConfigs = new SearchTabConfig[searchTabs.size()];
            tabsConfigured = true;
            for (int i = 0; i < searchTabs.size(); i++) {
                tabConfigs[i] = new SearchTabConfig(searchTabs.get(i).type,
                        searchTabs.get(i).title, searchTabs.get(i).hybrid);
                tabConfigs[i].mSearchType = keyToSearchType(searchTabs.get(i).type);
            }
        } else {
            tabConfigs = new SearchTabConfig[6];
            tabConfigs[0] = new SearchTabConfig(1);
            tabConfigs[1] = new SearchTabConfig(2);
            tabConfigs[2] = new SearchTabConfig(4);
            tabConfigs[3] = new SearchTabConfig(8);
            tabConfigs[4] = new SearchTabConfig(17);
            tabConfigs[5] = new SearchTabConfig(20);
        }

        List<PagerItem> tabs = new ArrayList<>();
        // Built from searchTabs even after a fallback. For example, tabs general and people
        // without a hybrid URL give the six fixed configs, but types still lists both keys.
        ArrayList<String> types = new ArrayList<>();
        if (searchTabs != null && searchTabs.size() > 0) {
            for (int i = 0; i < searchTabs.size(); i++) {
                types.add(searchTabs.get(i).type);
            }
        }

        Bundle b = new Bundle();
        b.putInt("zh_app_id", 400001);
        b.putString("key_router_raw_url", tabConfigs[0].mHybrid);
        b.putString("fakeUrl", tabConfigs[0].mSearchKey);
        b.putStringArrayList("search_type_panel_types", types);
        tabs.add(new PagerItem(SearchHybridFragment.class,
                tabConfigs[0].mSearchTabTitle, b));

        return tabs;
    }

    /**
     * A null list gives false. An empty list would give true, but buildTabPages checks the size
     * before calling this.
     */
    boolean hasHybridForAllTabs(List<SearchTab> dynamicTabs) {
        if (dynamicTabs != null) {
            for (int i = 0; i < dynamicTabs.size(); i++) {
                if (TextUtils.isEmpty(dynamicTabs.get(i).hybrid)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inverse of typeToKey for eight keys; any other key gives -1, which resolveTabIndex and the
     * event builders do not match.
     */
    public int keyToSearchType(String key) {
        int type;
        switch (key) {
            case "general":
                type = 1;
                break;
            case "people":
                type = 2;
                break;
            case "topic":
                type = 4;
                break;
            case "column":
                type = 8;
                break;
            case "live":
                type = 17;
                break;
            case "publication":
                type = 20;
                break;
            case "pin":
                type = 21;
                break;
            case "album":
                type = 22;
                break;
            default:
                type = -1;
                break;
        }
        return type;
    }

    /**
     * A null query is ignored; otherwise the text is set with the suppress flag raised and the
     * cursor moved to its end.
     */
    public void fillQuery(String extra) {
        if (extra != null) {
            setSearchText(extra);
            headerBinding.searchWidget.input.setSelection(extra.length());
        }
    }

    /**
     * Posted on RxBus by the text handler and touch listener and consumed by this fragment's own
     * subscription; query is trimmed text and type is the tab's numeric search type.
     */
    public static class SearchParam {

        String query;
        int type;
    }

    /**
     * query holds the trimmed input and queryText the raw input text; type is numeric and source
     * is the searchSource at build time.
     */
    public static class SuggestionEventParam {

        String query;
        String queryText;
        int type;
        int source;
    }

    /**
     * Same as the suggestion event except that type is the tab's string key, which stays null
     * without server tabs.
     */
    public static class SearchEventParam {

        String query;
        String queryText;
        String type;
        int source;
    }

    public SuggestionEventParam buildSuggestionEvent(
            String input) {
        // Example: input "  java " gives query "java", while queryText is the input field's full
        // raw text.
        input = input.trim();
        final SearchFragment.SuggestionEventParam event = new SearchFragment.SuggestionEventParam();
        event.type = tabConfigs[currentTabIndex].mSearchType;
        event.query = input;
        event.source = searchSource;
        event.queryText = getQueryText();

        return event;
    }

    public SearchEventParam buildSearchEvent(String input) {
        final SearchFragment.SearchEventParam event = new SearchFragment.SearchEventParam();
        // The type string comes from the tab set in use. It stays null when there are no server
        // tabs, and the index must be within that set.
        if (searchTabs != null && searchTabs.size() > 0) {
            event.type = tabConfigs[currentTabIndex].mSearchKey;
        }
        // Unlike buildSuggestionEvent, the query is passed on untrimmed.
        event.query = input;
        event.source = searchSource;
        event.queryText = getQueryText();

        return event;
    }

    /**
     * Uses the current tab's numeric type and the trimmed input text.
     */
    private SearchParam buildSearchParam() {
        final SearchParam event = new SearchParam();
        event.type = tabConfigs[currentTabIndex].mSearchType;
        event.query = getQueryText().trim();
        return event;
    }

    /**
     * Removes every occurrence of each of the four preset hint strings, in order, and returns what
     * remains.
     */
    private String stripHintText(String inputText) {
        String final_text = inputText;
        String hint_pre1 = getContext().getResources()
                .getString(R.string.hint_preset_search);
        String hint_pre2 = getContext().getResources()
                .getString(R.string.hint_preset_search2);
        String hint_pre3 = getContext().getResources()
                .getString(R.string.hint_preset_search3);
        String hint_pre4 = getContext().getResources()
                .getString(R.string.hint_preset_search4);

        final_text = final_text.replace(hint_pre1, "");
        final_text = final_text.replace(hint_pre2, "");
        final_text = final_text.replace(hint_pre3, "");
        final_text = final_text.replace(hint_pre4, "");

        return final_text;
    }

    /**
     * Sets the text with the flag raised, moves the cursor to the end and saves history. The
     * events come later from the debounced change handler, not from here.
     */
    public void applySearchKeyword(String key) {
        setSearchText(key);
        SearchHistoryManager.getInstance().save();
        headerBinding.searchWidget.input
                .setSelection(headerBinding.searchWidget.input.getEditableText().length());
    }

    /**
     * Like applySearchKeyword, but it also posts both events immediately, built from the given
     * key.
     */
    public void searchKeyword(String key) {
        setSearchText(key);
        headerBinding.searchWidget.input.setSelection(
                headerBinding.searchWidget.input.getEditableText().length());
        SearchHistoryManager.getInstance().save();
        RxBus.getInstance().post(buildSuggestionEvent(key));
        RxBus.getInstance().post(buildSearchEvent(key));
    }

    /**
     * After filling the text, the pager moves to the tab for the preset manager's next query type
     * code, resolved through resolveTabIndex.
     */
    public void searchPresetWord(String query) {

        setSearchText(query);
        headerBinding.searchWidget.input.setSelection(
                headerBinding.searchWidget.input.getText().length());
        SearchHistoryManager.getInstance().save();
        int targetType = resolveTabIndex(
                SearchPresetManager.getInstance().getTypeCode(SearchPresetManager.getInstance().getNextQuery()));
        fragmentBinding.viewPager
                .setCurrentItem(targetType);
    }

    /**
     * The flag is raised on the main thread in the same step as setText. The debounced change
     * arrives 300 ms later and sees it, so text set from code goes to the result page.
     */
    private void setSearchText(String key) {
        headerBinding.searchWidget.input.setText(key);
        suppressQueryChange = true;
    }

    /**
     * Same steps as applySearchKeyword; search events come from the debounced change.
     */
    public void applySuggestion(String key) {
        setSearchText(key);
        headerBinding.searchWidget.input.setSelection(
                headerBinding.searchWidget.input.getText().length());
        SearchHistoryManager.getInstance().save();
    }

    public void applyHistoryQuery(String key) {
        setSearchText(key);
        headerBinding.searchWidget.input.setSelection(
                headerBinding.searchWidget.input.getText().length());
        SearchHistoryManager.getInstance().save();
    }

    /**
     * The listed codes all go to findTabIndexForType, and any other code gives 0. For example, 16
     * gives 0 even though typeToKey knows it.
     */
    private int resolveTabIndex(int tabType) {
        int returnType;
        switch (tabType) {
            case 1:
                returnType = findTabIndexForType(tabType);
                break;
            case 2:
                returnType = findTabIndexForType(tabType);
                break;
            case 4:
                returnType = findTabIndexForType(tabType);
                break;
            case 8:
                returnType = findTabIndexForType(tabType);
                break;
            case 17:
                returnType = findTabIndexForType(tabType);
                break;
            case 20:
                returnType = findTabIndexForType(tabType);
                break;
            case 21:
                returnType = findTabIndexForType(tabType);
                break;
            case 22:
                returnType = findTabIndexForType(tabType);
                break;
            default:
                returnType = 0;
                break;
        }
        return returnType;
    }

    /**
     * Returns the first tab whose key equals typeToKey(type), or 0 when nothing matches or there
     * are no configs.
     */
    private int findTabIndexForType(int type) {
        if (tabConfigs == null || tabConfigs.length == 0) {
            return 0;
        }

        for (int i = 0; i < tabConfigs.length; i++) {
            if (tabConfigs[i].mSearchKey.equals(typeToKey(type))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Unknown codes map to "general", so findTabIndexForType then looks for the general tab.
     */
    private String typeToKey(int tabType) {
        String returnType;
        switch (tabType) {
            case 1:
                returnType = "general";
                break;
            case 2:
                returnType = "people";
                break;
            case 4:
                returnType = "topic";
                break;
            case 8:
                returnType = "column";
                break;
            case 16:
                returnType = "collection";
                break;
            case 17:
                returnType = "live";
                break;
            case 18:
                returnType = "question";
                break;
            case 20:
                returnType = "publication";
                break;
            case 21:
                returnType = "pin";
                break;
            case 22:
                returnType = "album";
                break;
            default:
                returnType = "general";
                break;
        }
        return returnType;
    }

    /**
     * Picks a label by position 1 to 5, and the default label for anything else; onPageSelected
     * passes the old tab index.
     */
    private String getTabLabel(int tabType) {
        String returnType;
        switch (tabType) {
            case 1:
                returnType = getString(R.string.search_label_people);
                break;
            case 2:
                returnType = getString(R.string.search_label_topic);
                break;
            case 3:
                returnType = getString(R.string.search_label_column);
                break;
            case 4:
                returnType = getString(R.string.search_label_live);
                break;
            case 5:
                returnType = getString(R.string.search_label_ebook);
                break;
            default:
                returnType = getString(R.string.search_label_general);
                break;
        }
        return returnType;
    }

    /**
     * Positions 1 to 5 have fixed names. Otherwise the name depends on the input: SearchContent
     * when there is text, SearchHistory when it is empty.
     */
    private String getAnalyticsPageName(int tabType) {
        String returnType;
        switch (tabType) {
            case 1:
                returnType = "SearchPeople";
                break;
            case 2:
                returnType = "SearchTopic";
                break;
            case 3:
                returnType = "SearchColumn";
                break;
            case 4:
                returnType = "SearchLive";
                break;
            case 5:
                returnType = "SearchEbook";
                break;
            default:
                returnType = getQueryText().length() > 0 ? "SearchContent" : "SearchHistory";
                break;
        }
        return returnType;
    }

    public void selectTabWithDelay(final int position) {
        // Accepts any position below 6, or below the config count, and applies it after 100 ms
        // without animation.
        if (position >= 0 && (position < 6
                || (tabConfigs != null && position < tabConfigs.length))) {
            fragmentBinding.viewPager.postDelayed(() -> {
                fragmentBinding.viewPager
                        .setCurrentItem(position, false);
                // Posts a search event for the current text, records the position as
                // currentTabPos, and resets the header to its collapsed, tip-less state with that
                // tab's title.
                if (tabsConfigured) {
                    RxBus.getInstance().post(buildSearchEvent(getQueryText()));
                    currentTabPos = position;
                    fragmentBinding.viewPager.setScrollable(false);
                    headerBinding.searchWidget.tabTipArea
                            .setVisibility(View.GONE);
                    headerBinding.searchWidget.clearButton.setVisibility(View.GONE);
                    setTabBarExpanded(false);
                    headerBinding.searchWidget.searchTypeTips.setText(tabConfigs[currentTabPos].getSearchTabTitle());
                }
            }, 100);
        }
    }

    /**
     * Same bounds check as selectTabWithDelay, but it selects at once and posts no event.
     */
    public void setCurrentTab(final int position) {
        if (position >= 0 && (position < 6
                || (tabConfigs != null && position < tabConfigs.length))) {
            fragmentBinding.viewPager.setCurrentItem(position, false);
        }
    }

    private void setTabBarExpanded(boolean expanded) {
        // When the tabs are already in the requested state, only visibility is set. Otherwise the
        // header container is resized to 46 dp when expanded or 56 dp when collapsed, and the card
        // gets a 10 dp bottom margin only when collapsed.
        if ((expanded && headerBinding.tabs.getVisibility() == View.VISIBLE)
                || (!expanded && headerBinding.tabs.getVisibility() == View.GONE)) {
            headerBinding.tabs.setVisibility(expanded ? View.VISIBLE : View.GONE);
        } else {
            headerBinding.tabs.setVisibility(expanded ? View.VISIBLE : View.GONE);
            ViewGroup.LayoutParams params = headerBinding.container.getLayoutParams();
            params.height = DisplayUtils2.dpToPixel(getContext(), expanded ? 46 : 56);
            headerBinding.container.setLayoutParams(params);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) headerBinding.searchWidget.cardRoot
                    .getLayoutParams();
            marginLayoutParams.bottomMargin = !expanded ? DisplayUtils2.dpToPixel(getContext(), 10) : 0;
            headerBinding.searchWidget.cardRoot.setLayoutParams(marginLayoutParams);
        }
    }

    private void loadHistoryItems() {
        historyItems.clear();
        // The history header is added only when the list holds exactly two items, as after
        // showHotWordsHeader on a cleared list; the manager's history items are then appended.
        if (resultAdapter.getItemCount() == 2) {
            historyItems.add(SearchPayloadFactory
                    .hintPayload(getString(R.string.search_history_header)));
        }

        historyItems.addAll(SearchHistoryManager.getInstance().getItems());
        if (historyItems.size() > 0) {
            resultAdapter.addItemList(historyItems);
        }
    }

    /**
     * On confirm, if a preset or hot words are shown, rows from the adapter's special index on are
     * cleared so the hot words stay; otherwise the whole list is cleared. Stored history is
     * cleared in both cases.
     */
    private void showClearHistoryDialog() {
        final ConfirmDialog confirmDialog = ConfirmDialog
                .newInstanceFromResIdsNoNeutral(getActivity(), 0,
                        R.string.search_history_delete_confirm_text,
                        android.R.string.ok,
                        android.R.string.cancel,
                        true);

        confirmDialog.setPositiveListener(new ConfirmDialog.ButtonCallback() {
            @Override
            public void onClicked() {
                if (presetMessage != null || SearchHotWordManager.getInstance().getHotWords() != null) {
                    if (resultAdapter instanceof ShareChannelAdapter &&
                            ((ShareChannelAdapter) resultAdapter).findSpecialItemIndex() != -1) {
                        resultAdapter
                                .clearItemsFrom(((ShareChannelAdapter) resultAdapter).findSpecialItemIndex());
                    }
                } else {
                    resultAdapter.clearAllItems();
                }
                SearchHistoryManager.getInstance().clear();
            }
        });

        confirmDialog.show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onItemChildClick(View itemView, BaseAdapter2.ItemViewHolder holder) {
        // Child-view clicks go through the same dispatch, so delete buttons are told apart by view
        // id inside onItemClick.
        onItemClick(itemView, holder);
    }

    @Override
    public void onItemClick(View itemView, BaseAdapter2.ItemViewHolder holder) {
        // Styles 1 and 4 are logged as preset clicks with id 204, and other styles as hot words
        // with id 220. Style 1 records the preset's real query and searches it. Style 4 opens the
        // preset's floor page URL. Any other style searches the hot word as a history query.
        if (holder instanceof HotSearchHolder) {
            Object object = itemView.getTag();
            if (object != null && object instanceof SearchHotWord) {
                SearchHotWord hot = (SearchHotWord) object;
                Analytics.action(Action.Type.Click)
                        .id(hot.buttonStyle == 4
                                        || hot.buttonStyle == 1
                                ? 204 : 220)
                        .addModuleInfos(new ModuleInfoBuilder()
                                .setModuleType(hot.buttonStyle == 4
                                        || hot.buttonStyle == 1
                                        ? Module.Type.PresetWordItem
                                        : Module.Type.HotSearchWordItem)
                                .setIndex(hot.index))
                        .addModuleInfos(new ModuleInfoBuilder()
                                .setModuleType(Module.Type.HotSearchWordList))
                        .addExtraInfos(new SearchQueryExtra(null, null, hot.query, null, 0, null, null, null,
                                        hot.buttonStyle == 3
                                                || hot.buttonStyle
                                                == 2
                                                ? SearchSource.Type.Hot
                                                : SearchSource.Type.Preset))
                        .build();

                // The preset is removed from the preset manager and the change is announced and
                // saved before the search, so each preset is acted on once.
                if (hot.buttonStyle == 1) {
                    setSearchSource(3);
                    SearchHistoryManager.getInstance().add(presetMessage.realQuery);
                    SearchPresetManager.getInstance().removeMessage(presetMessage.id);
                    RxBus.getInstance().post(new SearchPresetManager.PresetEvent());
                    SearchPresetManager.getInstance().saveCachedUploads();
                    if (getArguments() != null && !TextUtils.isEmpty(presetMessage.realQuery)) {
                        searchPresetWord(presetMessage.realQuery);
                    }
                } else if (hot.buttonStyle == 4) {
                    setSearchSource(3);
                    if (getArguments() != null && !TextUtils.isEmpty(presetMessage.mquery)
                            && !TextUtils.isEmpty(presetMessage.floorpageUrl)) {
                        ZhihuRouter
                                .openUrlWith(getContext(),
                                        UrlRouter
                                                .ensureHttpPrefix(presetMessage.floorpageUrl), true);
                    }
                } else {
                    setSearchSource(2);
                    SearchHistoryManager.getInstance().add(hot.query);
                    applyHistoryQuery(hot.query);
                }
            }
        } else if (holder instanceof SearchHistoryHolder) {
            final SearchHistoryHolder historyHolder = (SearchHistoryHolder) holder;
            // Removes the row first, then trims leftovers: with a preset or hot words shown and
            // four rows left, rows from index 2 on go; otherwise, with two rows left, everything
            // goes. The logged index is the adapter position minus 3, so position 5 is logged as
            // 2.
            if (itemView.getId() == R.id.delete) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    resultAdapter.removeItem(adapterPosition);

                    if (presetMessage != null || SearchHotWordManager.getInstance().getHotWords() != null) {
                        if (resultAdapter.getItemCount() == 4) {
                            resultAdapter.clearItemsFrom(2);
                        }
                    } else if (resultAdapter.getItemCount() == 2) {
                        resultAdapter.clearAllItems();
                    }

                    SearchHistoryManager.getInstance().remove((String) historyHolder.getData());
                    Analytics.action(Action.Type.Delete)
                            .id(208)
                            .addModuleInfos(new ModuleInfoBuilder(Module.Type.SearchHistoryItem).setIndex((adapterPosition - 3)))
                            .addModuleInfos(new ModuleInfoBuilder(Module.Type.SearchHistoryList))
                            .addExtraInfos(new SearchQueryExtra(null, null, (String) historyHolder.getData(), null, 0, null, null, null,
                                    SearchSource.Type.History))
                            .build();
                }
            } else { // click to view content
                // The source 1 set here is what the events built by the debounced change carry.
                setSearchSource(1);
                SearchHistoryManager.getInstance().add((String) historyHolder.getData());
                applySearchKeyword((String) historyHolder.getData());
                Analytics.action(Action.Type.Click)
                        .id(207)
                        .addModuleInfos(new ModuleInfoBuilder().setModuleType(Module.Type.SearchHistoryItem).setIndex(holder.getAdapterPosition()),
                                new ModuleInfoBuilder().setModuleType(Module.Type.SearchHistoryList))
                        .addExtraInfos(new SearchQueryExtra(null, null, (String) historyHolder.getData(), null, 0, null, null, null,
                                SearchSource.Type.History))
                        .build();
            }
        } else if (holder instanceof SearchSuggestionHistoryHolder) {
            final SearchSuggestionHistoryHolder suggestionHistoryHolder = (SearchSuggestionHistoryHolder) holder;
            if (itemView.getId() == R.id.delete) {
                int adapterPosition = holder.getAdapterPosition();

                if (adapterPosition != RecyclerView.NO_POSITION) {
                    resultAdapter.removeItem(adapterPosition);
                    // Suggestion-history data is spanned text, so it is turned into a plain string
                    // before the history lookup.
                    SearchHistoryManager.getInstance().remove(((SpannableStringBuilder) suggestionHistoryHolder.getData()).toString());
                    setSearchSource(11);
                    Analytics.action(Action.Type.Delete)
                            .id(208)
                            .addModuleInfos(new ModuleInfoBuilder(Module.Type.SearchHistoryItem).setIndex(adapterPosition))
                            .addModuleInfos(new ModuleInfoBuilder(Module.Type.SearchHistoryList))
                            .addExtraInfos(new SearchQueryExtra(null, null, ((SpannableStringBuilder) ((SearchSuggestionHistoryHolder) holder)
                                    .getData()).toString(), null, 0, null, null, null,
                                    SearchSource.Type.SuggestionHistory))
                            .build();
                }
            } else {
                // The source goes to 1 and then to 11 before any event is built, because
                // applySearchKeyword leaves event building to the debounced change; those events
                // therefore carry 11.
                setSearchSource(1);
                SearchHistoryManager.getInstance().add(((SpannableStringBuilder) suggestionHistoryHolder.getData()).toString());
                applySearchKeyword(((SpannableStringBuilder) suggestionHistoryHolder.getData()).toString());
                setSearchSource(11);
                Analytics.action(Action.Type.Click)
                        .id(1072)
                        .addModuleInfos(new ModuleInfoBuilder().setModuleType(Module.Type.SearchHistoryItem).setIndex(holder.getAdapterPosition()),
                                new ModuleInfoBuilder().setModuleType(Module.Type.SearchSuggestionList))
                        .addExtraInfos(new SearchQueryExtra(null, null, ((SpannableStringBuilder) suggestionHistoryHolder.getData()).toString(), null, 0, null, null, null,
                                SearchSource.Type.SuggestionHistory))
                        .build();
            }
        } else if (holder instanceof SearchQueryHolder) {
            // Searches the preset's real query, logs its mquery, and removes and saves the preset
            // message the same way as a style 1 hot word.
            setSearchSource(3);
            Analytics.action(Action.Type.Click)
                    .id(204)
                    .addModuleInfos(new ModuleInfoBuilder()
                                    .setModuleType(Module.Type.PresetWordItem)
                                    .setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.PresetWord)
                                            .setId(presetMessage.id)),
                            new ModuleInfoBuilder()
                                    .setModuleType(Module.Type.SearchHistoryList))
                    .addExtraInfos(new SearchQueryExtra(null, null, presetMessage.mquery, null, 0, null, null, null,
                            SearchSource.Type.Preset))
                    .build();
            SearchHistoryManager.getInstance().add(presetMessage.realQuery);
            SearchPresetManager.getInstance().removeMessage(presetMessage.id);
            RxBus.getInstance().post(new SearchPresetManager.PresetEvent());
            SearchPresetManager.getInstance().saveCachedUploads();
            searchPresetWord(presetMessage.realQuery);
        } else if (holder instanceof SearchSuggestionHolder) {
            SearchSuggestionHolder suggestionHolder = (SearchSuggestionHolder) holder;
            // The suggestion's position in the list is logged, and its plain text is recorded in
            // history and set as the query.
            setSearchSource(10);
            Analytics.action(Action.Type.Click)
                    .id(223)
                    .addModuleInfos(new ModuleInfoBuilder().setModuleType(Module.Type.SearchSuggestionItem)
                                    .setIndex(resultAdapter.getPositionOfData(suggestionHolder.getData())),
                            new ModuleInfoBuilder().setModuleType(Module.Type.SearchSuggestionList))
                    .addExtraInfos(new SearchQueryExtra(new SearchInfo.Builder()
                            .raw_query(((SpannableStringBuilder) suggestionHolder.getData()).toString())
                            .input_query(getQueryText())
                            .search_source(SearchSource.Type.Suggestion).build(), null, null, null, 0, null, null, null, null))
                    .build();
            SearchHistoryManager.getInstance().add(((SpannableStringBuilder) suggestionHolder.getData()).toString());
            applySuggestion(((SpannableStringBuilder) suggestionHolder.getData())
                    .toString());
        } else if (holder instanceof SearchHistoryClearHolder) {
            // The keyboard is hidden before the confirm dialog opens.
            KeyboardUtils.hideKeyboard(getContext(), itemView.getWindowToken());
            showClearHistoryDialog();
        } else if (holder instanceof SearchSuggestTipHolder) {
            KeyboardUtils.hideKeyboard(getContext(), itemView.getWindowToken());
            SearchSuggestTipHolder suggestTipHolder = (SearchSuggestTipHolder) holder;
            // Source 4 is set before searchKeyword, which builds and posts events at once, so they
            // carry 4.
            setSearchSource(4);
            Analytics.action(Action.Type.Click)
                    .setElementName(ElementName.Type.ViewSeachResult)
                    .id(226)
                    .addModuleInfos(new ModuleInfoBuilder()
                            .setModuleType(Module.Type.SearchSuggestionList)
                            .setIndex(resultAdapter.getPositionOfData(suggestTipHolder.getData())))
                    .addExtraInfos(new SearchQueryExtra(new SearchInfo.Builder()
                            .raw_query((String) suggestTipHolder.getData())
                            .input_query((String) suggestTipHolder.getData())
                            .search_source(SearchSource.Type.Normal)
                            .build(), null, null, null, 0, null, null, null, null))
                    .build();
            SearchHistoryManager.getInstance().add((String) ((SearchSuggestTipHolder) holder).getData());
            searchKeyword((String) ((SearchSuggestTipHolder) holder).getData());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without a root view there is no window token for hiding the keyboard, so nothing is
        // done.
        if (fragmentBinding == null || fragmentBinding.getRoot() == null) {
            return;
        }
        KeyboardUtils.hideKeyboard(getActivity(),
                fragmentBinding.getRoot().getWindowToken());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the page listener, ends the debounced text stream kept in disposable, and saves
        // history as the view goes away.
        fragmentBinding.viewPager.removeOnPageChangeListener(this);
        if (disposable != null) {
            disposable.dispose();
        }
        SearchHistoryManager.getInstance().save();
    }

    @Override
    public boolean handleBack() {
        // Returns false in every case.
        return false;
    }
}
