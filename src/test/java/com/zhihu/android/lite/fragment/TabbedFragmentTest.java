/*
 * Opens the notification centre by its in-app URL through InviteToChatTest.open. It checks the two
 * tab titles, tab switching through the ViewPager, and the red dot the inbox sets on its own tab.
 * To change the unread state, the server's chat_messages table is edited under its lock. A refresh
 * is then fired through SwipeRefreshLayout's private listener, and InviteToChatTest.settle lets
 * the resulting work finish before the dot is read again.
 */
package com.zhihu.android.lite.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.chat.InboxFragment;
import com.zhihu.android.lite.fragment.chat.InviteToChatTest;
import com.zhihu.android.lite.fragment.notification.NotificationCenterFragment;
import com.zhihu.android.lite.fragment.notification.NotificationListFragment;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.testing.AppStart;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;

/** The notification centre, a tabbed screen: its tabs, a switch, and the inbox's red dot on its tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TabbedFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void startApp() throws Exception {
        // Same start and sign-in as the other screen tests; stopApp undoes them in reverse order.
        AppStart.start(backend);
        PeopleListsTest.signIn();
    }

    @After
    public void stopApp() {
        AccountManager.getInstance().removeAccount();
        AppStart.stop();
    }

    private static String title(View tab) {
        // Throws NullPointerException if a tab view lacks the title view, which fails the test.
        return ((TextView) tab.findViewById(R.id.tab_item_title)).getText().toString();
    }

    @Test
    public void showsItsTabsSwitchesPagesAndTheInboxSetsTheRedDotOfItsTab() throws Exception {
        HostActivity activity = InviteToChatTest.open(backend, "zhihu://notification");
        NotificationCenterFragment centre = (NotificationCenterFragment) activity.getCurrentDisplayFragment();
        assertEquals(2, centre.tabLayout.getTabCount());
        assertEquals("通知", title(centre.tabLayout.getTabView(0)));
        assertEquals("私信", title(centre.tabLayout.getTabView(1)));
        // The fragment's string is the failure message, naming what was shown instead.
        assertTrue(String.valueOf(centre.getCurrentFragment()), centre.getCurrentFragment() instanceof NotificationListFragment);

        // The inbox, loaded beside the first page, has an unread conversation: its tab shows the dot.
        View redDot = centre.tabLayout.getTabView(1).findViewById(R.id.red_dot);
        assertEquals(View.VISIBLE, redDot.getVisibility());
        assertEquals(View.GONE, centre.tabLayout.getTabView(0).findViewById(R.id.red_dot).getVisibility());

        // Selecting the tab must move the pager; settle lets the switch and the inbox's work
        // finish.
        centre.tabLayout.getTabAt(1).select();
        InviteToChatTest.settle(backend);
        assertEquals(1, centre.viewPager.getCurrentItem());
        InboxFragment inbox = (InboxFragment) centre.getCurrentFragment();

        // Read elsewhere, the messages leave nothing new: a pull on the inbox clears the dot.
        synchronized (backend.server()) {
            // Marks every message read, leaving no unread conversation for the next load.
            for (JsonNode message : backend.server().table("chat_messages")) {
                ((ObjectNode) message).put("read", true);
            }
        }
        // Depth-first search of the inbox's view tree for the first SwipeRefreshLayout.
        SwipeRefreshLayout refresh = find(inbox.getView(), SwipeRefreshLayout.class);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        InviteToChatTest.settle(backend);
        assertEquals(View.GONE, redDot.getVisibility());
    }

    /**
     * Depth-first, with children in order. The instanceof test in the loop makes a leaf that is
     * not a ViewGroup end the loop at once and return null.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            V found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
