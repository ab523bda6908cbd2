/*
 * Opens the notification centre, goes through its settings menu to the per-type settings list,
 * changes one type's scope, then checks both the fake server and the list's subtitle. The menu
 * action goes straight to onOptionsItemSelected with a RoboMenuItem carrying the action id, so no
 * toolbar has to be laid out or tapped. The settings list reference is kept across the visit to
 * the range page and is laid out again at the end. The last assertion therefore reads the row as
 * rebound after the scope changed.
 */
package com.zhihu.android.lite.fragment.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import static com.zhihu.android.lite.fragment.chat.InboxTest.page;
import static com.zhihu.android.lite.fragment.chat.InviteToChatTest.open;
import static com.zhihu.android.lite.fragment.chat.InviteToChatTest.settle;

/** The notification centre's settings: a type's range is changed, saved and shown in the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zhihu.android.module.AppHolder.class)
public class NotificationSettingsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void startApp() {
        // Sign-in is needed because the setting is stored under the signed-in user's id, which the
        // assertion below reads.
        new PeopleListsTest().startApp();
        PeopleListsTest.signIn();
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    @Test
    public void rangeSettingChangesTheScopeAndTheSettingsListKeepsIt() throws Exception {
        HostActivity activity = open(backend, "zhihu://notification");
        NotificationCenterFragment center = page(activity.getSupportFragmentManager().getFragments(), NotificationCenterFragment.class);
        center.onOptionsItemSelected(new RoboMenuItem(R.id.action_notification_settings));
        settle(backend);

        GlobalNotificationSettingsFragment settings = page(activity.getSupportFragmentManager().getFragments(),
                GlobalNotificationSettingsFragment.class);
        assertNotNull(settings);
        RecyclerView list = settings.getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // "member_follow" comes before "comment_me" in the list's fixed order.
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second row, "comment_me" by the order above, and tapping it opens the
        // range page for that type.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(backend);

        NotificationRangeSettingsFragment range = page(activity.getSupportFragmentManager().getFragments(),
                NotificationRangeSettingsFragment.class);
        // Tapping the follow-users choice saves at once; no separate save step follows.
        range.getView().findViewById(R.id.follow_users_container).performClick();
        settle(backend);

        // The server keeps the setting as notification_settings, then the signed-in user's id,
        // then the type, then its scope.
        assertEquals("follow", backend.server().data().path("notification_settings").path("d4e5f6")
                .path("comment_me").path("scope").asText());
        // The list is laid out again so the holder at position 1 shows the subtitle bound after
        // the change.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(activity.getString(R.string.notification_scope_follow),
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.subtitle)).getText().toString());
    }
}
