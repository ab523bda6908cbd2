/*
 * Covers the article screen reached through its custom-scheme route, once for a signed-in author
 * and once for a guest. open() prepares the image pipeline and analytics, routes the id and builds
 * the host activity from the started intent. It then drains both the backend and the main looper
 * before reading the displayed fragment. The tests click the bottom bar's layouts and compare the
 * labels with the rows in the test server's tables. The @After sign-out clears the singleton
 * account, so one test's login does not carry into the next.
 */
package com.zhihu.android.lite.fragment.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.lite.R;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An article's route opens its page with the bottom bar, which votes, keeps it as a favourite and opens its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class ArticleFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void signOut() {
        // AccountManager is a process-wide singleton, so without this the saved account would
        // still be present when the guest test runs.
        AccountManager.getInstance().removeAccount();
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if the tree holds
     * none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int favoritesOfLin() {
        int count = 0;
        // The collections table is read under the server's monitor, the same lock the test takes
        // when it writes rows.
        synchronized (backend.server()) {
            for (JsonNode row : backend.server().table("collections")) {
                // path() yields a missing node rather than null. A row without owner_id or
                // content.id therefore reads as "" or 0 and is simply not counted. Matching rows:
                // owner a1b2c3 and content 3001.
                count += "a1b2c3".equals(row.path("owner_id").asText()) && row.path("content").path("id").asLong() == 3001 ? 1 : 0;
            }
        }
        return count;
    }

    /** Opens the article through its route, zhihu://articles/{id} (or zhihu://promotion/{id}). */
    private ArticleFragment open(long id, boolean promotion) {
        // Gives the native library directory an existing path under the files folder before the
        // image pipeline is initialized. Initialization has to happen before the page inflates its
        // image views.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(RuntimeEnvironment.getApplication());
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
        com.zhihu.android.data.analytics.Analytics.setDebugMode(true);
        // With id 3001 and promotion false, the routed string is the articles path ending in
        // /3001; with promotion true it is the promotion path instead.
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), (promotion ? "zhihu://promotion/" : "zhihu://articles/") + id));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();
        // The backend is drained first, then the main looper, so callbacks posted back to the UI
        // thread have run before the fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast throws ClassCastException if any fragment other than the article page is on
        // top.
        return (ArticleFragment) activity.getCurrentDisplayFragment();
    }

    @Test
    public void articleRouteShowsItsPageAndBarThatVotesKeepsAndComments() throws Exception {
        // Signed in as Lin Mu, the article's author, who keeps it among the favourites already.
        synchronized (backend.server()) {
            // The test server learns that this access token belongs to people id a1b2c3, the id
            // that favouritesOfLin counts for.
            backend.server().table("tokens").addObject().put("id", "token-of-lin").put("people_id", "a1b2c3");
        }
        Token token = new Token();
        token.accessToken = "token-of-lin";
        People people = new People();
        people.id = "a1b2c3";
        // The manager must be initialized before saveAccount, and the interceptors are installed
        // only once the account is saved.
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().saveAccount(new Account(token, people));
        com.zhihu.android.app.util.net.Interceptors.install();

        ArticleFragment fragment = open(3001L, false);
        HostActivity activity = (HostActivity) fragment.getActivity();
        // The article body is a web view loading the appview page for the same id.
        assertEquals("https://www.zhihu.com/appview/p/3001", shadowOf(findWebView(fragment.getView())).getLastLoadedUrl());
        TextView vote = fragment.getView().findViewById(R.id.vote_text);
        TextView favorite = fragment.getView().findViewById(R.id.favorite_text);
        // Starting state from the fixture: 7 votes, 2 comments, and the article already among this
        // user's favourites.
        assertEquals("Upvote 7", vote.getText().toString());
        assertEquals("Comment 2", ((TextView) fragment.getView().findViewById(R.id.comment_text)).getText().toString());
        assertEquals("Favourited", favorite.getText().toString());

        fragment.getView().findViewById(R.id.vote_layout).performClick();
        backend.idle();
        shadowOf(Looper.getMainLooper()).idle();
        // One click raises the vote label from 7 to 8 once the server has answered.
        assertEquals("Upvote 8", vote.getText().toString());

        fragment.getView().findViewById(R.id.favorite_layout).performClick();
        backend.idle();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking an existing favourite toggles it off: the label returns to its unkept form and
        // the one matching collections row is removed, leaving 0.
        assertEquals("Favourite", favorite.getText().toString());
        assertEquals(0, favoritesOfLin());

        fragment.getView().findViewById(R.id.comment_layout).performClick();
        // Opening comments needs no server round trip, so only the main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentDisplayFragment() instanceof com.zhihu.android.lite.oldcomment.fragment.CommentContainerFragment);
    }

    @Test
    public void aGuestSeesNoFavouriteAndHisVoteIsRefused() {
        // a promotion article's page lives under its own path
        ArticleFragment fragment = open(3001L, true);
        // Without a saved account the promotion route loads the promotion page for the same id.
        assertEquals("https://www.zhihu.com/appview/promotion/3001", shadowOf(findWebView(fragment.getView())).getLastLoadedUrl());
        // A guest gets no favourite control at all: the layout is GONE, not merely disabled.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.favorite_layout).getVisibility());

        fragment.getView().findViewById(R.id.vote_layout).performClick();
        backend.idle();
        // The refused vote shows the sign-in toast, and the label stays at the fixture's 7.
        assertEquals("sign in first", ShadowToast.getTextOfLatestToast());
        assertEquals("Upvote 7", ((TextView) fragment.getView().findViewById(R.id.vote_text)).getText().toString());
    }
}
