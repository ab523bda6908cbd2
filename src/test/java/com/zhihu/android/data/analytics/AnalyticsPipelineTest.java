/*
 * Drives the analytics pipeline end to end under Robolectric. Each test points the log host at the
 * collector of the server that BackendRule runs, sets the realtime and batch switches, runs the
 * initializer and records events through the Analytics builders or AnalyticsCore. It then compares
 * what the collector's za_logs table kept with what the local log database still holds. Entries
 * sent one by one arrive as batch 0, and the first upload of stored entries arrives as batch 1.
 * Tests that need a flush call recordAMinuteLater, and backend.idle() always runs before the
 * tables are read, so that sends started on other threads have landed.
 */
package com.zhihu.android.data.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.data.analytics.db.DatabaseProvider;
import com.zhihu.android.data.analytics.db.LogDao;
import com.zhihu.android.data.analytics.db.LogRecord;
import com.zhihu.android.data.analytics.util.ConfigGate;
import com.zhihu.android.testing.BackendRule;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.LaunchInfo;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.MonitorInfo;
import com.zhihu.za.proto.ZaLogEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The log pipeline as the app starts it (AnalyticsInitializer), with the log host set to the
 * backend stand-in's collector. ZaTracker is run on the host's clock, so that a test can let the
 * minute between its flushes pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.zhihu.android.data.analytics.ZaTracker")
public class AnalyticsPipelineTest {
    /**
     * Supplies the collector's base URL and its kept tables; idle() is called after every step
     * that may send something.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Preferences, the database and the initializer all work on this one application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Both preference edits use commit, which writes synchronously, so init already reads the new
     * values; with apply the initializer could start with the old ones. A logPath the server does
     * not serve, such as missing/api/v1, makes every upload fail. realtime true sends each entry
     * as it is built, and false stores it in the database for a later batch.
     */
    private void start(String logPath, boolean realtime) {
        // The log path is appended to the server's base URL, so it must not start with a slash.
        context.getSharedPreferences(ZaPreferences.PREFS, Context.MODE_PRIVATE).edit()
                .putString(ZaPreferences.KEY_CUSTOM_BASE_URL, backend.server().baseUrl() + logPath).commit();
        context.getSharedPreferences(ConfigGate.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(ConfigGate.KEY_REALTIME, realtime).putBoolean(ConfigGate.KEY_BATCH_UPLOAD, true).commit();
        new AnalyticsInitializer().init(context);
        backend.idle();
    }

    /**
     * Builds three entries in this order: a page view named from a question with id 42, an upvote
     * on a button inside an answer item at index 3, and a card shown for a feed item at index 1.
     */
    private void recordPageActionAndCard() {
        Analytics.view(ScreenNameUtils.buildScreenName("QuestionPage", new AnalyticsContent(ContentType.Type.Question, "42"))).build();
        Analytics.action(Action.Type.Upvote).setElementType(Element.Type.Button)
                .addModuleInfos(new ModuleInfoBuilder(Module.Type.AnswerItem).setIndex(3)).build();
        Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(1)).build();
        backend.idle();
    }

    /**
     * Each kept row holds its batch number and the Base64 of the encoded ZaLogEntry, which the
     * protobuf adapter decodes back.
     */
    private List<ZaLogEntry> received(int batch) throws Exception {
        List<ZaLogEntry> entries = new ArrayList<>();
        for (JsonNode kept : backend.server().table("za_logs")) {
            if (kept.get("batch").asInt() == batch) {
                entries.add(ZaLogEntry.ADAPTER.decode(Base64.getDecoder().decode(kept.get("entry").asText())));
            }
        }
        // Entries are sent on several threads, so they are put back in the order they were built.
        entries.sort((a, b) -> Integer.compare(a.local_increment_id, b.local_increment_id));
        return entries;
    }

    /**
     * Reads at most 100 rows, far more than any test here leaves stored.
     */
    private List<ZaLogEntry> stored() throws Exception {
        List<ZaLogEntry> entries = new ArrayList<>();
        for (LogRecord record : LogDatabaseManager.getInstance().loadLogs(100)) {
            entries.add(ZaLogEntry.ADAPTER.decode(record.getData()));
        }
        return entries;
    }

    /** A minute after the tracker's last flush, the next recorded event flushes the stored entries. */
    private void recordAMinuteLater() {
        // Two minutes rather than one, so the elapsed-time check passes wherever its exact
        // boundary lies.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        // This Refresh is the event that triggers the flush, and it may itself end up stored or
        // sent.
        Analytics.action(Action.Type.Refresh).build();
        backend.idle();
    }

