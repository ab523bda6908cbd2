/*
 * Tests the inbox tab of the notification screen against the in-process backend that BackendRule
 * runs. Each test starts the app and signs in through PeopleListsTest, opens the notification
 * route through InviteToChatTest.open, and finds the InboxFragment with page among nested
 * fragments. It then reads the conversations back out of the list adapter. The backend data holds
 * one conversation, so the tests expect a count of one or, after a delete, zero. Removing the
 * account after each test keeps the shared AccountManager state from carrying into the next test.
 */
package com.zhihu.android.lite.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.bottomsheet.BottomSheetMenuFragment;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.Conversation;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The inbox, the second tab of the notification centre: conversations, unread counts, deleting one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zhihu.android.module.AppHolder.class)
public class InboxTest {

    /**
     * A new rule instance per test; it supplies the server whose tables are inspected and the idle
     * calls that settle() relies on.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void startApp() {
        // Reuses PeopleListsTest's startup so these tests see the same app setup; signing in comes
        // after it.
        new PeopleListsTest().startApp();
        PeopleListsTest.signIn();
    }

    @After
    public void signOut() {
        // AccountManager is a singleton, so without this the signed-in account would leak into
        // later tests in the same process.
        AccountManager.getInstance().removeAccount();
    }

    private InboxFragment openInbox() throws InterruptedException {
        // The route's trailing 1 selects the second pager page, which the two assertions below
        // confirm: two pages, current index 1.
        HostActivity activity = InviteToChatTest.open(backend, "zhihu://notification/1");
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        InboxFragment inbox = page(activity.getSupportFragmentManager().getFragments(), InboxFragment.class);
        // page returns null when nothing matches, so this turns a missing tab into a clear failure
        // rather than a NullPointerException later.
        if (inbox == null) {
            throw new AssertionError("no inbox tab");
        }
        return inbox;
    }

    /**
     * Depth-first search that returns the first fragment of the given type in list order, or null.
     * A fragment that is not the type is searched through its child fragment manager only when it
     * is added, so detached fragments are skipped.
     */
    public static <F extends Fragment> F page(List<Fragment> fragments, Class<F> type) {
        for (Fragment fragment : fragments) {
            F found = type.isInstance(fragment) ? type.cast(fragment)
                    : fragment.isAdded() ? page(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree: the view itself is checked first, then each child in
     * index order, so the first match found on the way down wins; null if none.
     */
    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Keeps only adapter items whose data is a Conversation, skipping any other row kinds; the
     * adapter must be a BaseAdapter2 or the cast fails.
     */
    private static List<Conversation> conversations(InboxFragment inbox) {
        List<Conversation> list = new ArrayList<>();
        for (BaseAdapter2.AdapterItem item : ((BaseAdapter2) inbox.recyclerView.getAdapter()).getItems()) {
            if (item.getData() instanceof Conversation) {
                list.add((Conversation) item.getData());
            }
        }
        return list;
    }

    @Test
    public void inboxTabListsTheConversationsWithTheirUnreadCounts() throws Exception {
        List<Conversation> list = conversations(openInbox());

        // The single conversation from the backend data, with one unread message and no reply.
        assertEquals(1, list.size());
        assertEquals("Lin Mu", list.get(0).participant.name);
        assertEquals("By the east garden", list.get(0).snippet);
        assertEquals(1, list.get(0).unreadCount);
        assertFalse(list.get(0).isReplied);
    }

    @Test
    public void pullToRefreshReloadsTheConversationsAndStopsTheSpinner() throws Exception {
        InboxFragment inbox = openInbox();
        ((BaseAdapter2) inbox.recyclerView.getAdapter()).clearAllItems();
        // The list was emptied first, so finding one conversation after the refresh proves it was
        // fetched again, not left over.
        SwipeRefreshLayout refresh = find(inbox.getView(), SwipeRefreshLayout.class);
        // As a pull does: the spinner is on when the listener is told.
        refresh.setRefreshing(true);
        // Calls the refresh listener directly instead of simulating a swipe gesture.
        inbox.onRefresh();
        InviteToChatTest.settle(backend);

        assertEquals(1, conversations(inbox).size());
        // The fragment must switch the spinner off once the reload completes.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void clearFromTheConversationSheetDeletesTheConversation() throws Exception {
        InboxFragment inbox = openInbox();
        Bundle extras = new Bundle();
        // The conversation id travels in the menu item's extras under this key, as the bottom
        // sheet would send it.
        extras.putString("extra_conversation_id", "a1b2c3");

        // Posting the menu item on RxBus stands in for tapping "clear" in the bottom sheet; the
        // inbox reacts to the event.
        RxBus.getInstance().post(new BottomSheetMenuFragment.MenuItemInfo(R.id.clear, "clear", extras));
        InviteToChatTest.settle(backend);

        assertTrue(conversations(inbox).isEmpty());
        // Besides the list being empty, no stored message may still have the deleted
        // conversation's id as its sender.
        for (JsonNode message : backend.server().table("chat_messages")) {
            assertFalse(message.path("sender_id").asText().equals("a1b2c3"));
        }
    }
}
