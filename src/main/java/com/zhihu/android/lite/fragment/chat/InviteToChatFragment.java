/*
 * Screen for picking people to invite to a chat. While the search box is empty it shows a cached
 * list of recommended people, and once the user types, a people search replaces that list. Text
 * changes are debounced by 300 ms before they drive either fetchInitialPeople or refreshData, and
 * loadPage appends further pages only while a query is active. When the screen is opened with
 * invite text, each row shows an invite button. A tap records the person's id in invitedIds before
 * the request is sent, and a failure removes the id so the button resets.
 */
package com.zhihu.android.lite.fragment.chat;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.PeopleList;
import com.zhihu.android.api.model.SearchResult;
import com.zhihu.android.api.model.SearchResultNewAPIWithWarning;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.api.util.DisposableUtils;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.decoration.DividerDecoration;
import com.zhihu.android.app.util.BindPhoneHelper;
import com.zhihu.android.app.util.FeedAnalyticsHelper;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.ChatService;
import com.zhihu.android.lite.widget.holder.InviteHolder;
import com.zhihu.android.lite.widget.holder.ConversationViewHolders;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Module;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class InviteToChatFragment extends BaseSearchFragment implements View.OnClickListener, TextView.OnEditorActionListener,
        ParentFragment.BackHandler, BaseAdapter2.ItemClickListener<People> {

    /**
     * Holds the current search or next-page request. refreshData and loadPage both dispose it
     * before starting a new one, so an earlier slow response cannot overwrite newer results.
     */
    protected Disposable pagingRequest;
    private EditText searchInput;
    private ImageView clearButton;
    private ChatService inviteService;
    private Disposable queryDisposable;
    /**
     * Rows for the recommended people. They are built once on the first successful load and reused
     * whenever the query becomes empty; the field stays null until such a response arrives.
     */
    private List<BaseAdapter2.AdapterItem> cachedItems;
    /**
     * Ids whose invite was sent or is still in flight. Binding reads it to show the invited state,
     * and a failed invite removes the id.
     */
    private List<String> invitedIds = new ArrayList<>();
    /**
     * True while a recommendation request is running, so an empty query does not start a second
     * one.
     */
    private boolean inviting;
    /**
     * Text sent with each invite; when it is null or empty, invite buttons are hidden.
     */
    private String inviteText;
    /**
     * One-shot flags, both set in onCreate. In refreshData each is cleared the first time a
     * warning response with, or without, a more section arrives.
     */
    private boolean searchMoreFlag;
    private boolean searchNoMoreFlag;
    /**
     * Set when a search response had no warning; refreshData shows results only while it is true.
     */
    private boolean warningMissing;

    public static ZHIntent buildIntentWithText(String text) {
        Bundle args = new Bundle();
        // Empty text is left out of the arguments, so onCreate treats it the same as buildIntent.
        if (!TextUtils.isEmpty(text)) {
            args.putString("extra_text", text);
        }
        return new ZHIntent(InviteToChatFragment.class, args, "InviteToChat");
    }

    public static ZHIntent buildIntent() {
        // Arguments are null here; onCreate checks for null before reading the invite text.
        return new ZHIntent(InviteToChatFragment.class, null, "InviteToChat");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchInput != null) {
            KeyboardUtils.hideKeyboard(getActivity(), searchInput.getWindowToken());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inviteService = NetworkUtils.createService(ChatService.class);
        searchMoreFlag = true;
        searchNoMoreFlag = true;
        setSystemBarEnabled(false);
        Bundle args = getArguments();
        if (args != null && args.containsKey("extra_text")) {
            String text = args.getString("extra_text");
            if (!TextUtils.isEmpty(text)) {
                inviteText = text;
            }
        }
    }

    @TargetApi(21)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The 4dp shadow on the search widget is applied only when the build flag allows
        // elevation, which is why the method is marked for API 21.
        if (BuildConfigFlags.supportsElevation) {
            view.findViewById(R.id.search_widget).setElevation(DisplayUtils2.dpToPixel(getContext(), 4.0F));
        }
        searchInput = view.findViewById(R.id.input);
        clearButton = view.findViewById(R.id.clear);
        view.findViewById(R.id.up).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
        // A change is handled only after 300 ms with no further typing, so typing "abc" quickly
        // yields one event for "abc". It is handled on the main thread because the handler touches
        // views and the adapter.
        RxTextView.textChangeEvents(searchInput)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent event) {
                        CharSequence query = event.text();
                        Logger.debug("search_debug", "query = " + query);
                        clearButton.setVisibility(query.length() > 0 ? View.VISIBLE : View.GONE);
                        searchQuery = query.toString();
                        // An empty query shows the cached recommendations if there are any, and
                        // otherwise loads them unless a load is already running; a non-empty query
                        // starts a fresh search.
                        if (TextUtils.isEmpty(query)) {
                            if (cachedItems == null) {
                                if (!inviting) {
                                    fetchInitialPeople();
                                }
                            } else {
                                // Clearing first removes any search rows before the cached
                                // recommendations go back in.
                                adapter.clearAllItems();
                                adapter.setItems(cachedItems);
                            }
                        } else {
                            refreshData(false);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can stop the text subscription.
                        queryDisposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        searchInput.setHint(R.string.invite_to_chat_hint);
        // super.onViewCreated is never called here, so the refresh layout, list, adapter,
        // listeners and searchType are all set up in this method.
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        DividerDecoration decoration = new DividerDecoration(getContext());
        recyclerView.addItemDecoration(decoration);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLayoutManager(view, savedInstanceState));
        adapter = createAdapter(view, savedInstanceState);
        recyclerView.setAdapter(adapter);
        // recyclerScrollListener comes from the paging base; the second listener hides the
        // keyboard as soon as the user starts dragging the list.
        recyclerView.addOnScrollListener(recyclerScrollListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(getContext(), InviteToChatFragment.this.recyclerView.getWindowToken());
                }
            }
        });
        searchType = getSearchType();
        // Opens the keyboard on the search field once the list is in place, so typing can begin at
        // once.
        KeyboardUtils.showKeyboardOnFocus(getContext(), searchInput);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the debounced text subscription so it no longer touches this view's widgets.
        queryDisposable.dispose();
    }

    @Override
    protected String getScreenName() {
        return "InviteToChat";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_simple;
    }


    @Override
    protected void reportExposure() {
        super.reportExposure();
        // Logs one exposure event for each visible item whose data is a ZHObject, giving its
        // adapter position and the total item count; items with other data are skipped.
        List<BaseAdapter2.AdapterItem> visibleItems = getVisibleItems();
        if (visibleItems != null) {
            for (BaseAdapter2.AdapterItem item : visibleItems) {
                Object obj = item.getData();
                if (obj instanceof ZHObject) {
                    FeedAnalyticsHelper.logZaExposureEvent(Module.Type.UserItem,
                            adapter.getPositionOfData(obj),
                            Module.Type.SearchResultList,
                            adapter.getItemCount(),
                            (ZHObject) obj);
                }
            }
        }
    }

    @Override
    protected void refreshIfNeeded() {
        // Here the automatic refresh loads recommendations instead of doing nothing as in the base
        // class.
        fetchInitialPeople();
    }

    @Override
    protected int getToolbarStyle() {
        return R.layout.system_bar_container_gray;
    }

    @Override
    protected boolean shouldShowWarning() {
        return false;
    }

    @Override
    protected String getSearchType() {
        return "people";
    }

    @Override
    protected BaseAdapter2 createAdapter(View view, Bundle savedInstanceState) {
        BaseAdapter2 adapter = super.createAdapter(view, savedInstanceState);
        adapter.setItemBindCallback(new BaseAdapter2.ItemBindCallback() {
            @Override
            public void onBind(BaseAdapter2.ItemViewHolder viewHolder, int position) {
                // Other holder types are left as the adapter bound them. For invite rows, the
                // button is hidden without invite text; otherwise it shows the invited state when
                // the person's id is in invitedIds.
                if (viewHolder instanceof InviteHolder) {
                    if (TextUtils.isEmpty(inviteText)) {
                        ((InviteHolder) viewHolder).setInviteVisible(false);
                    } else {
                        ((InviteHolder) viewHolder).setInviteVisible(true);
                        ((InviteHolder) viewHolder).setInvited(invitedIds.contains(((People) ((InviteHolder) viewHolder).getData()).id));
                    }
                }
            }
        });
        adapter.setItemClickListener(this);
        return adapter;
    }

    @Override
    protected List buildItems(SearchResultNewAPIWithWarning result) {
        // Search pages become people rows through toSearchItems.
        return toSearchItems(result);
    }

    private List<BaseAdapter2.AdapterItem> toPeopleItems(PeopleList peopleList) {
        List<BaseAdapter2.AdapterItem> adapterItems = new ArrayList<>();
        if (peopleList != null && peopleList.data != null) {
            for (People people : peopleList.data) {
                // The signed-in user is left out of the recommendations.
                if (!AccountManager.getInstance().isCurrentPeople(people)) {
                    BaseAdapter2.AdapterItem adapterItem = ConversationViewHolders.createPeopleItem(people);
                    adapterItems.add(adapterItem);
                }
            }
        }
        return adapterItems;
    }

    protected List<BaseAdapter2.AdapterItem> toSearchItems(SearchResultNewAPIWithWarning searchResult) {
        List<BaseAdapter2.AdapterItem> adapterItems = new ArrayList<>();
        if (searchResult != null && searchResult.data != null) {
            for (ZHObject object : searchResult.data) {
                if (object instanceof SearchResult) {
                    // Each SearchResult wraps its payload in data, which is converted to People,
                    // and entries of other types are skipped. For example, three SearchResults and
                    // one other object give three rows.
                    BaseAdapter2.AdapterItem adapterItem = ConversationViewHolders.createPeopleItem(ZHObject.to(
                            ((SearchResult) object).data, People.class));
                    adapterItems.add(adapterItem);
                }
            }
        }
        return adapterItems;
    }

    private void fetchInitialPeople() {
        inviting = true;
        // Both success and error clear inviting. A failed or unsuccessful response leaves
        // cachedItems null, so the next empty query tries again.
        inviteService.getRecommended().compose(bindLifecycleAndScheduler()).subscribe(response -> {
            inviting = false;
            if (response.isSuccessful()) {
                onPeopleLoaded((PeopleList) response.body());
            }
        }, throwable -> inviting = false);
    }

    private void onPeopleLoaded(PeopleList peopleList) {
        if (peopleList != null && peopleList.data != null) {
            // The cache is filled only once; later recommendation responses do not change it.
            if (cachedItems == null) {
                cachedItems = new ArrayList<>();
                List<BaseAdapter2.AdapterItem> items = toPeopleItems(peopleList);
                cachedItems.addAll(items);
            }
            // Recommendations are shown only while there is no query and the list is empty, so a
            // late response does not replace search results.
            if (TextUtils.isEmpty(searchQuery) && adapter.getItemCount() == 0) {
                adapter.setItems(cachedItems);
            }
        }
    }

    @Override
    public void onItemChildClick(View view, BaseAdapter2.ItemViewHolder<People> viewHolder) {
        int id = view.getId();
        if (id == R.id.btn_share && viewHolder instanceof InviteHolder) {
            People people = viewHolder.getData();
            // Skips people already invited or in flight, and the phone-binding check can stop the
            // invite. The id is added before the request, so a second quick tap does nothing.
            if (!invitedIds.contains(people.id) && BindPhoneHelper.checkBindPhone(getHostActivity())) {
                ((InviteHolder) viewHolder).setInviting(true);
                invitedIds.add(people.id);
                // A successful response leaves the id in invitedIds, so the row stays invited
                // across rebinds.
                inviteService.invite(people.id, inviteText).compose(bindLifecycleAndScheduler()).subscribe(response -> {
                    if (!response.isSuccessful()) {
                        onInviteFailed((InviteHolder) viewHolder, people.id, response.errorBody());
                    }
                }, throwable -> onInviteFailed((InviteHolder) viewHolder, people.id, null));
            }
        }
    }

    private void onInviteFailed(InviteHolder holder, String peopleId, ResponseBody errorBody) {
        // Reverts the early state change: the button leaves its inviting state and the id is
        // removed so the person can be invited again. errorBody is null when the request threw,
        // and the fixed message is passed along with it.
        holder.setInviting(false);
        invitedIds.remove(peopleId);
        String errorMsg = getString(R.string.error_invite_to_chat_failed);
        ToastUtils.showError(getContext(), errorBody, errorMsg);
    }

    @Override
    protected void loadPage(Paging paging) {
        // Without a paging object there is no next URL to follow.
        if (paging == null) {
            return;
        }
        // Cancels the previous page or search request before starting a new one.
        DisposableUtils.dispose(pagingRequest);
        if (!TextUtils.isEmpty(searchQuery)) {
            // Only search results page further; while the recommendations are showing, nothing
            // more is loaded.
            Analytics.action(Action.Type.RollForMore).build();
            pagingRequest = searchService.fetchNext(paging.getNext()).compose(bindLifecycleAndScheduler()).subscribe(response -> {
                // A next page is shown only while a query is still active and the list isn't
                // empty.
                if (response.isSuccessful() && !TextUtils.isEmpty(searchQuery) && adapter.getItemCount() != 0) {
                    showRefreshResult((SearchResultNewAPIWithWarning) response.body());
                }
            }, throwable -> {
                if (!TextUtils.isEmpty(searchQuery)) {
                    showRefreshError((Throwable) throwable);
                }
            });
        }
    }

    @Override
    protected void refreshData(boolean enableDidShow) {
        DisposableUtils.dispose(pagingRequest);
        if (enableDidShow) {
            // A full refresh forgets the previous search correction; refreshes driven by the query
            // keep it.
            searchCorrection = null;
        }
        // Every refresh restarts from the first page: pageOffset returns to 0 and the request uses
        // startPage.
        pageOffset = 0;
        if (TextUtils.isEmpty(searchQuery)) {
            // An empty query stops the spinner and clears loading without sending any request.
            refreshLayout.setRefreshing(false);
            loading = false;
        } else {
            refreshLayout.setRefreshing(true);
            pagingRequest = searchService.search(startPage, searchType, searchQuery)
                    .compose(bindLifecycleAndScheduler())
                    .subscribe(response -> {
                        if (response.isSuccessful()) {
                            SearchResultNewAPIWithWarning searchResult = (SearchResultNewAPIWithWarning) response.body();
                            // shouldShowWarning returns false in this class, so a warning response
                            // leaves warningMissing as it was. A warning response right after a
                            // warning-free one therefore still shows its results, because
                            // warningMissing stays true.
                            if (searchResult.warningSearch != null) {
                                if (shouldShowWarning()) {
                                    if (searchResult.warningSearch.more != null && searchMoreFlag) {
                                        warningMissing = false;
                                        searchMoreFlag = false;
                                    } else if (searchResult.warningSearch.more == null && searchNoMoreFlag) {
                                        warningMissing = false;
                                        searchNoMoreFlag = false;
                                    } else {
                                        toSearchItems(searchResult);
                                    }
                                }
                            } else {
                                warningMissing = true;
                            }
                            // Results are shown (through toSearchItems) only when the response had
                            // no warning and the query is still active; otherwise refreshing and
                            // loading are cleared.
                            if (!TextUtils.isEmpty(searchQuery) && warningMissing) {
                                showResult(searchResult);
                            } else {
                                refreshLayout.setRefreshing(false);
                                loading = false;
                            }
                        }
                    }, throwable -> {
                        // An error is shown only while a query is active; if the box was cleared
                        // in the meantime, only the spinner and loading state are reset.
                        if (!TextUtils.isEmpty(searchQuery)) {
                            showError(throwable);
                        } else {
                            refreshLayout.setRefreshing(false);
                            loading = false;
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.up:
                popBack();
                break;
            case R.id.clear:
                // Setting the text to empty fires a change event, which after the debounce brings
                // the recommendations back.
                searchInput.setText(null);
                KeyboardUtils.showKeyboardOnFocus(getContext(), searchInput);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // The search key only closes the keyboard, since searching is driven by text
                // changes; returning true consumes the action.
                KeyboardUtils.hideKeyboard(getContext(), searchInput.getWindowToken());
                return true;
        }
        return false;
    }

    @Override
    public boolean handleBack() {
        // Returning false leaves back handling to the default behaviour.
        return false;
    }
}
