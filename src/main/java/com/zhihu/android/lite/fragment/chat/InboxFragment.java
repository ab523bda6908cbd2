/*
 * Shows the signed-in user's conversation list and keeps it in step with events from the app-wide
 * RxBus. The first page is loaded when the view is created, and later pages are loaded by paging.
 * A `Conversation` on the bus updates or removes its row, a clear-menu action clears that chat on
 * the server and drops the row, and a `RefreshEvent` reloads the list. Guests get a single
 * empty-state row instead of a load. Each first-page response also posts a `TabSwitchEvent` saying
 * whether `newCount` is above zero. The fragment registers as a tab listener only between
 * `onResume` and `onPause`.
 */
package com.zhihu.android.lite.fragment.chat;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.ActivityCallbacks;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.bottomsheet.BottomSheetMenuFragment.MenuItemInfo;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.ui.widget.holder.EmptyHolder2;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.adapter.BaseAdapter2.AdapterItem;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.TabSwitchEvent;
import com.zhihu.android.lite.api.service.ChatService;
import com.zhihu.android.lite.api.model.Conversation;
import com.zhihu.android.lite.api.model.ConversationList;
import com.zhihu.android.lite.fragment.notification.NotificationCenterFragment;
import com.zhihu.android.lite.widget.holder.ConversationViewHolders;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class InboxFragment extends BaseConversationFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Created lazily on the first clear action in `onMenuItemClicked` and then reused for later
     * clears.
     */
    private ChatService chatService;
    /**
     * Set in `createContent`; `refreshIfNeeded` dereferences it, so it relies on the content view
     * having been created first.
     */
    private View addContainer;

    @Override
    public boolean canSwipeBack() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return "Inbox";
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        addContainer = view.findViewById(R.id.btn_add_container);
        // A tap on the add button opens the invite-to-chat screen through `startFragment`.
        addContainer.setOnClickListener(v -> openInviteChat());
        return view;
    }

    private void openInviteChat() {
        startFragment(InviteToChatFragment.buildIntent());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the removal in `onPause`, so the activity holds this listener only while the
        // fragment is resumed.
        if (getActivity() instanceof ActivityCallbacks) {
            ((ActivityCallbacks) getActivity()).addOnTabSelectedListener(this);
        }

        // onVisible is called only when isHidden() is false and the activity implements
        // ActivityCallbacks.
        if (!isHidden() && getActivity() instanceof ActivityCallbacks) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // This unregisters what onResume registered, through the same ActivityCallbacks check.
        if (getActivity() instanceof ActivityCallbacks) {
            ((ActivityCallbacks) getActivity()).removeOnTabSelectedListener(this);
        }
    }

    private void onVisible() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // onVisible runs when the fragment is shown again.
        if (!hidden) {
            onVisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(false);
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
    }

    @Override
    protected void onRecyclerViewReady(RecyclerView recyclerView) {
        super.onRecyclerViewReady(recyclerView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // `bindToLifecycle` ends the subscription with the fragment, and `observeOn(mainThread)`
        // is needed because every branch changes the adapter or its views.
        RxBus.getInstance().toObservable()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (value instanceof Conversation) {
                        onConversationUpdated((Conversation) value);
                    } else if (value instanceof MenuItemInfo) {
                        onMenuItemClicked((MenuItemInfo) value);
                    } else if (value instanceof RefreshEvent) {
                        refresh(false);
                    }
                });

        // Loads the first page once the view and the base class's list exist.
        refreshData(false);
    }

    /**
     * Finds the first adapter row whose `Conversation` equals the incoming one, using
     * `Conversation.equals`. A null snippet removes that row; otherwise the snippet, time and
     * replied flag are copied onto the row's own object and that position is redrawn. For example,
     * a match at index 2 of 5 leads to `notifyItemChanged(2)`. If nothing matches, nothing
     * changes.
     */
    public void onConversationUpdated(Conversation conversation) {
        List<AdapterItem> items = adapter.getItems();
        for (AdapterItem item : items) {
            Object data = item.getData();
            if (!(data instanceof Conversation)) {
                continue;
            } else {
                Conversation theItem = (Conversation) data;
                if (theItem.equals(conversation)) {
                    // A null snippet means the row goes away; `refreshIfEmpty` follows because the
                    // removal may have left the list empty.
                    if (conversation.snippet == null) {
                        adapter.removeItem(item);
                        refreshIfEmpty();
                    } else {
                        // The instance the adapter already holds is mutated rather than replaced,
                        // so the row keeps its data object.
                        theItem.snippet = conversation.snippet;
                        theItem.updatedTime = conversation.updatedTime;
                        theItem.isReplied = conversation.isReplied;
                        adapter.notifyItemChanged(items.indexOf(item));
                    }
                    // Stops at the first match, so at most one row is touched and the loop never
                    // continues after a removal.
                    break;
                }
            }
        }
    }

    public void onMenuItemClicked(MenuItemInfo info) {
        // Only the clear action is handled here; every other menu item is ignored.
        if (info.itemId != R.id.clear) {
            return;
        }
        // If no row has this id, the loop ends without a request or a removal.
        String convId = info.itemExtras.getString("extra_conversation_id");
        for (AdapterItem item : adapter.getItems()) {
            Object data = item.getData();
            if (!(data instanceof Conversation)) {
                continue;
            }
            final Conversation theItem = (Conversation) data;
            if (theItem.id.equals(convId)) {
                if (chatService == null) {
                    chatService = NetworkUtils.createService(ChatService.class);
                }
                // The server call uses the participant's id, not the conversation id, and its
                // result is not waited on: the row is removed straight after the request is made.
                chatService.clearMessages(theItem.participant.id)
                        .compose(bindLifecycleAndScheduler())
                        .subscribe(response -> {
                        }, error -> {
                        });
                adapter.removeItem(item);
                refreshIfEmpty();
                break;
            }
        }
    }

    @Override
    protected void refreshIfNeeded() {
        // This path posts one item from createEmptyView() on the recycler view, then turns off
        // pull-to-refresh and hides the add button; the other path goes to the base class.
        if (AccountHelper.isGuest()) {
            recyclerView.post(() -> {
                AdapterItem item = ConversationViewHolders.createEmptyItem(createEmptyView());
                adapter.addItems(item);
            });
            refreshLayout.setEnabled(false);
            addContainer.setVisibility(View.GONE);
        } else {
            super.refreshIfNeeded();
        }
    }

    @Override
    protected List buildItems(ZHObjectList zhObjectList) {
        // The cast assumes the paged list from this fragment's service is always a
        // `ConversationList`.
        return toConversationItems((ConversationList) zhObjectList);
    }

    @Override
    protected List<AdapterItem> toConversationItems(ConversationList conv) {
        List<AdapterItem> newItems = new ArrayList<>();
        // A null list, null data or empty data each give an empty result rather than an error.
        if (conv != null && conv.data != null && conv.data.size() > 0) {
            for (Conversation c : conv.data) {
                newItems.add(ConversationViewHolders.createConversationItem(c));
            }
        }
        return newItems;
    }

    @Override
    protected void refreshData(boolean isRefresh) {
        // Each response goes to `showResult` or `showErrorResponse`, and then a `TabSwitchEvent`
        // is posted in both cases. A thrown error goes to `showError` and posts no event.
        conversationService.getConversations()
                .compose(bindLifecycleAndScheduler())
                .subscribe(response -> {
                    if (response.isSuccessful()) {
                        showResult(response.body());
                    } else {
                        showErrorResponse(response.errorBody());
                    }
                    // This reads response.body() on both success and failure, so the value may
                    // be null; the check below covers that.
                    ConversationList currentData = response.body();
                    // The flag is true only when a body is present and `newCount > 0`: a
                    // `newCount` of 3 gives true, while 0 or a null body gives false.
                    RxBus.getInstance().post(new TabSwitchEvent(NotificationCenterFragment.class.getName(), (currentData != null && currentData.newCount > 0), 1));
                }, error -> {
                    showError(error);
                });
    }

    @Override
    protected void loadPage(Paging paging) {
        String url;
        // `getNextAfterId` can throw `IllegalArgumentException`; in that case the raw next link is
        // logged, the exception is reported, and no request is sent.
        try {
            url = paging.getNextAfterId();
        } catch (IllegalArgumentException e) {
            CrashReporter.logCrashMessage(paging.getNext());
            CrashReporter.reportException(e);
            return;
        }
        // Later pages report through the `showRefresh*` methods, not the `show*` ones used for the
        // first page.
        conversationService.getConversations(url)
                .compose(bindLifecycleAndScheduler())
                .subscribe(response -> {
                    if (response.isSuccessful()) {
                        showRefreshResult(response.body());
                    } else {
                        showRefreshErrorResponse(response.errorBody());
                    }
                }, error -> {
                    showRefreshError(error);
                });
    }

    @Override
    protected AdapterItem createStateItem(boolean isLocked) {
        // The locked state uses the 404 image and passes -1 where the normal state passes its
        // subtitle string. Both states share the guest flag and a login check that uses this
        // page's URL.
        if (isLocked) {
            return ConversationViewHolders.createEmptyItem(
                    new EmptyHolder2.EmptyState(
                            getContext(),
                            R.drawable.bg_error_404,
                            R.string.empty_no_message,
                            -1,
                            AccountHelper.isGuest(),
                            view -> {
                                // The retry action is the same in both states: clear the adapter,
                                // show the spinner, then call refresh(true).
                                adapter.clearAllItems();
                                refreshLayout.setRefreshing(true);
                                refresh(true);
                            },
                            view -> AccountHelper.checkLogin(getPageUrl(), BaseFragmentActivity.fromView(view))
                    )
            );
        }
        return ConversationViewHolders.createEmptyItem(
                new EmptyHolder2.EmptyState(
                        getContext(),
                        R.drawable.bg_empty_message,
                        R.string.empty_no_message,
                        R.string.empty_no_message_sub,
                        AccountHelper.isGuest(),
                        view -> {
                            adapter.clearAllItems();
                            refreshLayout.setRefreshing(true);
                            refresh(true);
                        },
                        view -> AccountHelper.checkLogin(getPageUrl(), BaseFragmentActivity.fromView(view))
                )
        );
    }

    /**
     * The tab callbacks arrive only while the fragment is registered, between `onResume` and
     * `onPause`.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * This is a marker type posted on the bus; receiving one calls refresh(false).
     */
    public static class RefreshEvent {

    }
}
