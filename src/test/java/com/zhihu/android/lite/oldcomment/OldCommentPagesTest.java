/*
 * Opens the older comment pages (a comment's replies, the collapsed and reviewing lists, and an
 * article's comment card) in HostActivity under Robolectric. It acts on them through rows, vote
 * counts and action-sheet entries, then checks both what the list shows and what the server tables
 * hold. The activity field holds whichever page was opened last, by open or openArticleAsLin, and
 * tapAction searches that activity's window. idle() follows each action so that server responses,
 * and the main-thread work they post, finish before the assertions run; tests that act on comments
 * sign in first, and signOut removes the account afterwards.
 */
package com.zhihu.android.lite.oldcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.BasePagingFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.oldcomment.fragment.CollapsedCommentsFragment;
import com.zhihu.android.lite.oldcomment.fragment.CollapsedCommentsFragment2;
import com.zhihu.android.lite.oldcomment.fragment.CommentActionSheetFragment;
import com.zhihu.android.lite.oldcomment.fragment.CommentRepliesFragment;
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

import java.util.ArrayList;
import java.util.List;

/** The older comment pages, each opened by its own entry, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldCommentPagesTest {

    /**
     * A fresh server for each test; comment, token and vote changes are read back from its tables.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by open or openArticleAsLin; tapAction and the article tests read from it.
     */
    private HostActivity activity;

    @Before
    public void startApp() {
        // Initializes the account store before any sign-in that a test performs.
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        // A device gives each app a native-library folder; Fresco's loader needs one.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
    }

    @After
    public void signOut() {
        // Removes the signed-in account so the next test doesn't start as the previous test's
        // user.
        AccountManager.getInstance().removeAccount();
    }

    /**
     * Casts the displayed fragment to BasePagingFragment, so a page of any other kind fails here
     * with a ClassCastException.
     */
    private BasePagingFragment open(ZHIntent zhIntent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", zhIntent);
        activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        idle();
        return (BasePagingFragment) activity.getCurrentDisplayFragment();
    }

    /**
     * Backend first, then the main looper: responses can post work to the main thread, and that
     * work runs when the looper is idled.
     */
    private void idle() {
        backend.idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lists the content of each Comment item in adapter order; items holding other data are
     * skipped.
     */
    private static List<String> comments(BasePagingFragment page) {
        List<String> rows = new ArrayList<>();
        for (BaseAdapter2.AdapterItem item : ((BaseAdapter2) page.getRecyclerView().getAdapter()).getItems()) {
            if (item.getData() instanceof Comment) {
                rows.add(((Comment) item.getData()).content);
            }
        }
        return rows;
    }

    /**
     * Lays the list out at 1080×1920 so view holders exist, then returns the row at that adapter
     * position, or its child with viewId; a viewId of 0 asks for the row itself. A position that
     * isn't laid out has no holder, and the call then throws a NullPointerException.
     */
    private static View row(BasePagingFragment page, int position, int viewId) {
        RecyclerView list = page.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return viewId == 0 ? item : item.findViewById(viewId);
    }

    @Test
    public void aCommentsRepliesAreListedAndAVoteIsSentAndCancelled() throws Exception {
        // The reply list holds a single comment, which the server stores as 7003.
        com.zhihu.android.comment.actionmenu.CommentSheetTest.signInAsAuthor(backend);
        BasePagingFragment replies = open(CommentRepliesFragment.newIntent(7002, 102, "answer", null));
        assertEquals("[It holds in winter too]", comments(replies).toString());
        assertTrue(((TextView) row(replies, 0, R.id.content)).getText().toString().contains("It holds in winter too"));

        TextView vote = (TextView) row(replies, 0, R.id.vote_count);
        // The first tap votes: the signed-in user's id is added to the comment's _voters, and the
        // count reads 1.
        vote.performClick();
        idle();
        assertEquals("d4e5f6", backend.server().find("comments", "7003").path("_voters").get(0).asText());
        assertEquals("1", vote.getText().toString());

        // A second tap withdraws the vote; a zero count is shown as empty text, not as 0.
        vote.performClick();
        idle();
        assertEquals(0, backend.server().find("comments", "7003").path("_voters").size());
        assertEquals("", vote.getText().toString());
    }

    @Test
    public void aFailedVoteIsRolledBack() throws Exception {
        com.zhihu.android.comment.actionmenu.CommentSheetTest.signInAsAuthor(backend);
        BasePagingFragment replies = open(CommentRepliesFragment.newIntent(7002, 102, "answer", null));
        TextView vote = (TextView) row(replies, 0, R.id.vote_count);
        // the reply is gone from the server before the vote reaches it
        synchronized (backend.server()) {
            // Removes the row at index 2 under the server's lock before the tap, so the vote
            // request finds no comment.
            backend.server().table("comments").remove(2);
        }
        vote.performClick();
        // Checked before idle(): the count has already risen to 1 before the request has an
        // answer.
        assertEquals("1", vote.getText().toString());
        idle();
        // After the failure, the adapter's comment is back to not voting with a zero count, and
        // the label is empty again.
        Comment comment = (Comment) ((BaseAdapter2) replies.getRecyclerView().getAdapter()).getItem(0).getData();
        assertFalse(comment.voting);
        assertEquals(0, comment.voteCount);
        assertEquals("", vote.getText().toString());
    }

    /**
     * Depth-first walk that collects leaf views carrying the action-sheet title id; a ViewGroup
     * with that id is searched but never collected.
     */
    private static void collectTitles(View view, List<TextView> titles) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        } else if (view.getId() == R.id.action_sheet_item_title) {
            titles.add((TextView) view);
        }
    }

    /**
     * Searches the whole window, so titles in a sheet outside the page's own view tree are found.
     */
    private void tapAction(String title) {
        List<TextView> titles = new ArrayList<>();
        collectTitles(activity.getWindow().getDecorView(), titles);
        for (TextView t : titles) {
            // Only shown titles count, so a hidden copy isn't tapped; the click goes to the
            // title's parent, the row around it.
            if (title.equals(t.getText().toString()) && t.isShown()) {
                ((View) t.getParent()).performClick();
                // Waits for background work the action started, then idles, before returning to
                // the test.
                backend.awaitBackground();
                idle();
                return;
            }
        }
        // Reached when no shown title matches; the message gives how many titles were found in
        // all.
        throw new AssertionError("no action " + title + " among " + titles.size());
    }

    @Test
    public void aReplyFromACardsSheetGoesToItsThread() throws Exception {
        com.zhihu.android.comment.actionmenu.CommentSheetTest.signInAsAuthor(backend);
        BasePagingFragment replies = open(CommentRepliesFragment.newIntent(7002, 102, "answer", null));
        // New comments are appended, so the reply is expected at index before.
        int before = backend.server().table("comments").size();
        // Tapping the row itself (viewId 0) opens its action sheet.
        row(replies, 0, 0).performClick();
        idle();
        tapAction(activity.getString(R.string.comment_reply_button));

        android.widget.EditText input = replies.getView().findViewById(R.id.comment_edit_view);
        // Choosing reply shows the reply box, with a hint naming the author of the tapped comment.
        assertEquals(View.VISIBLE, replies.getView().findViewById(R.id.reply_container).getVisibility());
        assertEquals("Reply to Lin Mu", input.getHint().toString());
        input.setText("Even in January?");
        replies.getView().findViewById(R.id.send_btn).performClick();
        idle();
        assertEquals(before + 1, backend.server().table("comments").size());
        com.fasterxml.jackson.databind.JsonNode reply = backend.server().table("comments").get(before);
        assertEquals("Even in January?", reply.path("content").asText());
        // parent_id is 7002, the comment the page was opened with, not 7003, the tapped row;
        // reply_to_author_id is the author of the tapped comment.
        assertEquals(7002, reply.path("parent_id").asLong());
        assertEquals("a1b2c3", reply.path("reply_to_author_id").asText());
        // Sending a reply clears the input.
        assertEquals("", input.getText().toString());
    }

    /** Lin Mu, the author of article 3001, opens its page by its URL. */
    private void openArticleAsLin() throws Exception {
        // Stores a token row that maps token-of-lin to user a1b2c3, then saves an account holding
        // the same token and user id, so the server table and the saved account agree.
        synchronized (backend.server()) {
            backend.server().table("tokens").addObject().put("id", "token-of-lin").put("people_id", "a1b2c3");
        }
        com.zhihu.android.api.model.Token token = new com.zhihu.android.api.model.Token();
        token.accessToken = "token-of-lin";
        com.zhihu.android.api.model.People people = new com.zhihu.android.api.model.People();
        people.id = "a1b2c3";
        AccountManager.getInstance().saveAccount(new com.zhihu.android.app.accounts.Account(token, people));
        com.zhihu.android.app.util.net.Interceptors.install();
        // openUrl returns true and starts an activity rather than returning one, so the started
        // intent is taken from the shadow application and built into a HostActivity.
        assertTrue(com.zhihu.android.app.router.ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "zhihu://articles/3001"));
        activity = Robolectric.buildActivity(HostActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle();
    }

    /** The comment button of the article page opens the comment card. */
    private BasePagingFragment openArticleComments() {
        // Tapping the article page's comment area opens the card, which is then looked up by its
        // fragment tag in the root fragment's child manager.
        activity.getCurrentDisplayFragment().getView().findViewById(R.id.comment_layout).performClick();
        idle();
        return (BasePagingFragment) activity.getRootFragment().getChildFragmentManager().findFragmentByTag("commnet_panel_add");
    }

    /** Lin Mu, the author of article 3001, opens its two comments from the article page, posts one and replies to one. */
    @Test
    @Config(application = com.zhihu.android.module.AppHolder.class)
    public void anArticlesCommentsOpenFromItsPageAndTakeACommentAndAReply() throws Exception {
        openArticleAsLin();
        BasePagingFragment page = openArticleComments();
        // The article's two comments, in adapter order.
        assertEquals("[Chives came back twice, Mint took over the box]", comments(page).toString());

        int before = backend.server().table("comments").size();
        android.widget.EditText input = activity.findViewById(R.id.comment_edit_view);
        input.setText("Basil next year");
        activity.findViewById(R.id.send_btn).performClick();
        idle();
        // The new comment is the row appended at index before, and the card's list now contains
        // it.
        assertEquals("Basil next year", backend.server().table("comments").get(before).path("content").asText());
        assertTrue(comments(page).contains("Basil next year"));

        // Replies to the first row, which the vote test shows is the comment stored as 7031.
        row(page, 0, 0).performClick();
        idle();
        tapAction(activity.getString(R.string.comment_reply_button));
        input.setText("Both times in May");
        activity.findViewById(R.id.send_btn).performClick();
        idle();
        com.fasterxml.jackson.databind.JsonNode reply = backend.server().table("comments").get(before + 1);
        assertEquals("Both times in May", reply.path("content").asText());
        // The reply's parent is that first comment, 7031.
        assertEquals(7031, reply.path("parent_id").asLong());
        assertTrue(comments(page).contains("Both times in May"));
    }

    /** A tap on a comment's vote count votes; the card's close icon, or the back key, then leaves the article page on top, which one back press closes. */
    @Test
    @Config(application = com.zhihu.android.module.AppHolder.class)
    public void anArticleCommentsVoteCountVotesAndTheCardsCloseIconReturnsToTheArticle() throws Exception {
        openArticleAsLin();
        android.support.v4.app.Fragment article = activity.getCurrentDisplayFragment();
        BasePagingFragment page = openArticleComments();

        // The same vote check as on the replies page, with Lin's id a1b2c3 as the voter.
        TextView vote = (TextView) row(page, 0, R.id.vote_count);
        vote.performClick();
        idle();
        assertEquals("a1b2c3", backend.server().find("comments", "7031").path("_voters").get(0).asText());
        assertEquals("1", vote.getText().toString());

        android.support.v7.widget.Toolbar toolbar = page.getSystemBar().getToolbar();
        // Clicks every ImageButton in the toolbar, the card's close icon among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        // The article is back on top as the same fragment instance, and the card has been removed.
        assertEquals(article, activity.getCurrentDisplayFragment());
        assertFalse(page.isAdded());

        // The back key closes the card and its host alike.
        page = openArticleComments();
        activity.onBackPressed();
        idle();
        assertEquals(article, activity.getCurrentDisplayFragment());
        assertFalse(page.isAdded());

        // With the card gone, the article is the last page, so this back press finishes the
        // activity.
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    /** A second tap on an article comment's vote count withdraws the vote, naming the voter. */
    @Test
    @Config(application = com.zhihu.android.module.AppHolder.class)
    public void anArticleCommentsVoteIsWithdrawnByASecondTap() throws Exception {
        openArticleAsLin();
        BasePagingFragment page = openArticleComments();
        TextView vote = (TextView) row(page, 0, R.id.vote_count);
        vote.performClick();
        idle();
        // One voter after the first tap.
        assertEquals(1, backend.server().find("comments", "7031").path("_voters").size());

        vote.performClick();
        idle();
        assertEquals(0, backend.server().find("comments", "7031").path("_voters").size());
        assertEquals("", vote.getText().toString());
    }

    @Test
    public void anUncollapseOnTheCollapsedPageEmptiesItsListAndTitle() throws Exception {
        com.zhihu.android.comment.actionmenu.CommentSheetTest.signInAsAuthor(backend);
        BasePagingFragment collapsed = open(CollapsedCommentsFragment.newIntent(1, 102, "answer"));
        // The toolbar title counts the collapsed comments.
        assertEquals("1 collapsed comments", collapsed.getSystemBar().getToolbar().getTitle().toString());
        row(collapsed, 0, 0).performClick();
        idle();
        // Uncollapsing the only collapsed comment clears its flag on the server and turns the
        // title into its empty form.
        tapAction(activity.getString(R.string.comment_action_cancel_collapse));
        assertFalse(backend.server().find("comments", "7005").path("collapsed").asBoolean());
        assertEquals("No collapsed comments", collapsed.getSystemBar().getToolbar().getTitle().toString());
    }

    @Test
    public void aBrandLabelDecidesWhetherCommentsAreAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        // CENSOR allows comments and gives the censor input hint as the reason; an unknown label
        // disallows them; a null label gives no status at all.
        com.zhihu.android.api.model.CommentStatus censor = com.zhihu.android.lite.oldcomment.fragment.BaseCommentFragment.getBrandCommentStatus(app, "CENSOR");
        assertTrue(censor.status);
        assertEquals(app.getString(R.string.comment_brand_censor_input_hint), censor.reason);
        assertFalse(com.zhihu.android.lite.oldcomment.fragment.BaseCommentFragment.getBrandCommentStatus(app, "nobody").status);
        assertEquals(null, com.zhihu.android.lite.oldcomment.fragment.BaseCommentFragment.getBrandCommentStatus(app, null));
    }

    @Test
    public void theCollapsedAndTheReviewingCommentsAreListed() throws Exception {
        com.zhihu.android.comment.actionmenu.CommentSheetTest.signInAsAuthor(backend);
        // The collapsed page and the reviewing page, opened with the same 102 and type, each list
        // one comment.
        assertEquals("[Off topic]", comments(open(CollapsedCommentsFragment.newIntent(1, 102, "answer"))).toString());
        assertEquals("[Waiting for review]", comments(open(CollapsedCommentsFragment2.newIntent(102, "answer"))).toString());
    }
}
