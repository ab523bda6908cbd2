/*
 * Tests the me tab's list pages against the fake backend, and also provides the start-up, sign-in
 * and page-finding helpers that the notification and profile tests call. signIn goes through the
 * real account service and network stack, then logs the account in; the other tests run this
 * class's start-up before calling it. open starts a HostActivity on a ZHIntent and searches its
 * fragment tree. shown reads PagingFragment's private "items" list by reflection, so assertions
 * see the model types loaded rather than the rows drawn. Browse history is kept locally by
 * HistoryManager, so the history test never signs in.
 */
package com.zhihu.android.lite.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.SignInParams;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.util.HistoryManager;
import com.zhihu.android.lite.util.ZHObjectDeserializer;
import com.zhihu.android.api.util.ActorConverter;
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

/** The me tab's lists: the signed-in user's collections and the local browse history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeopleListsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void startApp() {
        // As ApplicationModule does at the start.
        AccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Interceptors and the actor deserializer go in before any request, so every service built
        // later uses them.
        com.zhihu.android.app.util.net.Interceptors.install();
        ZHObjectDeserializer.register(ActorConverter.create());
        Application app = RuntimeEnvironment.getApplication();
        // A device gives each app a native-library folder; Fresco's loader needs one.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
    }

    @After
    public void signOut() {
        AccountManager.getInstance().removeAccount();
    }

    /**
     * The phone number and password must match an account in the fake server; blockingFirst makes
     * each call wait for its response.
     */
    public static People signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AccountService service = NetworkUtils.createService(AccountService.class);
        Token token = service.signIn(AccountIntents.getAuthorizationHeader(), JsonUtils.toNonNullMap(
                SignInParams.create(app, "+8613800000001", "bridges-of-stone"))).blockingFirst().body();
        // The sign-in token is sent as a Bearer header to fetch the profile; a failed response
        // gives a null body, and the dereference here throws.
        People people = service.getProfile("Bearer " + token.accessToken).blockingFirst().body();
        // A bare Activity is set up only to give LoginUtils.login the activity it takes, along
        // with the token and profile.
        LoginUtils.login(Robolectric.setupActivity(Activity.class), token, people, null, activity -> true);
        return people;
    }

    /**
     * The ZHIntent travels in the "intent_extra_zhintent" extra of a plain HostActivity intent; if
     * no fragment of the class is in the tree, an AssertionError names the class.
     */
    static <F extends Fragment> F open(BackendRule backend, ZHIntent zhIntent, Class<F> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", zhIntent);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();
        F found = find(activity.getSupportFragmentManager().getFragments(), page);
        if (found == null) {
            throw new AssertionError("not shown: " + page);
        }
        return found;
    }

    /**
     * The search is depth-first and returns the first instance of the class. A fragment of another
     * class is searched into only when it is added, since its child manager is used only then.
     */
    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> page) {
        for (Fragment fragment : fragments) {
            F found = page.isInstance(fragment) ? page.cast(fragment)
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), page) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * getDeclaredField is called on PagingFragment itself, so any subclass passed in works. A
     * missing field or a failed access becomes an AssertionError.
     */
    @SuppressWarnings("unchecked")
    static List<Class<?>> shown(Fragment fragment) {
        List<Class<?>> types = new ArrayList<>();
        try {
            java.lang.reflect.Field field = com.zhihu.android.lite.fragment.PagingFragment.class.getDeclaredField("items");
            field.setAccessible(true);
            for (Object item : (List<Object>) field.get(fragment)) {
                types.add(item.getClass());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return types;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNotificationsActorsLinkListsThePeopleWhoActed() throws Exception {
        signIn();
        // The router takes this web link as well, and the activity it starts is built from the
        // next started intent.
        assertTrue(ZhihuRouter.openUrl(RuntimeEnvironment.getApplication(), "https://www.zhihu.com/notifications/v2/timeline/n1/actors"));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        backend.idle();

        ProfileFollowListFragment list = find(activity.getSupportFragmentManager().getFragments(), ProfileFollowListFragment.class);
        java.lang.reflect.Field items = com.zhihu.android.lite.fragment.PagingFragment.class.getDeclaredField("items");
        items.setAccessible(true);
        List<String> names = new ArrayList<>();
        // Only People items are kept, in list order, so the expected order is the order the actors
        // were served.
        for (Object item : (List<Object>) items.get(list)) {
            if (item instanceof People) {
                names.add(((People) item).name);
            }
        }
        assertEquals(List.of("Lin Mu", "He Yun"), names);
    }

    @Test
    public void collectionsRowListsTheSignedInUsersCollectedAnswersAndArticles() {
        People me = signIn();

        // newIntent takes the person's id, a list selector and a title; this is the signed-in
        // user's collections list.
        PeopleListFragment fragment = open(backend, PeopleListFragment.newIntent(me.id, 3, "Collections"),
                PeopleListFragment.class);

        List<Class<?>> types = shown(fragment);
        assertEquals(Answer.class, types.get(0));
        assertEquals(Article.class, types.get(1));
        // The answer comes first and the article second; the third item's type is not checked.
        assertEquals(3, types.size());
    }

    @Test
    public void historyRowListsTheOpenedPeopleAndQuestionsNewestFirst() {
        People other = new People();
        other.id = "a1b2c3";
        other.name = "Lin Mu";
        Question question = new Question();
        question.id = 19550225;
        question.title = "How do you keep basil alive indoors?";
        // The person is inserted again after the question. The list is expected to start with
        // People, then Question, and to hold three items in all.
        HistoryManager.INSTANCE.insert(other);
        HistoryManager.INSTANCE.insert(question);
        HistoryManager.INSTANCE.insert(other);

        // No sign-in happens here, and the id is given directly, because history comes from
        // HistoryManager's local store.
        PeopleListFragment fragment = open(backend, PeopleListFragment.newIntent("d4e5f6", 4, "History"),
                PeopleListFragment.class);

        List<Class<?>> types = shown(fragment);
        assertEquals(People.class, types.get(0));
        assertEquals(Question.class, types.get(1));
        assertEquals(3, types.size());
    }

    @Test
    public void questionsPageListsThePersonsQuestions() {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("extra_id", "a1b2c3");

        PeopleQuestionsFragment fragment = open(backend,
                new ZHIntent(PeopleQuestionsFragment.class, args, "PeopleQuestions"), PeopleQuestionsFragment.class);
        // The page loads only when onLazyLoad is called, so the test calls it and idles before
        // reading the items.
        fragment.onLazyLoad();
        backend.idle();

        List<Class<?>> types = shown(fragment);
        assertEquals(Question.class, types.get(0));
        assertEquals(2, types.size());
    }
}
