/*
 * Drives the question page's paging list end to end under Robolectric against the BackendRule
 * server, whose JSON tables the tests edit under its lock. Each test signs in and opens the
 * question by its web URL through the router. It then builds the started HostActivity and idles
 * the backend so requests and their results complete, and find digs the QuestionFragment out of
 * nested fragment managers. Assertions read the fragment's items list, while show lays out the
 * RecyclerView so rows bind, which starts next-page loads and gives holders to click.
 */
package com.zhihu.android.lite.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.answer.QuestionFragment;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.lite.widget.ClickSpan;
import com.zhihu.android.lite.widget.holder.LastActionHolder;
import com.zhihu.android.lite.widget.item.AnswerItem;
import com.zhihu.android.lite.widget.item.ErrorItem;
import com.zhihu.android.lite.widget.item.LoadMoreFooter;
import com.zhihu.android.lite.widget.item.LoadingItem;
import com.zhihu.android.lite.widget.item.QuestionHeaderItem;
import com.zhihu.android.testing.AppStart;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The paging list of the question page, opened by the question's link: a failed next page's retry
 * row, a failed first page's error row, and pull to refresh, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PagingFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void startApp() throws Exception {
        // Starts the app against this test's server and then signs in; stopApp undoes both in
        // reverse order.
        AppStart.start(backend);
        PeopleListsTest.signIn();
    }

    @After
    public void stopApp() {
        AccountManager.getInstance().removeAccount();
        AppStart.stop();
    }

    private QuestionFragment open(long questionId) {
        // The router must accept the URL. It starts an activity rather than showing one, so the
        // intent is taken from the shadow application and the activity is built by hand.
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "https://www.zhihu.com/question/" + questionId));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // Lets the page's requests finish and their results reach the main thread before the items
        // are read.
        backend.idle();
        return find(activity.getSupportFragmentManager().getFragments());
    }

    private static QuestionFragment find(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // Depth-first search: a QuestionFragment is returned as is, and an added fragment's
            // child fragments are searched. Anything else counts as not found, so the result is
            // null when no level holds one.
            QuestionFragment found = fragment instanceof QuestionFragment ? (QuestionFragment) fragment
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls the list to a row, then lays it out tall enough to hold every row. */
    private void show(RecyclerView list, int position) {
        // Idling after the scroll runs pending work, including any load that reaching the end
        // started. The forced 1080 by 8000 exact layout then binds far more rows than one screen,
        // so holders near the position can be fetched.
        list.scrollToPosition(position);
        backend.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    private static String excerpt(Object item) {
        // Throws ClassCastException for a row that is not an answer, so a wrong index fails
        // loudly.
        return ((AnswerItem) item).getAnswer().excerpt;
    }

    private ArrayNode table(String name) {
        // The server's live table node; changes to it alter what later requests return.
        return (ArrayNode) backend.server().data().get(name);
    }

    private void addAnswer(long id, long questionId, String excerpt, int votes) {
        ObjectNode answer = table("answers").addObject();
        answer.put("id", id);
        answer.put("question_id", questionId);
        answer.put("author_id", "a1b2c3");
        answer.put("excerpt", excerpt);
        answer.put("voteup_count", votes);
    }

    @Test
    public void aFailedNextPageShowsTheRetryRowWhoseTapLoadsItAndAPullRefreshes() throws Exception {
        ObjectNode question;
        // Table edits are made while holding the server's lock.
        synchronized (backend.server()) {
            question = table("questions").addObject();
            question.put("id", 7L);
            question.put("title", "Twenty-five answers?");
            question.put("author_id", "a1b2c3");
            for (int i = 0; i < 25; i++) {
                // Votes fall from 100 to 76, so answers sort in index order. Twenty-five answers
                // make a full first page of twenty and a second page of five.
                addAnswer(7000L + i, 7L, "answer " + i, 100 - i);
            }
        }
        QuestionFragment page = open(7L);
        // the question's header, the first twenty answers, the footer
        assertEquals(22, page.items.size());
        assertEquals("answer 0", excerpt(page.items.get(1)));
        assertTrue(page.items.get(21) instanceof LoadMoreFooter);

        // The question is gone when the list reaches its end: the next page fails and the retry
        // row takes the place of the footer.
        ArrayNode questions = table("questions");
        synchronized (backend.server()) {
            // Removes the question just added, the table's last row, so the next-page request
            // fails.
            questions.remove(questions.size() - 1);
        }
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        // Bringing the footer at 21 into view starts the next-page load. After it fails, row 21
        // holds a LoadingItem and the footer moves to 22.
        show(list, 21);
        assertTrue(page.items.get(21) instanceof LoadingItem);
        assertTrue(page.items.get(22) instanceof LoadMoreFooter);

        // With the question back, a tap on the retry row loads the last five answers.
        synchronized (backend.server()) {
            // The same node goes back, so the question is found again with the same id and
            // answers.
            questions.add(question);
        }
        show(list, 22);
        // The row at 21 is bound by LastActionHolder, whose click is the retry.
        assertTrue(list.findViewHolderForAdapterPosition(21) instanceof LastActionHolder);
        list.findViewHolderForAdapterPosition(21).itemView.performClick();
        backend.idle();
        // 27 = header + 25 answers + footer: the retry row gave way to the five loaded answers,
        // with answer 24 at 25 and the footer at 26.
        assertEquals(27, page.items.size());
        assertEquals("answer 24", excerpt(page.items.get(25)));
        show(list, 26);
        View footer = list.findViewHolderForAdapterPosition(26).itemView;
        // With every answer loaded, the footer at 26 shows its end text instead of loading.
        assertEquals("没有更多内容了", ((TextView) footer.findViewById(R.id.text)).getText().toString());

        // Pull to refresh starts again from the first page, which now opens with a new answer.
        synchronized (backend.server()) {
            // 1000 votes put the new answer ahead of answer 0, at the top of the first page.
            addAnswer(7100L, 7L, "new answer", 1000);
        }
        SwipeRefreshLayout refresh = page.getView().findViewById(R.id.refresh);
        // SwipeRefreshLayout keeps its listener in a private field; reading it by reflection and
        // calling onRefresh reaches the fragment's refresh handler without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        backend.idle();
        // Back to one page of header, 20 answers and footer, with the new answer first. The
        // single-footer count checks that the old list was replaced rather than appended to.
        assertEquals(22, page.items.size());
        assertEquals("new answer", excerpt(page.items.get(1)));
        assertEquals("answer 0", excerpt(page.items.get(2)));
        assertTrue(page.items.get(page.items.size() - 1) instanceof LoadMoreFooter);
        assertEquals(1, page.items.stream().filter(i -> i instanceof LoadMoreFooter).count());
    }

    @Test
    public void aFailedFirstPageShowsTheErrorRowWhoseRetryLoadsAgain() {
        // Offline, a failed page offers a retry (online, a 404 shows the not-found screen).
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Question 404 is not on the server, so the first page fails and items hold only the error
        // row.
        QuestionFragment page = open(404L);
        assertEquals(1, page.items.size());
        ErrorItem error = (ErrorItem) page.items.get(0);
        // subMessage is a Spanned whose ClickSpan triggers the retry; it is tapped below by
        // calling the span directly.
        Spanned retry = (Spanned) error.subMessage;
        assertEquals("点击重试", retry.toString());

        // The question appears on the server, then the retry span loads its answers.
        synchronized (backend.server()) {
            ObjectNode question = table("questions").addObject();
            question.put("id", 404L);
            question.put("title", "Found again?");
            addAnswer(404001L, 404L, "Yes.", 1);
        }
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        View emptyLayout = list.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the server's message.
        assertEquals("no such question", ((TextView) emptyLayout.findViewById(R.id.empty_message)).getText().toString());
        TextView sub = emptyLayout.findViewById(R.id.empty_sub_message);
        assertEquals(View.VISIBLE, sub.getVisibility());
        // Calling the first ClickSpan's onClick with the visible sub-message view does what a tap
        // on the link text does.
        retry.getSpans(0, retry.length(), ClickSpan.class)[0].onClick(sub);
        backend.idle();
        // 3 = header + the one answer + footer.
        assertEquals(3, page.items.size());
        assertEquals("Found again?", ((QuestionHeaderItem) page.items.get(0)).getQuestion().title);
        assertEquals("Yes.", excerpt(page.items.get(1)));
        assertTrue(page.items.get(2) instanceof LoadMoreFooter);
    }
}