    private static long count(List<ZaLogEntry> entries, ZaLogEntry.LogType type) {
        return entries.stream().filter(entry -> entry.log_type == type).count();
    }

    @Test
    public void eventsBuiltByCallersReachTheCollectorWithTheirLogType() throws Exception {
        // Realtime is on, so all three entries go out as batch 0 and none stay in the database.
        start("api/v1", true);
        recordPageActionAndCard();

        List<ZaLogEntry> entries = received(0);
        assertEquals(3, entries.size());
        assertEquals(0, stored().size());

        ZaLogEntry page = entries.get(0);
        assertEquals(ZaLogEntry.LogType.PageShow, page.log_type);
        // The name QuestionPage becomes question_page, and the question content adds the segment
        // question_42.
        assertEquals("fakeurl://question_page/question_42", page.detail.view.url);

        ZaLogEntry action = entries.get(1);
        assertEquals(ZaLogEntry.LogType.Event, action.log_type);
        assertEquals(Action.Type.Upvote, action.detail.view.action);
        assertEquals(Element.Type.Button, action.detail.view.element);
        assertEquals(Module.Type.AnswerItem, action.detail.view.path.get(0).module);
        assertEquals(Integer.valueOf(3), action.detail.view.path.get(0).index);
        // The action has no page of its own, so it carries the URL of the last page view.
        assertEquals("fakeurl://question_page/question_42", action.detail.view.url);
        assertNotNull(action.base.client);
        // local_increment_id grows by one per entry built, which is also what received sorts on.
        assertEquals(page.local_increment_id + 1, (int) action.local_increment_id);

        // elementBuilder with no element type set yields a CardShow whose element is Card.
        ZaLogEntry card = entries.get(2);
        assertEquals(ZaLogEntry.LogType.CardShow, card.log_type);
        assertEquals(Element.Type.Card, card.detail.view.element);
        assertEquals(Module.Type.FeedItem, card.detail.view.path.get(0).module);
    }

    @Test
    public void entriesStoredWhileRealtimeIsOffAreUploadedAsOneBatchAndDeleted() throws Exception {
        // With realtime off, the three entries wait in the database and nothing reaches the
        // collector.
        start("api/v1", false);
        recordPageActionAndCard();
        assertEquals(3, stored().size());
        assertEquals(0, received(0).size());

        recordAMinuteLater();

        // One batch took the stored entries (and perhaps the ones the flush itself recorded).
        List<ZaLogEntry> batch = received(1);
        assertEquals(1, count(batch, ZaLogEntry.LogType.PageShow));
        assertEquals(1, count(batch, ZaLogEntry.LogType.CardShow));
        // Sorted by id, index 0 is the page view and index 1 is the upvote.
        assertEquals(Action.Type.Upvote, batch.get(1).detail.view.action);
        List<ZaLogEntry> left = stored();
        // Event entries are not checked here, because the Refresh may have been recorded after the
        // flush took its rows.
        assertEquals(0, count(left, ZaLogEntry.LogType.PageShow) + count(left, ZaLogEntry.LogType.CardShow));
    }

    @Test
    public void entriesThatCannotBeSentAreKeptUntilAnUploadSucceeds() throws Exception {
        // The path is not served, so the realtime sends fail and the entries stay stored.
        start("missing/api/v1", true);
        recordPageActionAndCard();
        assertEquals(3, stored().size());

        recordAMinuteLater();

        assertEquals(0, backend.server().table("za_logs").size());
        List<ZaLogEntry> left = stored();
        assertEquals(1, count(left, ZaLogEntry.LogType.PageShow));
        assertEquals(1, count(left, ZaLogEntry.LogType.CardShow));
        // Two Event entries remain: the upvote and the Refresh that triggered the failed flush.
        assertEquals(2, count(left, ZaLogEntry.LogType.Event));
    }

