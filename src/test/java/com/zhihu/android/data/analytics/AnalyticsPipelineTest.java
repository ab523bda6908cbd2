package com.zhihu.android.data.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.zhihu.android.data.analytics.db.LogRecord;
import com.zhihu.android.data.analytics.util.ConfigGate;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.ZaLogEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsPipelineTest {
    private Context context;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(ConfigGate.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(ConfigGate.KEY_REALTIME, false).commit();
        new AnalyticsInitializer().init(context);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private List<ZaLogEntry> stored() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        List<ZaLogEntry> entries = new ArrayList<>();
        for (LogRecord record : LogDatabaseManager.getInstance().loadLogs(100)) {
            entries.add(ZaLogEntry.ADAPTER.decode(record.getData()));
        }
        return entries;
    }

    @Test
    public void eventsBuiltByCallersAreRecordedWithTheirLogType() throws Exception {
        Analytics.view(ScreenNameUtils.buildScreenName("QuestionPage", new AnalyticsContent(ContentType.Type.Question, "42"))).build();
        Analytics.action(Action.Type.Upvote).setElementType(Element.Type.Button)
                .addModuleInfos(new ModuleInfoBuilder(Module.Type.AnswerItem).setIndex(3)).build();
        Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(1)).build();

        List<ZaLogEntry> entries = stored();
        assertEquals(3, entries.size());

        ZaLogEntry page = entries.get(0);
        assertEquals(ZaLogEntry.LogType.PageShow, page.log_type);
        assertEquals("fakeurl://question_page/question_42", page.detail.view.url);

        ZaLogEntry action = entries.get(1);
        assertEquals(ZaLogEntry.LogType.Event, action.log_type);
        assertEquals(Action.Type.Upvote, action.detail.view.action);
        assertEquals(Element.Type.Button, action.detail.view.element);
        assertEquals(Module.Type.AnswerItem, action.detail.view.path.get(0).module);
        assertEquals(Integer.valueOf(3), action.detail.view.path.get(0).index);
        assertEquals("fakeurl://question_page/question_42", action.detail.view.url);
        assertNotNull(action.base.client);

        ZaLogEntry card = entries.get(2);
        assertEquals(ZaLogEntry.LogType.CardShow, card.log_type);
        assertEquals(Element.Type.Card, card.detail.view.element);
    }

    @Test
    public void aCardIsShownOnceUnlessForced() throws Exception {
        Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(1)).build();
        assertNull(Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(1)).build().getEntry());
        Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(2)).build();
        ((ElementBuilder) Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(Module.Type.FeedItem).setIndex(1))).forceSend().build();
        assertEquals(3, stored().size());
    }
}
