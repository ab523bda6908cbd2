/*
 * Tests a question page's share sheet under Robolectric. Before each test, the app is started with
 * the backend rule, a user signs in, and two external activities are registered with ACTION_SEND
 * filters so the sheet has apps to offer. open() routes a question URL, builds the HostActivity it
 * starts, and taps the toolbar's share item. Each test then reads grid labels, clicks cells, and
 * checks the clipboard, the started intent, or the messenger's last request.
 */
package com.zhihu.android.app.ui.fragment.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
import com.zhihu.android.lite.wxapi.WXEntryActivity;
import com.zhihu.android.share.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The share sheet of a question, from its page's menu: its targets, copy link, and a share to another app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareBottomSheetFragmentTest {

    /**
     * Gives the tests server() for data and base URL, and idle() to let network work finish.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * NOTES accepts only plain text, while CHAT accepts any type.
     */
    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.NewNote");
    private static final ComponentName CHAT = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");

    /**
     * The DEFAULT category is added so that implicit ACTION_SEND intents resolve to the activity;
     * the mime type decides which shares it matches.
     */
    private static void install(ComponentName component, String mimeType) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(mimeType);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Before
    public void startApp() throws Exception {
        AppStart.start(backend);
        PeopleListsTest.signIn();
        install(NOTES, "text/plain");
        install(CHAT, "*/*");
    }

    @After
    public void stopApp() {
        AccountManager.getInstance().removeAccount();
        // The account is removed before the app is stopped, keeping the reverse of the start
        // order.
        AppStart.stop();
    }

    /** The question page, opened by its link as a feed card does, and the share item of its menu tapped. */
    private HostActivity open() throws Exception {
        return open(null);
    }

    /**
     * beforeShare runs after the page has loaded but before the share tap, so a test can change
     * server data in between.
     */
    private HostActivity open(Runnable beforeShare) throws Exception {
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "https://www.zhihu.com/question/19550225"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The router only records the intent it started, so the activity is built here from that
        // intent.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();
        if (beforeShare != null) {
            beforeShare.run();
        }
        Toolbar toolbar = toolbar(activity.getWindow().getDecorView());
        // Both the item's visibility and the true result of performIdentifierAction are required,
        // so a hidden or unhandled share item fails here.
        assertTrue(toolbar.getMenu().findItem(com.zhihu.android.lite.R.id.share).isVisible());
        assertTrue(toolbar.getMenu().performIdentifierAction(com.zhihu.android.lite.R.id.share, 0));
        backend.idle();
        assertTrue(String.valueOf(activity.getCurrentDisplayFragment()), activity.getCurrentDisplayFragment() instanceof ShareBottomSheetFragment);
        return activity;
    }

    private static Toolbar toolbar(View view) {
        // Returns the first toolbar found depth first whose menu holds the share item, or null if
        // none; a null result fails at the visibility check in open().
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(com.zhihu.android.lite.R.id.share) != null) {
            return (Toolbar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String label(GridView grid, int position) {
        // Builds a fresh cell with a null convertView for each call, so it reads the label of any
        // position, shown on screen or not.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.label)).getText().toString();
    }

    @Test
    public void listsTheTargetsCopiesTheLinkAndSharesTheFetchedLinkToAnotherApp() throws Exception {
        HostActivity activity = open();
        GridView grid = activity.findViewById(R.id.grid);
        ListAdapter adapter = grid.getAdapter();
        // collapsed: the app's own and the messenger's targets, then copy link and more
        assertEquals("Chat", label(grid, 0));
        assertEquals("Message", label(grid, 1));
        assertEquals("Copy link", label(grid, adapter.getCount() - 2));
        assertEquals("More", label(grid, adapter.getCount() - 1));

        // Copying puts the page URL on the clipboard and shows a toast.
        grid.performItemClick(null, adapter.getCount() - 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.zhihu.com/question/19550225", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());

        // The link shared to another app is a short link fetched from the server, under its base
        // URL plus "s/", alongside the question's title.
        Intent sent = shareToNotes(open());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(NOTES, sent.getComponent());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(backend.server().baseUrl() + "s/"));
        assertTrue(text, text.contains("How do you keep basil alive indoors?"));
    }

    private Intent shareToNotes(HostActivity activity) {
        GridView grid = activity.findViewById(R.id.grid);
        // Tapping "More", the last cell, expands the grid, so the loop bound below re-reads the
        // count after expansion.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
            // The installed activity has no label of its own, so its cell is matched by its class
            // name.
            if (NOTES.getClassName().equals(label(grid, i))) {
                grid.performItemClick(null, i, 0);
            }
        }
        backend.idle();
        // The send intent is read back from the activity that started it.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theMessengerCellHandsTheQuestionToTheMessengerWhoseCallbackShowsTheResult() throws Exception {
        HostActivity activity = open();
        GridView grid = activity.findViewById(R.id.grid);
        // The previous request is saved so the wait below stops only on a new one.
        Object before = WXAPIFactory.StandIn.last() == null ? null : WXAPIFactory.StandIn.last().getLastRequest();
        grid.performItemClick(null, 0, 0);
        // Polls up to 500 times with 10 ms sleeps, about 5 s, idling the backend each round,
        // because the request is made only after work that does not finish on the main looper.
        for (int i = 0; i < 500 && (WXAPIFactory.StandIn.last() == null || WXAPIFactory.StandIn.last().getLastRequest() == before); i++) {
            backend.idle();
            Thread.sleep(10);
        }

        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.StandIn.last().getLastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        String path = ((WXMiniProgramObject) req.message.mediaObject).path;
        // The message is a mini-program object whose path starts with the question's id and then
        // carries more text after a further "?".
        assertTrue(path, path.startsWith("/zhihu/question?id=19550225?"));

        // Creating the callback activity delivers the messenger's result, which is shown as
        // "Shared" before the activity finishes.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).create();
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void withoutShareInfoTheQuestionIsSharedWithItsPageUrl() throws Exception {
        // The question is gone from the server once its page has loaded: its share info fails.
        Intent sent = shareToNotes(open(() -> {
            ArrayNode questions = (ArrayNode) backend.server().data().get("questions");
            // The removal holds the server object's lock, so it can't interleave with other code
            // that also synchronizes on the server.
            synchronized (backend.server()) {
                questions.remove(0);
            }
        }));
        assertEquals(NOTES, sent.getComponent());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // With the share info failing, the text falls back to the question's page URL.
        assertTrue(text, text.contains("https://www.zhihu.com/question/19550225"));
    }
}
