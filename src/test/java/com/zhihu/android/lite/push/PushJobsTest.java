/*
 * Runs push from a full app start: AppStart.start(backend) brings up the application, which
 * registers its push channels. deliver() broadcasts a channel's message action with a JSON
 * payload, and the app turns it into a notification, a report row on the backend server, or a
 * direct screen launch. Tests then send the notification's content intent and check which activity
 * and fragment open with which arguments. One test reads back the analytics entries, and the last
 * checks channel subscriptions. The app and notification shadow are created fresh for each test,
 * and the account and app are torn down afterwards.
 */
package com.zhihu.android.lite.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.fragment.webview.WebViewFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.cloudid.CloudIDHelper;
import com.zhihu.android.data.analytics.LogDatabaseManager;
import com.zhihu.android.data.analytics.db.LogRecord;
import com.zhihu.android.lite.app.MainActivity;
import com.zhihu.android.lite.fragment.chat.ChatFragment;
import com.zhihu.android.lite.fragment.notification.NotificationCenterFragment;
import com.zhihu.android.lite.util.InterestZoneUtils;
import com.zhihu.android.push.VendorChannelStandIn;
import com.zhihu.android.resources.ResourceIds;
import com.zhihu.android.testing.AppStart;
import com.zhihu.android.testing.BackendRule;
import com.zhihu.za.proto.LaunchInfo;
import com.zhihu.za.proto.ZaLogEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Push from the program's start: MainApplication registers the push channels, a vendor channel
 * delivers a push, the app shows it as a notification, and a tap on it opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushJobsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void startApp() throws Exception {
        app = AppStart.start(backend);
        // The InterestZoneUtils first-use flag is stored as false before each test, so screens
        // that check it see it as already used.
        PreferenceHelper.INSTANCE.putBoolean(InterestZoneUtils.getFirstUseKey(), false);
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void stopApp() {
        AccountManager.getInstance().removeAccount();
        AppStart.stop();
    }

    /**
     * The broadcast action is built from the channel name, and the push rides in EXTRA_PAYLOAD.
     * backend.idle() lets the receiver's work and its report request finish before the test reads
     * notifications or tables.
     */
    private void deliver(String channel, String push) {
        app.sendBroadcast(new Intent(VendorChannelStandIn.actionMessage(channel))
                .putExtra(VendorChannelStandIn.EXTRA_PAYLOAD, push));
        backend.idle();
    }

    @Test
    public void anOpenUrlPushIsShownAndItsTapOpensThePageInMain() throws Exception {
        String page = "https://www.zhihu.com/appview/basil";
        deliver("getui", "{\"action\": \"zhihu.intent.action.OPEN_URL\", \"url\": \"zhihu://open_url?url=" + page + "\","
                + " \"title\": \"Basil in winter\", \"message\": \"<b>Keep it</b> by the window\", \"notification_id\": \"n7\","
                + " \"send_at\": 1500000000}");

        // This open-URL push is shown under notification id 2, while the message push in another
        // test is under id 1.
        Notification shown = notifications.getNotification(2);
        assertNotNull(shown);
        assertEquals("Basil in winter", shown.extras.getString(Notification.EXTRA_TITLE));
        // The HTML tags in the message are dropped, leaving only its text.
        assertEquals("Keep it by the window", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        JsonNode report = backend.server().table("push_reports").get(0);
        assertEquals("n7", report.path("notification_id").asText());
        // The report's push_type comes from the pushed action: an OPEN_URL push is reported as
        // open_url.
        assertEquals("open_url", report.path("push_type").asText());

        // Sending the content intent stands for a tap. The activity it starts is only recorded, so
        // MainActivity is built from that intent.
        shown.contentIntent.send();
        backend.idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        backend.idle();
        Fragment top = main.getCurrentDisplayFragment();
        assertTrue(String.valueOf(top), top instanceof WebViewFragment);
        // The web page receives the inner page address, not the app URI that wrapped it.
        assertEquals(page, top.getArguments().getString("url"));
        // The app's launch is logged as one from a notification, with the pushed link, and the
        // first page view after it carries the push.
        LaunchInfo launch = null;
        ZaLogEntry withPush = null;
        for (ZaLogEntry entry : logged()) {
            // Keeps the launch info of the first entry that has a base and ignores later ones. The
            // loop scans server entries before stored ones, as logged() returns them.
            launch = launch == null && entry.base != null ? entry.base.launch : launch;
            // Keeps the first PageShow entry carrying notification data.
            withPush = withPush == null && entry.log_type == ZaLogEntry.LogType.PageShow && entry.extra.notification != null ? entry : withPush;
        }
        assertEquals(LaunchInfo.Source.Notification, launch.source);
        assertEquals("zhihu://open_url?url=" + page, launch.link);
        assertEquals(LaunchInfo.Source.Notification, withPush.base.launch.source);
        assertEquals("n7", withPush.extra.notification.id);
        assertEquals("Basil in winter", withPush.extra.notification.title);
        // send_at from the payload comes back unchanged as the notification's sent timestamp.
        assertEquals(Long.valueOf(1500000000L), withPush.extra.notification.sent_timestamp);
    }

    /** The log entries the app has sent to the log collector or keeps for its next upload. */
    private List<ZaLogEntry> logged() throws Exception {
        List<ZaLogEntry> entries = new ArrayList<>();
        for (JsonNode kept : backend.server().table("za_logs")) {
            entries.add(ZaLogEntry.ADAPTER.decode(Base64.getDecoder().decode(kept.get("entry").asText())));
        }
        for (LogRecord record : LogDatabaseManager.getInstance().loadLogs(100)) {
            entries.add(ZaLogEntry.ADAPTER.decode(record.getData()));
        }
        return entries;
    }

    @Test
    public void aMessagePushGoesToTheMessageChannelAndItsTapOpensTheChatWithItsSender() throws Exception {
        deliver("mipush", "{\"action\": \"zhihu.intent.action.MESSAGE\", \"title\": \"Lin Mu\","
                + " \"message\": \"By the east garden\", \"sender_id\": \"a1b2c3\", \"notification_id\": \"n8\"}");

        Notification shown = notifications.getNotification(1);
        // Message pushes are shown on the "DM" channel.
        assertEquals("DM", shown.getChannelId());
        assertEquals("By the east garden", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Not on wifi, a message is not reported.
        assertEquals(0, backend.server().table("push_reports").size());

        // MainActivity is already running before the tap, so the chat opens inside it and the test
        // reads its current fragment directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shown.contentIntent.send();
        backend.idle();
        Fragment top = main.getCurrentDisplayFragment();
        assertTrue(String.valueOf(top), top instanceof ChatFragment);
        assertEquals("a1b2c3", top.getArguments().getString("extra_participant_id"));
    }

    @Test
    public void aNotificationTheChannelShowedOpensTheNotificationsAtOnce() throws Exception {
        // A click on a notification that the channel itself showed is broadcast straight to the
        // app, which opens the notifications page instead of posting anything.
        app.sendBroadcast(new Intent(VendorChannelStandIn.actionNotificationClicked("getui"))
                .putExtra(VendorChannelStandIn.EXTRA_PAYLOAD, "{\"action\": \"zhihu.intent.action.NOTIFICATION\", \"title\": \"New comment\"}"));
        backend.idle();

        assertEquals(0, notifications.size());
        Intent started = shadowOf(app).getNextStartedActivity();
        ZHIntent opened = started.getParcelableExtra("intent_extra_zhintent");
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(NotificationCenterFragment.class, opened.getTargetClass());
        // The notifications page opens at position 0.
        assertEquals(0, opened.getArguments().getInt("extra_position_id"));
    }

    @Test
    public void aPromotionIsDroppedWhileNotificationsAreOff() {
        // The notification choice preference is off, so the promotion is not shown.
        com.zhihu.android.app.util.PreferenceHelper.setBooleanPref(app, ResourceIds.StringIds.preference_id_notification_choice, false);
        deliver("getui", "{\"action\": \"zhihu.intent.action.PROMOTION\", \"url\": \"zhihu://feed\", \"title\": \"This week\", \"message\": \"Five answers on basil\"}");
        assertEquals(0, notifications.size());
        // Its arrival is reported to the push server all the same.
        assertEquals("promotion", backend.server().table("push_reports").get(0).path("push_type").asText());

        com.zhihu.android.app.util.PreferenceHelper.setBooleanPref(app, ResourceIds.StringIds.preference_id_notification_choice, true);
        deliver("getui", "{\"action\": \"zhihu.intent.action.PROMOTION\", \"url\": \"zhihu://feed\", \"title\": \"This week\", \"message\": \"Five answers on basil\"}");
        // With the preference back on, the same promotion is shown.
        assertEquals(1, notifications.size());
    }

    @Test
    public void eachPromotionShownOpensItsOwnPage() throws Exception {
        String basil = "https://www.zhihu.com/appview/basil";
        String thyme = "https://www.zhihu.com/appview/thyme";
        deliver("getui", "{\"action\": \"zhihu.intent.action.PROMOTION\", \"url\": \"zhihu://open_url?url=" + basil + "\","
                + " \"title\": \"Basil\", \"message\": \"Five answers on basil\"}");
        deliver("getui", "{\"action\": \"zhihu.intent.action.PROMOTION\", \"url\": \"zhihu://open_url?url=" + thyme + "\","
                + " \"title\": \"Thyme\", \"message\": \"Three answers on thyme\"}");
        // Both promotions stay in the tray, so each one was posted under its own id instead of
        // replacing the other.
        List<Notification> shown = notifications.getAllNotifications();
        assertEquals(2, shown.size());
        // Tapping the older promotion opens its page, not the newer one's.
        for (Notification notification : shown) {
            notification.contentIntent.send();
            backend.idle();
            ZHIntent opened = shadowOf(app).getNextStartedActivity().getParcelableExtra("intent_extra_zhintent");
            // The expected page is chosen by the notification's title, so the check holds whatever
            // order getAllNotifications returns.
            assertEquals("Basil".equals(notification.extras.getString(Notification.EXTRA_TITLE)) ? basil : thyme,
                    opened.getArguments().getString("url"));
        }
    }

    /**
     * Collects what fetchChannels emits once the backend is idle and returns the first value. It
     * throws IndexOutOfBoundsException if nothing was emitted by then.
     */
    private boolean fetchChannels() {
        List<Boolean> subscribed = new ArrayList<>();
        PushManager.fetchChannels(app).subscribe(subscribed::add);
        backend.idle();
        return subscribed.get(0);
    }

    @Test
    public void theEveryDayChoiceChannelIsSubscribedOnThePushServerAndFetchedBack() throws Exception {
        // The cloud id arrives in the background. The loop polls up to 100 times, 50 ms apart, so
        // it waits at most about 5 seconds.
        String cloudId = null;
        for (int i = 0; i < 100 && cloudId == null; i++) {
            Thread.sleep(50);
            backend.idle();
            cloudId = CloudIDHelper.getInstance().getCachedCloudId(app);
        }
        assertNotNull(cloudId);

        // Turning the choice off leaves no channel for this cloud id on the server, and fetching
        // reports false. Turning it on makes fetching report true.
        PushManager.updateChannels(app, false);
        backend.idle();
        assertEquals(0, backend.server().data().path("push_channels").path(cloudId).size());
        assertFalse(fetchChannels());

        PushManager.updateChannels(app, true);
        backend.idle();
        assertTrue(fetchChannels());
    }
}
