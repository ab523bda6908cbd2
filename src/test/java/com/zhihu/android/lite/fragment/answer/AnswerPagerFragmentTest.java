/*
 * Covers the answer pager and how it is reached: a tapped answer in a question, an answer URL, the
 * answers route through RouterPortalActivity, a feed card and an id list. It also covers paging by
 * a vertical pull, the not-found state, and the JsBridge actions the answer page sends to native
 * code. setUp repeats the application's start-up steps on AppHolder. Each test opens a
 * HostActivity, idles the backend, and finds the shown AnswerFragment by matching its answer id to
 * the ViewPager's current item. Page content comes from the WebView shadow's last
 * loadDataWithBaseURL, and bridge replies from its last evaluated JavaScript.
 */
package com.zhihu.android.lite.fragment.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.model.People;
import com.zhihu.android.app.mercury.jsbridge.JsBridge;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.comment.CommentSheetFragment;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The answer pager: opened from the question or for one answer, it shows each answer's page and pages on a pull. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class AnswerPagerFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The activity most recently built by show or by the route test; tests read the current
     * display fragment from it after clicks.
     */
    private HostActivity activity;

    @Before
    public void setUp() {
        // As the application does at its start.
        AppHolder app = (AppHolder) RuntimeEnvironment.getApplication();
        com.zhihu.android.app.accounts.AccountManager.getInstance().initialize(app);
        com.zhihu.android.app.util.net.Interceptors.install();
        com.zhihu.android.app.info.AppInfo.init(app);
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        com.zhihu.android.base.util.rx.PreferenceHelper.INSTANCE.register(app);
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(app);
        // Analytics requests go to the test server's api/v1 path.
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        com.zhihu.android.data.analytics.Analytics.setDebugMode(true);
        com.zhihu.android.lite.util.ZHObjectDeserializer.register(com.zhihu.android.api.util.ActorConverter.create());
    }

    @After
    public void signOut() {
        // Removes any account a test signed in with, so the next test starts signed out; the
        // signed-out collecting test relies on that.
        com.zhihu.android.app.accounts.AccountManager.getInstance().removeAccount();
    }

    private Fragment open(ZHIntent zhIntent) {
        // Opens a screen straight from its ZHIntent, bypassing the router.
        return show(new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtra("intent_extra_zhintent", zhIntent));
    }

    /** As a link opens it: through its route. */
    private Fragment open(String url) {
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), url));
        // The router starts an activity rather than showing one, so its intent is taken from the
        // shadow application.
        return show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private Fragment show(Intent intent) {
        activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // Waits for the screen's requests before the current display fragment is returned.
        backend.idle();
        return activity.getCurrentDisplayFragment();
    }

    private static AnswerFragment page(AnswerPagerFragment pager) {
        ViewPager viewPager = pager.getView().findViewById(R.id.view_pager);
        // The pager may hold neighbouring pages as child fragments, so the shown page is the child
        // whose answer id equals the adapter's id at the current position. If none matches, an
        // AssertionError is thrown.
        for (Fragment child : pager.getChildFragmentManager().getFragments()) {
            if (child instanceof AnswerFragment
                    && ((AnswerFragment) child).getAnswerId() == idAt(viewPager, viewPager.getCurrentItem())) {
                return (AnswerFragment) child;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static long idAt(ViewPager viewPager, int position) {
        // The adapter's item id for a position, which these tests use as the answer id.
        return ((com.zhihu.android.lite.widget.adapter.AnswerPagerAdapter) viewPager.getAdapter()).getItemId(position);
    }

    private static String shown(AnswerFragment page) {
        // The HTML last passed to loadDataWithBaseURL, which is what the page renders.
        return shadowOf(webView(page)).getLastLoadDataWithBaseURL().data;
    }

    private static WebView webView(AnswerFragment page) {
        android.view.ViewGroup container = page.getView().findViewById(R.id.container);
        // The WebView is the container's first child.
        return (WebView) container.getChildAt(0);
    }

    /** A pull of the answer by dy pixels, as the finger does it. */
    private void pull(AnswerFragment page, float dy) {
        // Down at y 1000, a move to 1000 + dy, and up there. In these tests a negative dy goes to
        // the next answer and a positive dy goes back. The down passes through
        // onInterceptTouchEvent as a parent would pass it, and the rest through onTouch.
        page.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        page.onTouch(page.getView(), MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000 + dy, 0));
        page.onTouch(page.getView(), MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000 + dy, 0));
        backend.idle();
    }

    private JsBridge bridge(AnswerFragment page) {
        // The object the page exposes to JavaScript under zhihuNativeApp; sendToNative takes the
        // same JSON messages the page script sends.
        return (JsBridge) shadowOf(webView(page)).getJavascriptInterface("zhihuNativeApp");
    }

    @Test
    public void anAnswerTappedInTheQuestionOpensItsPageAndAPullMovesToTheNextAndBack() {
        QuestionFragment question = (QuestionFragment) open("https://www.zhihu.com/question/19550225");
        RecyclerView recycler = question.getView().findViewById(R.id.recycler);
        // A 1080 by 4000 exact layout binds enough rows for the answer rows to be searched.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        View tapped = null;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView summary = recycler.getChildAt(i).findViewById(R.id.summary);
            // Keeps the last row whose summary starts with Light; rows without a summary view,
            // such as the header, leave the choice unchanged.
            tapped = summary != null && summary.getText().toString().startsWith("Light") ? recycler.getChildAt(i) : tapped;
        }
        org.junit.Assert.assertNotNull("answer rows shown: " + recycler.getChildCount(), tapped);
        tapped.performClick();
        backend.idle();

        AnswerPagerFragment pager = (AnswerPagerFragment) activity.getCurrentDisplayFragment();
        AnswerFragment page = page(pager);
        assertEquals(101L, page.getAnswerId());
        assertTrue(shown(page), shown(page).contains("Light first: a south window."));
        assertEquals("How do you keep basil alive indoors?",
                ((TextView) pager.getView().findViewById(R.id.title)).getText().toString());

        // Answers in the question's order (most votes first): 102, 101, 103.
        pull(page, -300);
        // Starting from 101 in the middle, a pull up lands on 103, the answer after it, and a pull
        // down returns to 101.
        AnswerFragment next = page(pager);
        assertEquals(103L, next.getAnswerId());
        assertTrue(shown(next).contains("Mine died too."));
        pull(next, 300);
        assertEquals(101L, page(pager).getAnswerId());
    }

    @Test
    public void anAnswerOpenedAloneGetsItsQuestionHeaderAndTheOtherAnswersToPageTo() {
        AnswerPagerFragment pager = (AnswerPagerFragment) open("https://www.zhihu.com/answer/102");
        AnswerFragment page = page(pager);
        assertTrue(shown(page).contains("Pinch the tops so it branches."));
        // Opened alone, the pager still loads the whole question: the view-all text counts three
        // answers, and 101 follows 102.
        assertEquals("View all 3 answers", ((TextView) pager.getView().findViewById(R.id.view_all)).getText().toString());

        pull(page, -300);
        assertEquals(101L, page(pager).getAnswerId());
    }

    @Test
    public void theBridgeOfTheAnswerCollectsOpensCommentsAndShares() {
        // The returned user's id picks out this user's rows in the collections table below.
        People me = PeopleListsTest.signIn();
        AnswerPagerFragment pager = (AnswerPagerFragment) open("https://www.zhihu.com/answer/102");
        JsBridge bridge = bridge(page(pager));

        // Collects 102 with activated false. The second message carries activated true for 101,
        // and 101 must not end up in the collections.
        bridge.sendToNative("{\"module\":\"answer\",\"action\":\"showCollectionPanel\",\"callbackID\":\"c\","
                + "\"params\":{\"activated\":false,\"answerId\":\"102\"}}");
        bridge.sendToNative("{\"module\":\"answer\",\"action\":\"showCollectionPanel\",\"callbackID\":\"u\","
                + "\"params\":{\"activated\":true,\"answerId\":\"101\"}}");
        backend.idle();
        StringBuilder collected = new StringBuilder();
        // Only this user's answer collections count. Ids are joined with a trailing space, so a
        // lone 102 gives "102 ".
        for (JsonNode row : backend.server().data().get("collections")) {
            if (row.path("owner_id").asText().equals(String.valueOf(me.id))
                    && row.path("content").path("type").asText().equals("answer")) {
                collected.append(row.path("content").path("id").asText()).append(' ');
            }
        }
        assertEquals("102 ", collected.toString());

        bridge.sendToNative("{\"module\":\"answer\",\"action\":\"showCommentList\",\"callbackID\":\"m\","
                + "\"params\":{\"answerId\":\"102\"}}");
        backend.idle();
        assertTrue(String.valueOf(activity.getCurrentDisplayFragment()), activity.getCurrentDisplayFragment() instanceof CommentSheetFragment);
        // Back closes the comment sheet before the share action is sent.
        activity.onBackPressed();
        backend.idle();

        bridge.sendToNative("{\"module\":\"share\",\"action\":\"showShareActionSheet\",\"callbackID\":\"s\"}");
        backend.idle();
        assertTrue(String.valueOf(activity.getCurrentDisplayFragment()), activity.getCurrentDisplayFragment() instanceof ShareBottomSheetFragment);
    }

    @Test
    public void anAnswerThatIsGoneShowsTheNotFoundPageWithoutRetry() {
        AnswerPagerFragment pager = (AnswerPagerFragment) open("https://www.zhihu.com/answer/999");
        // Answer 999 does not exist: the page shows its empty view, hides the WebView and reports
        // restricted content.
        View empty = page(pager).getView().findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, webView(page(pager)).getVisibility());
        assertTrue(page(pager).isContentRestricted());
    }

    @Test
    public void collectingWhenSignedOutFailsWithTheNetworkErrorAndKeepsTheCollection() {
        AnswerPagerFragment pager = (AnswerPagerFragment) open("https://www.zhihu.com/answer/102");
        // The size before the attempt; an equal size afterwards shows no row was added.
        int before = backend.server().data().get("collections").size();
        bridge(page(pager)).sendToNative("{\"module\":\"answer\",\"action\":\"showCollectionPanel\",\"callbackID\":\"c\","
                + "\"params\":{\"activated\":false,\"answerId\":\"102\"}}");
        backend.idle();
        // Signed out, the collect request fails and the default network-error text is toasted.
        assertEquals(activity.getString(R.string.text_default_network_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.server().data().get("collections").size());
    }

    private String askNextAnswerId(AnswerFragment page) throws Exception {
        bridge(page).sendToNative("{\"module\":\"answer\",\"action\":\"getNextAnswerId\",\"callbackID\":\"n\"}");
        backend.idle();
        String script = shadowOf(webView(page)).getLastEvaluatedJavascript();
        // The bridge replies by evaluating a callback script. The JSON between its first '(' and
        // its last character is the reply, so the script must end with ')' right after the JSON.
        org.json.JSONObject reply = new org.json.JSONObject(script.substring(script.indexOf('(') + 1, script.length() - 1));
        // A success reply carries params.answerId; any other type carries an error name in
        // params.name, such as ERR_FAIL.
        return reply.getString("type").equals("success")
                ? reply.getJSONObject("params").getString("answerId") : reply.getJSONObject("params").getString("name");
    }

    @Test
    public void thePageIsToldTheNextAnswerUntilTheLastOne() throws Exception {
        // Ids 102 then 101, with 101 current: 101 is last, so there is no next answer.
        AnswerPagerFragment pager = (AnswerPagerFragment) open(AnswerPagerFragment.newIntentWithIdList(
                19550225L, java.util.Arrays.asList(102L, 101L), 101L, "", null));
        assertEquals("ERR_FAIL", askNextAnswerId(page(pager)));

        // A pull down moves back to 102, whose next answer is 101.
        pull(page(pager), 300);
        assertEquals("101", askNextAnswerId(page(pager)));
    }

    @Test
    public void theAnswerRouteUrlOpensThePager() {
        // RouterPortalActivity gets the VIEW intent as an outside link would deliver it, and the
        // HostActivity it starts is built from the started intent.
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("zhihu://answers/102"))
                .setClass(RuntimeEnvironment.getApplication(), com.zhihu.android.app.ui.activity.RouterPortalActivity.class);
        Robolectric.buildActivity(com.zhihu.android.app.ui.activity.RouterPortalActivity.class, view).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = (HostActivity) Robolectric.buildActivity(HostActivity.class, started).setup().get();
        backend.idle();

        AnswerPagerFragment pager = (AnswerPagerFragment) activity.getCurrentDisplayFragment();
        assertTrue(shown(page(pager)).contains("Pinch the tops so it branches."));
    }

    @Test
    public void aFeedCardOfAnAnswerOpensItInThePager() {
        // The subscription feed is opened straight from its ZHIntent with the title Feed.
        Fragment feed = open(new ZHIntent(com.zhihu.android.lite.fragment.feed.SubscriptionFeedFragment.class, null, "Feed"));
        RecyclerView recycler = feed.getView().findViewById(R.id.recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        View card = null;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(R.id.title);
            // Keeps the last card whose title starts with the question's text. If none matches,
            // card stays null and the click throws.
            card = title != null && title.getText().toString().startsWith("How do you keep basil") ? recycler.getChildAt(i) : card;
        }
        card.performClick();
        backend.idle();

        AnswerPagerFragment pager = (AnswerPagerFragment) activity.getCurrentDisplayFragment();
        assertEquals(101L, page(pager).getAnswerId());
        assertTrue(shown(page(pager)).contains("Light first: a south window."));
        // The card names the question too: its other answers follow.
        pull(page(pager), -300);
        // Opened from the feed at 101, a pull up lands on 102, which follows 101 here.
        assertEquals(102L, page(pager).getAnswerId());
    }
}
