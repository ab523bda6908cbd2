/*
 * Points the analytics client at the test backend through its custom base URL preference, then
 * calls FeedAnalyticsHelper and reads what the backend stored. Each za_logs row holds one
 * ZaLogEntry as Base64-encoded protobuf, which received() decodes after letting pending work
 * finish. The tests check a click's module path, which is taken from the view tree, and an
 * exposure's module path and content id, type and author id, which are taken from the object
 * shown.
 */
package com.zhihu.android.app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsInitializer;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.ZaPreferences;
import com.zhihu.android.testing.BackendRule;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.ZaLogEntry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedAnalyticsHelperTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // commit() writes synchronously, so the base URL is stored before AnalyticsInitializer
        // reads the preferences on the next line.
        context.getSharedPreferences(ZaPreferences.PREFS, Context.MODE_PRIVATE).edit()
                .putString(ZaPreferences.KEY_CUSTOM_BASE_URL, backend.server().baseUrl() + "api/v1").commit();
        new AnalyticsInitializer().init(context);
        // Waits for the work that init started to end before the test runs.
        backend.idle();
    }

    private List<ZaLogEntry> received() throws Exception {
        // Idles first, so entries still being sent are stored before the table is read.
        backend.idle();
        List<ZaLogEntry> entries = new ArrayList<>();
        // Each row's entry field is standard Base64 of the encoded protobuf bytes; ADAPTER.decode
        // turns them back into a ZaLogEntry.
        for (JsonNode kept : backend.server().table("za_logs")) {
            entries.add(ZaLogEntry.ADAPTER.decode(Base64.getDecoder().decode(kept.get("entry").asText())));
        }
        return entries;
    }

    @Test
    public void aClickOnAFeedCardIsRecordedWithTheModulesAroundIt() throws Exception {
        FrameLayout list = new FrameLayout(context);
        View card = new View(context);
        list.addView(card);
        // Marks the parent as a FeedList layer. The click on the child card is then logged with
        // FeedItem first in the path and the parent's FeedList second, as the assertions below
        // check.
        Analytics.setLayers(list, () -> new ModuleInfoBuilder(Module.Type.FeedList));
        Answer answer = new Answer();
        answer.id = 7;
        Feed feed = new Feed();
        feed.target = answer;
        // The attached info is carried into the entry's extra as attached_info_bytes.
        feed.attachedInfo = "attached-7";

        FeedAnalyticsHelper.logZaClickEvent(card, feed, Action.Type.OpenUrl, Element.Type.Card, null, Module.Type.FeedItem);

        List<ZaLogEntry> entries = received();
        assertEquals(1, entries.size());
        ZaLogEntry click = entries.get(0);
        assertEquals(ZaLogEntry.LogType.Event, click.log_type);
        assertEquals(Action.Type.OpenUrl, click.detail.view.action);
        assertEquals(Module.Type.FeedItem, click.detail.view.path.get(0).module);
        assertEquals(Module.Type.FeedList, click.detail.view.path.get(1).module);
        assertEquals("attached-7", click.extra.attached_info_bytes);
    }

    @Test
    public void anExposureCarriesTheContentOfTheObject() throws Exception {
        People people = new People();
        people.id = "a1b2c3";

        FeedAnalyticsHelper.logZaExposureEvent(Module.Type.UserItem, 2, Module.Type.UserList, 0, people);
        // This second call passes a null object and adds no entry: only one entry is expected
        // afterwards.
        FeedAnalyticsHelper.logZaExposureEvent(Module.Type.UserItem, 2, Module.Type.UserList, 0, null);

        List<ZaLogEntry> entries = received();
        assertEquals(1, entries.size());
        ZaLogEntry shown = entries.get(0);
        assertEquals(ZaLogEntry.LogType.CardShow, shown.log_type);
        assertEquals(Module.Type.UserItem, shown.detail.view.path.get(0).module);
        assertEquals(Integer.valueOf(2), shown.detail.view.path.get(0).index);
        // The content type User follows from the People object, and the content id comes from
        // people.id.
        assertEquals(ContentType.Type.User, shown.extra.module.get(0).card.content.get(0).type);
        assertEquals("a1b2c3", shown.extra.module.get(0).card.content.get(0).id);
    }

    @Test
    public void anExposureOfAQuestionCarriesItsAuthorsId() throws Exception {
        Question question = new Question();
        question.id = 42;
        question.author = new People();
        question.author.id = "d4e5f6";

        FeedAnalyticsHelper.logZaExposureEvent(Module.Type.QuestionItem, 0, Module.Type.QuestionList, 0, question);

        List<ZaLogEntry> entries = received();
        assertEquals(1, entries.size());
        // For a question, the content carries the author's id as author_member_hash_id.
        assertEquals("d4e5f6", entries.get(0).extra.module.get(0).card.content.get(0).author_member_hash_id);
    }
}
