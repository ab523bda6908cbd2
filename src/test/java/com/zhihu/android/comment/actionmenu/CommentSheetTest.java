/*
 * Opens the comment sheet of answer 102 in a HostActivity through
 * CommentSheetFragment.createIntent, with BackendRule's server answering requests, and drives it
 * as a user would: listing, paging, reversing the order, posting, replying, voting, the author's
 * menu actions, approving reviews, drafts and the guest gate. Helpers share the work:
 * signInAsAuthor adds a token row and saves a matching account, openSheet keeps the activity
 * controller in a static field, rows flattens a list page into readable strings, row scrolls to a
 * position and returns a view from its holder, and act taps a menu action by its title.
 * backend.idle runs pending requests so their answers land before each assertion, and signOut
 * removes the account after every test.
 */
package com.zhihu.android.comment.actionmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.net.Interceptors;
import com.zhihu.android.comment.model.CollapsedItem;
import com.zhihu.android.comment.model.CommonHeaderItem;
import com.zhihu.android.comment.model.FilterItem;
import com.zhihu.android.lite.fragment.comment.CommentSheetFragment;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

/** The comment sheet of an answer, opened the way the answer page opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentSheetTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    /** Signs in as the answer's author (Qiao An, who wrote answer 102). */
    public static void signInAsAuthor(BackendRule backend) throws Exception {
        // The token row is added while holding the server object's lock, so it does not overlap
        // other access that locks the same object.
        synchronized (backend.server()) {
            // The row ties the token string to people id d4e5f6, so requests carrying that token
            // act as that person.
            backend.server().table("tokens").addObject().put("id", "token-of-qiao").put("people_id", "d4e5f6");
        }
        Token token = new Token();
        token.accessToken = "token-of-qiao";
        People people = new People();
        people.id = "d4e5f6";
        people.name = "Qiao An";
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().saveAccount(new Account(token, people));
        // The request interceptors are installed after the account is saved.
        Interceptors.install();
    }

    /**
     * Static so a test can destroy the activity after openSheet returns; every openSheet call
     * replaces it.
     */
    static org.robolectric.android.controller.ActivityController<HostActivity> controller;

    static CommentContainerFragment openSheet(BackendRule backend, long answerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", CommentSheetFragment.createIntent("answer", answerId));
        controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
        HostActivity activity = controller.get();
        // Idling answers the first page request before the fragment is handed back.
        backend.idle();
        return (CommentContainerFragment) activity.getCurrentDisplayFragment();
    }

    static CommentListFragment list(CommentContainerFragment sheet) {
        // Looked up by tag in the sheet's child fragment manager; the cast is to
        // CommentListFragment.
        return (CommentListFragment) sheet.getChildFragmentManager().findFragmentByTag("CommentListFragment");
    }

    /**
     * Comments become their content, header items their text in brackets, filter rows are dropped
     * and anything else becomes its class's simple name; e.g. a header with text "Featured (1)"
     * reads "[Featured (1)]".
     */
    static List<String> rows(BaseListFragment page) {
        List<String> rows = new ArrayList<>();
        for (Object item : page.items) {
            if (item instanceof Comment) {
                rows.add(((Comment) item).content);
            } else if (item instanceof CommonHeaderItem) {
                rows.add("[" + ((CommonHeaderItem) item).getText() + "]");
            } else if (!(item instanceof FilterItem)) {
                // The reviewing row depends on which of two parallel answers comes first.
                rows.add(item.getClass().getSimpleName());
            }
        }
        return rows;
    }

    @Test
    public void theListLoadsInOrderPagesAndLoadsReversed() throws Exception {
        signInAsAuthor(backend);
        CommentContainerFragment sheet = openSheet(backend, 102);
        assertEquals(0x80000000, ((android.graphics.drawable.ColorDrawable) sheet.getView().getBackground()).getColor());
        CommentListFragment list = list(sheet);

        List<String> rows = rows(list);
        assertEquals("[Featured (1)]", rows.get(0));
        assertEquals("Well argued, thank you", rows.get(1));
        assertEquals("[Comments (22)]", rows.get(2));
        assertEquals("What about the winter?", rows.get(3));
        // The count includes header and other rows, so it is not the number shown in the Comments
        // header.
        assertEquals(22, rows.size());

        RecyclerView recycler = list.recyclerView;
        // Scrolling to the last row starts the next page load, which idle then answers.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        backend.idle();
        rows = rows(list);
        assertEquals("Note 21", rows.get(rows.size() - 2));
        // After the second page the last item is the collapsed-comments entry, right after Note
        // 21.
        assertTrue(list.items.get(list.items.size() - 1) instanceof CollapsedItem);
        // Clicking its text opens ReadOnlyCommentFragment in the sheet once a second of looper
        // time has run and the backend has answered.
        row(list, list.items.size() - 1, com.zhihu.android.comment.R.id.text).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        backend.idle();
        BaseListFragment collapsed = (BaseListFragment) list.getParentFragment().getChildFragmentManager().findFragmentByTag("ReadOnlyCommentFragment");
        assertEquals("[Off topic]", rows(collapsed).toString());
        ((CommentContainerFragment) list.getParentFragment()).canDismiss();

        // Reversing the order reloads from the other end, so Note 21 becomes the first row and
        // Note 2 the twentieth.
        list.onOptionsItemSelected(new RoboMenuItem(com.zhihu.android.comment.R.id.action_reverse_order));
        backend.idle();
        rows = rows(list);
        assertEquals("Note 21", rows.get(0));
        assertEquals("Note 2", rows.get(19));
    }

    /**
     * Returns the view with viewId inside the row at position; the row must be laid out, so the
     * list is scrolled there first.
     */
    static android.view.View row(BaseListFragment page, int position, int viewId) {
        // the next frame lays the list out
        page.recyclerView.scrollToPosition(position);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Null when the position has not been laid out, which makes the next line throw.
        RecyclerView.ViewHolder holder = page.recyclerView.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(viewId);
    }

    /**
     * Linear search for a Comment with exactly this content; -1 when none matches, e.g. after a
     * deletion.
     */
    static int indexOf(BaseListFragment page, String content) {
        for (int i = 0; i < page.items.size(); i++) {
            Object item = page.items.get(i);
            if (item instanceof Comment && content.equals(((Comment) item).content)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aCommentIsPostedAndAReplyGoesToItsParent() throws Exception {
        signInAsAuthor(backend);
        CommentListFragment list = list(openSheet(backend, 102));
        // The size before posting gives the new rows' indexes: before for the comment, before + 1
        // for the reply.
        int before = backend.server().table("comments").size();

        list.editText.setText("A new thought");
        list.sendButton.performClick();
        backend.idle();
        assertEquals(before + 1, backend.server().table("comments").size());
        assertEquals("A new thought", backend.server().table("comments").get(before).path("content").asText());
        // A successful post clears the input.
        assertEquals("", list.editText.getText().toString());

        int parent = indexOf(list, "What about the winter?");
        // Tapping reply on a row makes that comment the parent of the next send.
        row(list, parent, com.zhihu.android.comment.R.id.comment_reply).performClick();
        list.editText.setText("Agreed");
        list.sendButton.performClick();
        backend.idle();
        Comment winter = (Comment) list.items.get(parent);
        // The reply is added to the parent item's children in place, and its stored row carries
        // parent_id 7002, that comment's id.
        assertEquals(2, winter.childCommentsCount);
        assertEquals("Agreed", winter.childComments.get(winter.childComments.size() - 1).content);
        assertEquals(7002, backend.server().table("comments").get(before + 1).path("parent_id").asLong());
    }

    @Test
    public void aVoteIsSentAndCancelled() throws Exception {
        signInAsAuthor(backend);
        CommentListFragment list = list(openSheet(backend, 102));
        int position = indexOf(list, "What about the winter?");
        android.widget.TextView vote = (android.widget.TextView) row(list, position, com.zhihu.android.comment.R.id.comment_vote);

        vote.performClick();
        backend.idle();
        // A vote stores the signed-in people id in the comment's _voters array and the button
        // shows the new count.
        assertEquals("d4e5f6", backend.server().find("comments", "7002").path("_voters").get(0).asText());
        assertEquals("Like 1", vote.getText().toString());

        // A second tap on the same button cancels the vote, emptying _voters and the count.
        vote.performClick();
        backend.idle();
        assertEquals(0, backend.server().find("comments", "7002").path("_voters").size());
        assertEquals("Like 0", vote.getText().toString());
    }

    @Test
    public void aCommentsDetailShowsItsReplies() throws Exception {
        signInAsAuthor(backend);
        CommentContainerFragment sheet = openSheet(backend, 102);
        CommentListFragment list = list(sheet);
        // Tapping the children entry opens CommentDetailFragment; idle, a second of looper time,
        // then idle again lets the request and the fragment transaction both finish.
        row(list, indexOf(list, "What about the winter?"), com.zhihu.android.comment.R.id.comment_children).performClick();
        backend.idle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        backend.idle();

        CommentDetailFragment detail = (CommentDetailFragment) sheet.getChildFragmentManager().findFragmentByTag("CommentDetailFragment");
        List<String> rows = rows(detail);
        assertEquals("What about the winter?", rows.get(0));
        assertEquals("It holds in winter too", rows.get(rows.size() - 1));
    }

    /**
     * Depth-first search of the view tree for the first ActionSheet; null when there is none.
     */
    static com.zhihu.android.app.ui.widget.ActionSheet find(android.view.View view) {
        if (view instanceof com.zhihu.android.app.ui.widget.ActionSheet) {
            return (com.zhihu.android.app.ui.widget.ActionSheet) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                com.zhihu.android.app.ui.widget.ActionSheet sheet = find(((android.view.ViewGroup) view).getChildAt(i));
                if (sheet != null) {
                    return sheet;
                }
            }
        }
        return null;
    }

    /** Opens a comment's menu from its card and taps the action with this title. */
    static void act(BackendRule backend, CommentListFragment list, String content, String action) {
        ((android.view.View) row(list, indexOf(list, content), com.zhihu.android.comment.R.id.comment_author).getParent()).performClick();
        // The card tap shows CommentMenuFragment as the activity's displayed fragment once the
        // looper has run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        HostActivity activity = (HostActivity) list.getActivity();
        CommentMenuFragment menu = (CommentMenuFragment) activity.getCurrentDisplayFragment();
        android.view.Menu items = find(menu.getView()).getMenu();
        for (int i = 0; i < items.size(); i++) {
            // contentEquals compares with the CharSequence title, which need not be a String.
            if (action.contentEquals(items.getItem(i).getTitle())) {
                menu.onActionItemClick(items.getItem(i));
                // Background work started by the action is awaited before idling, so the request
                // it sends is answered.
                backend.awaitBackground();
                backend.idle();
                return;
            }
        }
        // No menu item carries that title.
        throw new AssertionError("no action " + action);
    }

    @Test
    public void theAuthorFeaturesCollapsesDeletesAndBlocks() throws Exception {
        signInAsAuthor(backend);
        CommentListFragment list = list(openSheet(backend, 102));

        // Featuring moves the comment into the featured group, so the header count goes from 1 to
        // 2.
        act(backend, list, "Note 1", "Feature");
        assertTrue(backend.server().find("comments", "7010").path("is_featured").asBoolean());
        assertEquals("[Featured (2)]", rows(list).get(0));

        act(backend, list, "What about the winter?", "Collapse");
        assertTrue(backend.server().find("comments", "7002").path("collapsed").asBoolean());
        // The collapse is applied to the local item as well as the stored row.
        assertTrue(((Comment) list.items.get(indexOf(list, "What about the winter?"))).collapsed);

        act(backend, list, "Note 2", "Delete");
        assertTrue(backend.server().find("comments", "7011").path("is_delete").asBoolean());
        // A deleted comment is removed from the list, so indexOf returns -1.
        assertEquals(-1, indexOf(list, "Note 2"));

        act(backend, list, "Note 3", "Block author");
        // Blocking puts the comment author's id 0719ab in the signed-in person's _blocked list.
        assertEquals("0719ab", backend.server().find("people", "d4e5f6").path("_blocked").get(0).asText());
    }

    @Test
    public void reviewingCommentsShowAndAreApproved() throws Exception {
        signInAsAuthor(backend);
        CommentContainerFragment sheet = openSheet(backend, 102);
        // onLoadMoreComments is called directly; after the looper and backend run, the sheet holds
        // a ReviewingCommentFragment.
        list(sheet).onLoadMoreComments();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        backend.idle();

        ReviewingCommentFragment reviewing = (ReviewingCommentFragment) sheet.getChildFragmentManager().findFragmentByTag("ReviewingCommentFragment");
        assertEquals("[Waiting for review]", rows(reviewing).toString());
        // Approving clears the reviewing flag of comment 7004 and removes its row from the page.
        row(reviewing, 0, com.zhihu.android.comment.R.id.comment_approve).performClick();
        backend.idle();
        assertTrue(!backend.server().find("comments", "7004").path("reviewing").asBoolean());
        assertEquals(-1, indexOf(reviewing, "Waiting for review"));
    }

    @Test
    public void aDraftIsKeptWhenTheSheetClosesAndComesBack() throws Exception {
        signInAsAuthor(backend);
        CommentContainerFragment sheet = openSheet(backend, 102);
        list(sheet).editText.setText("Half a thought");
        // onClick with a null view starts closing the sheet, and the activity begins finishing.
        sheet.onClick(null);
        assertTrue(sheet.getActivity().isFinishing());
        // The activity is destroyed before reopening, so the restored text cannot come from the
        // old fragment.
        controller.destroy();
        backend.idle();

        CommentListFragment list;

        // Reopening the sheet for the same answer brings the draft back into the input.
        list = list(openSheet(backend, 102));
        assertEquals("Half a thought", list.editText.getText().toString());
    }

    @Test
    public void aBackPressWhileTheSheetClosesIsTaken() throws Exception {
        signInAsAuthor(backend);
        CommentContainerFragment sheet = openSheet(backend, 102);
        sheet.onClick(null);
        assertTrue(sheet.getActivity().isFinishing());

        // a second back press before the sheet is gone
        sheet.getActivity().onBackPressed();
        // The activity is still finishing after the second back press.
        assertTrue(sheet.getActivity().isFinishing());
    }

    @Test
    public void aGuestIsStoppedByTheGuestGate() throws Exception {
        // No account is signed in here, so the send goes to the guest gate.
        CommentListFragment list = list(openSheet(backend, 102));
        int before = backend.server().table("comments").size();
        list.editText.setText("Let me in");
        list.sendButton.performClick();
        backend.idle();

        assertEquals(before, backend.server().table("comments").size());
        // The text stays in the input and the phone sign-in dialog is shown, found by its class
        // name as tag.
        assertEquals("Let me in", list.editText.getText().toString());
        assertTrue(list.getActivity().getSupportFragmentManager()
                .findFragmentByTag(com.zhihu.android.app.ui.dialog.PhoneSignInDialog.class.getName()) != null);
    }

    @Test
    public void theCommentRouteOpensTheSheetOfTheContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The router starts an activity on the application; the started intent is then built into
        // a HostActivity by hand.
        assertTrue(com.zhihu.android.app.router.ZhihuRouter.openUrl(app, "zhihu://comments/?extra_resource_id=102&extra_resource_type=answer"));
        Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();

        CommentListFragment list = list((CommentContainerFragment) activity.getCurrentDisplayFragment());
        assertEquals("Well argued, thank you", rows(list).get(1));
    }

    @Test
    public void theActionSheetOfAContentScreenCopiesAComment() throws Exception {
        Comment comment = new Comment();
        comment.id = 7002;
        // The content is HTML; copying is expected to put its plain text on the clipboard.
        comment.content = "<p>What about <b>the winter</b>?</p>";
        comment.author = new com.zhihu.android.api.model.Author();
        comment.author.member = new People();
        comment.author.member.id = "0719ab";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", com.zhihu.android.lite.fragment.comment.CommentActionSheetFragment.buildIntent(comment, 102L, "answer"));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();

        Fragment sheet = activity.getCurrentDisplayFragment();
        android.view.Menu menu = find(sheet.getView()).getMenu();
        // No delete item is on this comment's menu.
        assertEquals(null, menu.findItem(com.zhihu.android.lite.R.id.action_delete));
        ((com.zhihu.android.app.ui.widget.ActionSheet.OnActionItemClickListener) sheet)
                .onActionItemClick(menu.findItem(com.zhihu.android.lite.R.id.action_copy));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied text has its tags removed and is trimmed before comparing.
        assertEquals("What about the winter?", clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
    }
}
