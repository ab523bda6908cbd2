/*
 * Drives the question screen end to end under Robolectric. A question link is routed, the started
 * intent is turned into a host activity, and the test backend is drained. The test then reads the
 * paging list to check the header and the answer count, fires the copy-link menu action and reads
 * the clipboard. setUp must run before any routing: it registers preferences, analytics pointed at
 * the test server, and the deserializer the pages rely on.
 */
package com.zhihu.android.lite.fragment.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.item.AnswerItem;
import com.zhihu.android.lite.widget.item.QuestionHeaderItem;
import com.zhihu.android.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        // As the application does at its start.
        com.zhihu.android.base.util.rx.PreferenceHelper.INSTANCE.register(RuntimeEnvironment.getApplication());
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        // Analytics requests are sent to the rule's server under its api/v1 path, so they are
        // answered in-process like every other call.
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        com.zhihu.android.data.analytics.Analytics.setDebugMode(true);
        com.zhihu.android.lite.util.ZHObjectDeserializer.register(com.zhihu.android.api.util.ActorConverter.create());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theQuestionShowsItsAnswersAndCopiesItsLink() throws Exception {
        // As a feed card opens its question: through the question's link.
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "https://www.zhihu.com/question/19550225"));
        // Robolectric records started activities instead of launching them, so the routed intent
        // is taken from the shadow application and the activity is built from it by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // Lets the backend rule finish the pending requests, so the list holds the loaded answers
        // before it is inspected.
        backend.idle();

        // The question page may sit at the top level or as a child of another fragment. Both
        // levels are scanned and the last match wins. If nothing matches, fragment stays null and
        // field.get on the instance field throws NullPointerException.
        QuestionFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                fragment = child instanceof QuestionFragment ? (QuestionFragment) child : fragment;
            }
            fragment = f instanceof QuestionFragment ? (QuestionFragment) f : fragment;
        }
        // getDeclaredField does not search superclasses, so the private list is looked up on
        // PagingFragment, the class that declares it.
        java.lang.reflect.Field field = com.zhihu.android.lite.fragment.PagingFragment.class.getDeclaredField("items");
        field.setAccessible(true);
        List<Object> items = (List<Object>) field.get(fragment);
        // The header row is expected at index 0, ahead of every answer row.
        assertEquals("How do you keep basil alive indoors?", ((QuestionHeaderItem) items.get(0)).getQuestion().title);
        int answers = 0;
        for (Object item : items) {
            // Only AnswerItem rows are counted, so headers and any other row types in the list do
            // not affect the expected 3.
            answers += item instanceof AnswerItem ? 1 : 0;
        }
        assertEquals(3, answers);

        // The handler is called directly with a fake menu item carrying only the id, so no options
        // menu has to be inflated.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.copy_link));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the path suffix is checked, so the test does not depend on the host part of the
        // copied link.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/question/19550225"));
    }
}