    @Test
    public void aCardIsShownOnceUnlessForced() throws Exception {
        // Three entries are expected: the first card, a card at a different index, and a repeat
        // that forceSend pushes through.
        start("api/v1", true);
        Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(1)).build();
        // The same module at the same index counts as a card already shown, so build produces no
        // entry.
        assertNull(Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(1)).build().getEntry());
        Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(2)).build();
        ((ElementBuilder) Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(1))).forceSend().build();
        backend.idle();
        assertEquals(3, received(0).size());
    }

    @Test
    public void theLevelDecidesWhichBuildersRecord() throws Exception {
        // The level is read when each builder builds. NONE drops even an action, MINIMAL keeps the
        // Refresh but not a card, STANDARD keeps the card at index 2 but not a Page monitor, and
        // ALL keeps an Event monitor. That leaves exactly three entries, in this order.
        start("api/v1", true);
        Analytics.setLevel(AnalyticsLevel.NONE);
        Analytics.action(Action.Type.Click).build();
        Analytics.setLevel(AnalyticsLevel.MINIMAL);
        Analytics.action(Action.Type.Refresh).build();
        Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(1)).build();
        Analytics.setLevel(AnalyticsLevel.STANDARD);
        Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(2)).build();
        Analytics.monitorInfo(new MonitorInfo.Builder().type(MonitorInfo.Type.Page).build()).build();
        Analytics.setLevel(AnalyticsLevel.ALL);
        Analytics.monitorInfo(new MonitorInfo.Builder().type(MonitorInfo.Type.Event).build()).build();
        backend.idle();

        List<ZaLogEntry> entries = received(0);
        assertEquals(3, entries.size());
        assertEquals(Action.Type.Refresh, entries.get(0).detail.view.action);
        assertEquals(Integer.valueOf(2), entries.get(1).detail.view.path.get(0).index);
        assertEquals(ZaLogEntry.LogType.Monitor, entries.get(2).log_type);
        assertEquals(MonitorInfo.Type.Event, entries.get(2).extra.monitor.type);
    }

    @Test
    public void elementEventsAndLaunchesRecordedOnTheCore() throws Exception {
        // recordLaunch sends nothing by itself, so the share event is the first entry.
        start("api/v1", true);
        AnalyticsCore.getInstance().recordLaunch(LaunchInfo.Source.Scheme, "com.example.browser", "https://www.example.com/question/42");
        // The UrlOption's URL ends up in the entry's extra.link.
        AnalyticsCore.getInstance().recordEvent(Action.Type.Share, Element.Type.Select, Module.Type.ShareCard, null,
                new AnalyticsCore.UrlOption("https://www.example.com/question/42", "com.example.chat"));
        Analytics.view("QuestionPage").build();
        Analytics.view("AnswerPage").build();
        backend.idle();

        List<ZaLogEntry> entries = received(0);
        assertEquals(3, entries.size());
        assertEquals(Action.Type.Share, entries.get(0).detail.view.action);
        assertEquals(Module.Type.ShareCard, entries.get(0).detail.view.path.get(0).module);
        assertEquals("https://www.example.com/question/42", entries.get(0).extra.link.url);
        // The launch is reported by the next page view, and only once.
        assertEquals(LaunchInfo.Source.Scheme, entries.get(1).base.launch.source);
        assertEquals("https://www.example.com/question/42", entries.get(1).base.launch.link);
        assertNull(entries.get(2).base.launch);
    }

    @Test
    public void theLogTableIsTrimmedToItsRowLimitOldestFirst() throws Exception {
        // Uploads fail and realtime is off, so the flush below can only trim the table.
        start("missing/api/v1", false);
        LogDao dao = DatabaseProvider.getInstance().getDatabase(context).logDao();
        // One transaction around all the inserts commits them together instead of one by one.
        DatabaseProvider.getInstance().getDatabase(context).getWritableDatabase().beginTransaction();
        // 10003 rows with timestamps 0 to 10002 are three more than the limit.
        for (int i = 0; i < 10003; i++) {
            LogRecord record = new LogRecord();
            record.setTimestamp(i);
            record.setData(new byte[]{1});
            dao.insert(record);
        }
        DatabaseProvider.getInstance().getDatabase(context).getWritableDatabase().setTransactionSuccessful();
        DatabaseProvider.getInstance().getDatabase(context).getWritableDatabase().endTransaction();

        // Without a context, flushLogs returns false and leaves the table alone.
        assertEquals(false, LogUploader.flushLogs(null));
        assertEquals(true, LogUploader.flushLogs(context));

        // Trimming drops the three oldest rows, timestamps 0, 1 and 2, so the oldest row left has
        // timestamp 3.
        assertEquals(10000, dao.count());
        assertEquals(3, dao.load(1).get(0).getTimestamp());
    }
}
