package com.zhihu.android.lite.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.api.util.ActorConverter;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.dialog.ConfirmDialog;
import com.zhihu.android.app.ui.dialog.ConfirmDialogActivity;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.util.ZHObjectDeserializer;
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

/** Another person's page: the person, following and ignoring them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zhihu.android.module.AppHolder.class)
public class OtherProfileTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void startApp() {
        // As ApplicationModule does at the start.
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        com.zhihu.android.app.util.net.Interceptors.install();
        ZHObjectDeserializer.register(ActorConverter.create());
        Application app = RuntimeEnvironment.getApplication();
        // Fresco.initialize needs a native-library folder in the application info, so the files
        // directory is set as that folder first.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        // Analytics is started before its base URL is pointed at the fake server, under the
        // "api/v1" path.
        new com.zhihu.android.data.analytics.AnalyticsInitializer().init(app);
        com.zhihu.android.data.analytics.util.Settings2.testBaseUrl = backend.server().baseUrl() + "api/v1";
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    /** Through the person's route, zhihu://people/{id}. */
    private OtherProfileFragment open(String peopleId) {
        // openUrl tells whether a route matched, and Robolectric only records the activity it
        // starts, so the next started intent is built into a HostActivity by hand.
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "zhihu://people/" + peopleId));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // Idling lets the profile load from the fake server before the fragment is returned; the
        // cast fails if the route showed a different page.
        backend.idle();
        return (OtherProfileFragment) activity.getCurrentDisplayFragment();
    }

    private void confirm() {
        // The first idle lets the tap's work run up to starting the confirmation activity, so its
        // intent is there to read.
        backend.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConfirmDialogActivity host = Robolectric.buildActivity(ConfirmDialogActivity.class, started).setup().get();
        // The dialog fragment is found by its class-name tag inside the confirmation activity.
        ConfirmDialog dialog = (ConfirmDialog) host.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the press lets the resulting request reach the fake server before the test
        // reads it.
        backend.idle();
    }

    /**
     * Each element is compared by its text form, so string and numeric ids both match; a missing
     * path gives a node with no elements, and the result is false.
     */
    private boolean contains(JsonNode ids, String id) {
        for (JsonNode node : ids) {
            if (id.equals(node.asText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPersonsLinkShowsThemAndTheyAreFollowedAndUnfollowed() {
        PeopleListsTest.signIn();

        OtherProfileFragment page = open("0719ab");

        assertEquals("He Yun", ((TextView) page.getView().findViewById(R.id.user_name)).getText().toString());
        // The first tap follows straight away, with no dialog; "d4e5f6" is the signed-in user's
        // id, as the other tests' server paths show.
        page.getView().findViewById(R.id.follow).performClick();
        backend.idle();
        assertTrue(contains(backend.server().find("people", "0719ab").path("_followers"), "d4e5f6"));

        // The second tap unfollows, but only after the confirmation is accepted.
        page.getView().findViewById(R.id.follow).performClick();
        confirm();
        assertFalse(contains(backend.server().find("people", "0719ab").path("_followers"), "d4e5f6"));
    }

    @Test
    public void aPersonsActivitiesTabListsWhatTheyWroteNewestFirst() {
        PeopleListsTest.signIn();
        OtherProfileFragment page = open("a1b2c3");
        // The first child fragment of the profile is taken as its activities tab.
        android.support.v4.app.Fragment activities = page.getChildFragmentManager().getFragments().get(0);
        android.support.v7.widget.RecyclerView list = activities.getView().findViewById(R.id.recycler);
        // EXACTLY specs of 1080x3000 give the list a fixed size, so all three rows are laid out as
        // children and counted by getChildCount.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);

        java.util.List<String> titles = new java.util.ArrayList<>();
        // Only child views that are laid out are read, and a row without a title view is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        // Asked the question, then wrote the article, then answered.
        assertEquals("[Why are old stone bridges arched?, A year of window gardening, How do you keep basil alive indoors?]",
                titles.toString());
    }

    @Test
    public void aPersonIsIgnoredAfterConfirmingAndThenNoLonger() {
        PeopleListsTest.signIn();
        OtherProfileFragment page = open("a1b2c3");
        Toolbar toolbar = page.getView().findViewById(R.id.toolbar);

        // The same menu action both ignores and un-ignores, and each way needs a confirmation.
        toolbar.getMenu().performIdentifierAction(R.id.action_ignore_his_activities, 0);
        confirm();
        // The ignore is stored on the signed-in user's record under "_ignored", not on the ignored
        // person's record.
        assertTrue(contains(backend.server().find("people", "d4e5f6").path("_ignored"), "a1b2c3"));

        toolbar.getMenu().performIdentifierAction(R.id.action_ignore_his_activities, 0);
        confirm();
        assertFalse(contains(backend.server().find("people", "d4e5f6").path("_ignored"), "a1b2c3"));
    }
}
