package com.zhihu.android.lite.fragment.chat;

import android.os.Bundle;
import android.support.design.widget.q;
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

import java.util.ArrayList;
import java.util.List;

public class InboxFragment extends BaseConversationFragment implements q.b_2 {

    private ChatService chatService;
    private View addContainer;

    @Override
    public boolean aM() {
        return true;
    }

    @Override
    protected String ao() {
        return "Inbox";
    }

    @Override
    public View c(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        addContainer = view.findViewById(R.id.btn_add_container);
        addContainer.setOnClickListener(v -> openInviteChat());
        return view;
    }

    private void openInviteChat() {
        a_(InviteToChatFragment.buildIntent());
        ZhihuRouter.openUrl(q(), "zhihu://invite_to_chat");
    }

    @Override
    public void F() {
        super.F();

        if (r() instanceof ActivityCallbacks) {
            ((ActivityCallbacks) r()).b(this);
        }

        // onVisible is called only when B() is false and the activity implements
        // ActivityCallbacks.
        if (!B() && r() instanceof ActivityCallbacks) {
            onVisible();
        }
    }

    @Override
    public void G() {
        super.G();

        // This unregisters what F() registered, through the same ActivityCallbacks check.
        if (r() instanceof ActivityCallbacks) {
            ((ActivityCallbacks) r()).a(this);
        }
    }

    private void onVisible() {
    }

