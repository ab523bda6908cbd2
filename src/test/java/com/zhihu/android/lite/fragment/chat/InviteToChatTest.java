/*
 * Tests the invite-to-chat screen and provides two helpers that InboxTest also uses: open and
 * settle. open routes a URL the way a link would, starts the resulting intent in a HostActivity,
 * and then settles. settle alternates real sleeps, draining the backend, and advancing the main
 * looper, because replies arrive off the main thread while the screens update on it. The one test
 * signs in, searches for a person, taps share on the result, and checks the message row the server
 * stored.
 */
package com.zhihu.android.lite.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.model.People;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.AppPreferences;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.profile.PeopleListsTest;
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

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Invite to chat: recommended people, a people search, and an invitation that the server stores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zhihu.android.module.AppHolder.class)
public class InviteToChatTest {

    /**
     * A fresh backend per test; settle and the final table check both go through it.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void startApp() {
        // Starts the app without signing in; the test signs in itself.
        new PeopleListsTest().startApp();
        // The search input's debounce runs on the computation scheduler; the rule waits for io.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.io());
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    /**
     * Four rounds of a 100 ms real sleep, a backend drain, and 500 ms of simulated main-looper
     * time, about 400 ms real and 2 s simulated in all. Several rounds let a reply that posts work
     * which starts another request also finish.
     */
    public static void settle(BackendRule backend) throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(100);
            backend.idle();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
    }

    /** As a link opens a page: through its route. */
    public static HostActivity open(BackendRule backend, String url) throws InterruptedException {
        // openUrl must report that a route handled the URL; under Robolectric the started activity
        // is only recorded, not launched.
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), url));
        // Takes the recorded intent and builds the activity through the full create, start and
        // resume sequence with setup().
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        settle(backend);
        return activity;
    }

    /**
     * Collects the names of People items in adapter order, ignoring other row kinds.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (BaseAdapter2.AdapterItem item : ((BaseAdapter2) list.getAdapter()).getItems()) {
            if (item.getData() instanceof People) {
                names.add(((People) item.getData()).name);
            }
        }
        return names;
    }

    @Test
    public void searchesPeopleAndInvitesOneWithTheSharedText() throws Exception {
        PeopleListsTest.signIn();
        // Sets the bound-phone preference before the screen opens, so the screen already sees it
        // when it starts.
        AppPreferences.setAccountBindedPhone(RuntimeEnvironment.getApplication(), true);
        // Uri.encode keeps the space in the shared text intact inside the query parameter.
        HostActivity activity = open(backend, "zhihu://invite_to_chat?extra_text=" + Uri.encode("Come and chat"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // The recommendations leave out the signed-in user.
        assertEquals(List.of("Lin Mu"), names(list));

        ((EditText) activity.findViewById(R.id.input)).setText("he yun");
        // The query waits out its 300 ms debounce on a real clock.
        for (int i = 0; i < 20 && !names(list).equals(List.of("He Yun")); i++) {
            // Each settle takes about 400 ms of real time, so the loop gives up after roughly 8 s
            // and stops early once the list shows the single search result.
            settle(backend);
        }
        assertEquals(List.of("He Yun"), names(list));

        // With zero measure specs (UNSPECIFIED) and then a layout, the RecyclerView creates its
        // view holders; without a layout findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Taps share on the first and only search result, which sends the invitation.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_share).performClick();
        settle(backend);

        // Reads the row at index 3, after rows 0 to 2, as the one the share created; its receiver
        // and content must match the person and the shared text.
        JsonNode sent = backend.server().table("chat_messages").get(3);
        assertEquals("0719ab", sent.path("receiver_id").asText());
        assertEquals("Come and chat", sent.path("content").asText());
    }
}
