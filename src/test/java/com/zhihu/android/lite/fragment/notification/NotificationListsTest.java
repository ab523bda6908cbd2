package com.zhihu.android.lite.fragment.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.data.analytics.AnalyticsInitializer;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.notification.TimeLineNotification;
import com.zhihu.android.lite.fragment.answer.AnswerPagerFragment;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.lite.widget.item.AnswerItem;
import com.zhihu.android.sugaradapter.SugarHolder;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.zhihu.android.lite.fragment.chat.InboxTest.page;
import static com.zhihu.android.lite.fragment.chat.InviteToChatTest.open;
import static com.zhihu.android.lite.fragment.chat.InviteToChatTest.settle;

/** The notification tab: its entries open the comments (with a reply) or the answers behind them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zhihu.android.module.AppHolder.class)
public class NotificationListsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void startApp() {
        // A fresh PeopleListsTest is used only for its start-up, which touches the application and
        // static singletons and never its own rule, so its missing rule does no harm.
        new PeopleListsTest().startApp();
        // As the application starts it: a sent comment is logged.
        new AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        // Analytics is given the fake server's base URL plus "api/v1" and put in debug mode before
        // sign-in, so events from sign-in onward go to that server.
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        com.zhihu.android.data.analytics.Analytics.setDebugMode(true);
        PeopleListsTest.signIn();
    }

    @After
    public void signOut() {
        // AccountManager is a singleton, so the account is removed after each test, or the next
        // test would start signed in.
        AccountManager.getInstance().removeAccount();
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec on both axes, and the 1000x2000 layout makes the
     * list create and bind holders for the rows that fit, so findViewHolderForAdapterPosition
     * gives a holder instead of null for them.
     */
    private static RecyclerView laidOut(View page) {
        RecyclerView list = page.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The data of the list's rows of that type, in order. */
    private static <T> List<T> rows(View page, Class<T> type) {
        // The list is laid out again on each call, so rows loaded since the last layout are bound
        // too.
        RecyclerView list = laidOut(page);
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every position must have a bound SugarHolder after the layout, or getData is called
            // on null; rows whose data is of another type are skipped by the isInstance check.
            Object data = ((SugarHolder) list.findViewHolderForAdapterPosition(i)).getData();
            if (type.isInstance(data)) {
                rows.add(type.cast(data));
            }
        }
        return rows;
    }

    /** The notification centre's first tab, and a tap on its entry at that position. */
    private HostActivity openEntry(int position) throws InterruptedException {
        // The activity is returned so the caller can search its fragments for the page the tap
        // opened.
        HostActivity activity = open(backend, "zhihu://notification");
        NotificationListFragment timeline = page(activity.getSupportFragmentManager().getFragments(), NotificationListFragment.class);
        // Both tests rely on this order: position 0 is the comment entry and position 1 the answer
        // entry.
        assertEquals(List.of("Lin Mu and He Yun commented on your answer", "A new answer to a question you follow"),
                rows(timeline.getView(), TimeLineNotification.class).stream().map(n -> n.title).collect(java.util.stream.Collectors.toList()));
        // The list is laid out once more to get the holder at that position, and settle waits
        // until the page opened by the tap has loaded.
        laidOut(timeline.getView()).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(backend);
        return activity;
    }

    @Test
    public void aCommentEntryListsItsCommentsAndAReplyIsPosted() throws Exception {
        // Entry 0, the comments on the user's answer, opens the comment page.
        HostActivity activity = openEntry(0);
        NotificationCommentFragment comments = page(activity.getSupportFragmentManager().getFragments(), NotificationCommentFragment.class);
        List<Comment> shown = rows(comments.getView(), Comment.class);
        // Two comments are served for that entry, and the reply below goes to the second one.
        assertEquals(2, shown.size());
        assertEquals("What about the winter?", shown.get(1).content);

        // The reply button on row 1 picks that comment as the parent before any text is typed; the
        // parent_id checked below comes from that choice.
        laidOut(comments.getView()).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_reply).performClick();
        ((EditText) comments.getView().findViewById(R.id.comment_edit_view)).setText("Mulch the roots");
        comments.getView().findViewById(R.id.send_btn).performClick();
        settle(backend);

        // The newest row of the fake "comments" table is the one just sent, at index size() - 1
        // (index 4 in a table of five rows).
        JsonNode posted = backend.server().table("comments").get(backend.server().table("comments").size() - 1);
        assertEquals("Mulch the roots", posted.path("content").asText());
        // parent_id must be the id of the comment replied to, and resource_id the id the listed
        // comments belong to.
        assertEquals(7002, posted.path("parent_id").asLong());
        assertEquals(102, posted.path("resource_id").asLong());
        // Once the reply is sent, its reply bar is hidden again.
        assertEquals(View.GONE, comments.getView().findViewById(R.id.reply_container).getVisibility());
    }

    @Test
    public void anAnswerEntryListsItsAnswersAndOneOpensIt() throws Exception {
        // Entry 1, the new answer to a followed question, opens a list of answers instead of
        // comments.
        HostActivity activity = openEntry(1);
        NotificationMetaListFragment answers = page(activity.getSupportFragmentManager().getFragments(), NotificationMetaListFragment.class);
        List<AnswerItem> shown = rows(answers.getView(), AnswerItem.class);
        assertEquals(1, shown.size());
        assertEquals("Light, then water.", shown.get(0).getAnswer().excerpt);

        // Tapping the only answer row opens the answer pager, and settle lets it attach.
        laidOut(answers.getView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(backend);

        AnswerPagerFragment answer = page(activity.getSupportFragmentManager().getFragments(), AnswerPagerFragment.class);
        assertNotNull(answer);
        // The pager gets the tapped answer's id through its "extra_answer_id" argument.
        assertEquals(101, answer.getArguments().getLong("extra_answer_id"));
    }
}
