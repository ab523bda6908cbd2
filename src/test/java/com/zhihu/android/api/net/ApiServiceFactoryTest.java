/*
 * Runs the Retrofit services against the in-process backend from BackendRule. The tests cover
 * successful fetches and paging, turning error bodies into ApiError and ApiException, sending the
 * signed-in account's token, and the default error for a body that is not an error body.
 * Subscriptions are made first, and results are read only after backend.idle(), which lets pending
 * requests and scheduled work finish.
 */
package com.zhihu.android.api.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.AnswerList;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.FollowResult;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.SignInParams;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.api.service.CommentService;
import com.zhihu.android.api.util.ActorConverter;
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.net.Interceptors;
import com.zhihu.android.lite.api.service.QuestionService;
import com.zhihu.android.lite.util.ZHObjectDeserializer;
import com.zhihu.android.testing.BackendRule;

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

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceFactoryTest {

    /**
     * Supplies the backend the services talk to in every test; its idle method is called after
     * each subscription before any result is checked.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private QuestionService service;

    @Before
    public void setUp() {
        // The converter is registered before the service is created, so that every response in
        // these tests is parsed with it in place.
        ZHObjectDeserializer.register(ActorConverter.create());
        service = NetworkUtils.createService(QuestionService.class);
    }

    @Test
    public void fetchesAQuestionWithItsAnswersAndTheNextPage() {
        List<Object> got = new ArrayList<>();
        // zip emits once both calls succeed, putting the question at index 0 and the answer list
        // at index 1; the casts below depend on that order.
        Observable.zip(
                service.getQuestion(19550225L).compose(NetworkUtils.checkResponse()).map(Response::body),
                service.getAnswers(19550225L, "", 1).compose(NetworkUtils.checkResponse()).map(Response::body),
                (question, answers) -> new Object[]{question, answers})
                .compose(NetworkUtils.applySchedulers())
                .subscribe(pair -> {
                    got.add(pair[0]);
                    got.add(pair[1]);
                });
        // got is still empty until this point; reading it before idle would fail at get(0).
        backend.idle();

        Question question = (Question) got.get(0);
        assertEquals("How do you keep basil alive indoors?", question.title);
        assertEquals(3, question.answerCount);
        AnswerList answers = (AnswerList) got.get(1);
        assertEquals(3, answers.data.size());
        Answer top = answers.data.get(0);
        assertEquals(102L, top.id);
        assertEquals("Qiao An", top.author.name);
        assertEquals(19550225L, top.belongsQuestion.id);
        assertEquals(30, top.voteUpCount);
        assertTrue(answers.paging.isEnd);

        List<AnswerList> pages = new ArrayList<>();
        // A second page request whose result should hold two answers, newest first, with a total
        // of 3 and a next offset of 3.
        service.getAnswersAfter(19550225L, "created", 1, 1)
                .compose(NetworkUtils.checkResponse()).map(Response::body)
                .compose(NetworkUtils.applySchedulers())
                .subscribe(pages::add);
        backend.idle();
        AnswerList newest = pages.get(0);
        assertEquals(2, newest.data.size());
        assertEquals(102L, newest.data.get(0).id);
        assertEquals(101L, newest.data.get(1).id);
        assertEquals(3L, (long) newest.paging.totals);
        assertEquals(3L, newest.paging.getNextOffset());
    }

    @Test
    public void anErrorBodyBecomesAnApiErrorWithCodeAndMessage() {
        List<ApiError> errors = new ArrayList<>();
        service.getQuestion(404L).compose(NetworkUtils.applySchedulers())
                .subscribe(new ApiCallback<Question>(null) {
                    @Override
                    public void onSuccess(Question data) {
                    }

                    @Override
                    public void onRequestError(ResponseBody errorBody) {
                        // ApiError.from is called twice on the same body, and both results must
                        // report the same code and message.
                        errors.add(ApiError.from(errorBody));
                        // the body stays readable for the next reader (a toast, a log)
                        errors.add(ApiError.from(errorBody));
                    }

                    @Override
                    public void onRequestFailure(Throwable throwable) {
                    }
                });
        List<Throwable> failures = new ArrayList<>();
        // With checkResponse in the chain, the same 404 arrives as an error in onError rather than
        // as a response, and it is recorded in failures.
        service.getQuestion(404L).compose(NetworkUtils.checkResponse())
                .compose(NetworkUtils.applySchedulers())
                .subscribe(r -> { }, failures::add);
        backend.idle();

        assertEquals(2, errors.size());
        for (ApiError error : errors) {
            assertEquals(404, error.getCode());
            assertEquals("no such question", error.getMessage());
        }
        // The exception keeps both the raw 404 response and the parsed error, and its message
        // comes from the error body.
        ApiException exception = (ApiException) failures.get(0);
        assertEquals(404, exception.getResponse().code());
        assertEquals(404, exception.getError().getCode());
        assertEquals("no such question", exception.getMessage());
    }

    @Test
    public void sendsTheSignedInAccountsTokenOnEachRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As ApplicationModule starts them.
        AccountManager.getInstance().initialize(app);
        // These run in the same order as at app start: the account manager first, then the
        // interceptors, then the factory.
        Interceptors.install();
        ApiServiceFactory.init(app);
        AccountService accounts = NetworkUtils.createService(AccountService.class);
        Token token = accounts.signIn(AccountIntents.getAuthorizationHeader(), JsonUtils.toNonNullMap(
                SignInParams.create(app, "+8613800000001", "bridges-of-stone"))).blockingFirst().body();
        People self = accounts.getProfile("Bearer " + token.accessToken).blockingFirst().body();
        // Signing in stores the token, so requests made afterwards carry it.
        LoginUtils.login(Robolectric.setupActivity(Activity.class), token, self, null, activity -> true);
        CommentService members = NetworkUtils.createService(CommentService.class);

        FollowResult followed = members.followMember("0719ab").blockingFirst().body();
        // Follow and unfollow must both succeed for the signed-in account, taking the follower
        // count from 1 back to 0.
        FollowResult unfollowed = members.unfollowMember("0719ab", self.id).blockingFirst().body();
        assertTrue(followed.isFollowing);
        assertEquals(1, followed.followerCount);
        assertEquals(false, unfollowed.isFollowing);
        assertEquals(0, unfollowed.followerCount);

        AccountManager.getInstance().removeAccount();
        // The same service object is used after sign-out and now gets 401, which shows that the
        // token is looked up on each request and not fixed when the service was created.
        Response<FollowResult> anonymous = members.followMember("0719ab").blockingFirst();
        assertEquals(401, anonymous.code());
        assertEquals("sign in first", ApiError.from(anonymous.errorBody()).getMessage());
    }

    @Test
    public void aBodyThatIsNoErrorBodyGivesTheDefaultError() {
        // A body that is not an error body still gives an ApiError, with code 0 and a null
        // message, and a null body gives a non-null default.
        ApiError error = ApiError.from(ResponseBody.create(null, "<html>bad gateway</html>"));
        assertEquals(0, error.getCode());
        assertNull(error.getMessage());
        assertNotNull(ApiError.from(null));
    }
}