    @Override
    public void c(boolean isVisible) {
        super.c(isVisible);

        // onVisible runs when the flag is false, the reverse of what the parameter name suggests.
        if (!isVisible) {
            onVisible();
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        r(false);
    }

    @Override
    public void a(SystemBar systemBar, Bundle savedInstanceState) {
        super.a(systemBar, savedInstanceState);
    }

    @Override
    protected void a(RecyclerView recyclerView) {
        super.a(recyclerView);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // Conversation, MenuItemInfo and RefreshEvent events from the shared bus come through this
        // one subscription.
        RxBus.a().b()
                .a(d())
                .a(d.c.a.b.a_2.a())
                .c(value -> {
                    if (value instanceof Conversation) {
                        onConversationUpdated((Conversation) value);
                    } else if (value instanceof MenuItemInfo) {
                        onMenuItemClicked((MenuItemInfo) value);
                    } else if (value instanceof RefreshEvent) {
                        n(false);
                    }
                });

        a(false);
    }

    public void onConversationUpdated(Conversation conversation) {
        List<AdapterItem> items = adapter.h();
        // Items is the adapter's live list; the loop breaks right after removing or updating, so
        // the list is never changed while iteration goes on.
        for (AdapterItem item : items) {
            Object data = item.b();
            if (!(data instanceof Conversation)) {
                continue;
            } else {
                Conversation theItem = (Conversation) data;
                // Matching goes through Conversation.equals, not the id field compared in
                // onMenuItemClicked.
                if (theItem.equals(conversation)) {
                    // A null snippet drops the row; any other value updates the matching row in
                    // place.
                    if (conversation.snippet == null) {
                        adapter.a(item);
                        // Runs after every removal, in both places that remove a row.
                        bm();
                    } else {
                        theItem.snippet = conversation.snippet;
                        theItem.updatedTime = conversation.updatedTime;
                        theItem.isReplied = conversation.isReplied;
                        // Position is looked up afresh with indexOf on the same list, so it
                        // matches the row just updated.
                        adapter.d(items.indexOf(item));
                    }
                    break;
                }
            }
        }
    }

    public void onMenuItemClicked(MenuItemInfo info) {
        // Only the clear action is handled; every other menu item posted on the bus is ignored
        // here.
        if (info.itemId != R.id.clear) {
            return;
        }
        String convId = info.itemExtras.getString("extra_conversation_id");
        for (AdapterItem item : adapter.h()) {
            Object data = item.b();
            if (!(data instanceof Conversation)) {
                continue;
            }
            final Conversation theItem = (Conversation) data;
            // ConvId may be null if the extra is missing; calling equals on theItem.id then just
            // yields no match.
            if (theItem.id.equals(convId)) {
                // The service is created on first use and kept for later clear actions.
                if (chatService == null) {
                    chatService = NetworkUtils.createService(ChatService.class);
                }
                // Both callbacks are empty, so the row is removed at once whether or not the
                // request succeeds.
                chatService.c(theItem.participant.id)
                        .a(ba())
                        .a(response -> {
                        }, error -> {
                        });
                adapter.a(item);
                bm();
                break;
            }
        }
    }

    @Override
    protected void au() {
        // This path posts one item from aw() on the recycler view, then turns off pull-to-refresh
        // and hides the add button; the other path goes to the base class.
        if (AccountHelper.isLoggedIn()) {
            recyclerView.post(() -> {
                AdapterItem item = ConversationViewHolders.a(aw());
                adapter.a(new AdapterItem[]{item});
            });
            refreshLayout.setEnabled(false);
            addContainer.setVisibility(View.GONE);
        } else {
            super.au();
        }
    }

    @Override
    protected List c(ZHObjectList zhObjectList) {
        return a((ConversationList) zhObjectList);
    }

    @Override
    protected List<AdapterItem> a(ConversationList conv) {
        List<AdapterItem> newItems = new ArrayList<>();
        // A null list, null data or empty data all yield an empty list, never null.
        if (conv != null && conv.data != null && conv.data.size() > 0) {
            for (Conversation c : conv.data) {
                newItems.add(ConversationViewHolders.a(c));
            }
        }
        return newItems;
    }

    @Override
    protected void a(boolean isRefresh) {
        conversationService.a()
                .a(aZ())
                .a(response -> {
                    if (response.c()) {
                        a((ZHObjectList) response.d());
                    } else {
                        a(response.e());
                    }
                    // This reads response.d() on both success and failure, so the cast value may
                    // be null; the check below covers that.
                    ConversationList currentData = (ConversationList) response.d();
                    // The badge flag is true only when data exists and newCount is above zero, so
                    // a failed load sends false.
                    RxBus.a().a(new TabSwitchEvent(NotificationCenterFragment.class.getName(), (currentData != null && currentData.newCount > 0), 1));
                }, error -> {
                    a(error);
                });
    }

    @Override
    protected void a(Paging paging) {
        String url;
        // If getNextAfterId throws IllegalArgumentException, the next link and the exception are
        // reported and no request is made.
        try {
            url = paging.getNextAfterId();
        } catch (IllegalArgumentException e) {
            CrashReporter.a(paging.getNext());
            CrashReporter.a(e);
            return;
        }
        conversationService.a(url)
                .a(aZ())
                .a(response -> {
                    if (response.c()) {
                        b((ZHObjectList) response.d());
                    } else {
                        b(response.e());
                    }
                }, error -> {
                    b(error);
                });
    }

    @Override
    protected AdapterItem p(boolean isLocked) {
        // Both states share the same title, retry and login actions; the locked one uses the 404
        // image and -1 for the subtitle, the other uses its own subtitle.
        if (isLocked) {
            return ConversationViewHolders.a(
                    new EmptyHolder2.EmptyState(
                            q(),
                            R.drawable.bg_error_404,
                            R.string.empty_no_message,
                            -1,
                            AccountHelper.isLoggedIn(),
                            view -> {
                                // The retry action is the same in both states: clear the adapter,
                                // show the spinner, then call n(true).
                                adapter.i();
                                refreshLayout.setRefreshing(true);
                                n(true);
                            },
                            view -> AccountHelper.checkLogin(aO(), BaseFragmentActivity.captureDrawingCache((View) view))
                    )
            );
        }
        return ConversationViewHolders.a(
                new EmptyHolder2.EmptyState(
                        q(),
                        R.drawable.bg_empty_message,
                        R.string.empty_no_message,
                        R.string.empty_no_message_sub,
                        AccountHelper.isLoggedIn(),
                        view -> {
                            adapter.i();
                            refreshLayout.setRefreshing(true);
                            n(true);
                        },
                        view -> AccountHelper.checkLogin(aO(), BaseFragmentActivity.captureDrawingCache((View) view))
                )
        );
    }

    @Override
    public void a(q.e_2 tab) {

    }

    @Override
    public void b(q.e_2 tab) {

    }

    @Override
    public void c(q.e_2 tab) {

    }

    /**
     * This is a marker type posted on the bus; receiving one calls n(false).
     */
    public static class RefreshEvent {

    }
}
