/*
 * Loads another person's profile for OtherProfileFragment and drives its menus. refresh starts
 * loadProfile. It fetches the person, then the first three e-books and the first three answers
 * together, joins them into a ProfileBundle and pushes it to the view. That push also updates the
 * follow, ignore and report menus, starts the followed-friends load and inserts the person into
 * HistoryManager. toggleIgnore flips the person's ignore state on the server and then redraws the
 * same menus. Every subscription is composed with view.bindLifecycle().
 */
package com.zhihu.android.lite.fragment.profile;

import android.annotation.SuppressLint;

import com.zhihu.android.api.model.AnswerList;
import com.zhihu.android.api.model.EBookList;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.PeopleList;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ProfileUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.PeopleApi;
import com.zhihu.android.lite.api.model.ProfilePeople;
import com.zhihu.android.lite.api.model.profile.ProfileBundle;
import com.zhihu.android.lite.util.HistoryManager;
import com.zhihu.android.lite.util.PeopleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ProfilePresenter {

    private PeopleApi api;
    private HistoryManager store = HistoryManager.INSTANCE;
    private OtherProfileFragment view;

    public ProfilePresenter(OtherProfileFragment view) {
        this.view = view;
        this.api = NetworkUtils.createService(PeopleApi.class);
    }

    @SuppressLint("CheckResult")
    private void loadProfile(String urlToken) {
        // A failure at any step, including either zipped request, reaches the empty error
        // consumer, so the view keeps whatever it showed before.
        api.getPeople(urlToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body)
                .observeOn(Schedulers.io())
                .flatMap(people -> Observable.zip(ebooksObservable(people),
                        answersObservable(people),
                        (eBookResponse, answerResponse) -> new ProfileBundle(people, eBookResponse.body(), answerResponse.body())))
                .compose(view.bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ProfileBundle>) bundle -> {
                    // The view gets the person before the menus and achievements are bound from
                    // the same object.
                    view.onPeopleLoaded(bundle.people);
                    bindFollowState(bundle.people);
                    view.showAchievements(bundle.people, bundle.ebooks, bundle.answers);
                    loadPeopleList(bundle.people);
                    // The person is stored only after every view update above has run.
                    store.insert(bundle.people);
                }, (Consumer<Throwable>) error -> {});
    }

    private Observable<Response<AnswerList>> answersObservable(People people) {
        // Requests at most three answers from offset 0, with checkResponse applied to the
        // response.
        return api.getAnswers(people.urlToken, 0L, 3L)
                .subscribeOn(Schedulers.io())
                .compose(NetworkUtils.checkResponse());
    }

    private Observable<Response<EBookList>> ebooksObservable(People people) {
        // Requests at most three e-books from offset 0, with checkResponse applied to the
        // response.
        return api.getEBooks(people.urlToken, 0, 3)
                .subscribeOn(Schedulers.io())
                .compose(NetworkUtils.checkResponse());
    }

    private void loadPeopleList(People people) {
        // Asks for at most three followed friends. On error the view receives null, so it learns
        // the load ended without data.
        api.getFriendFollows(people.urlToken, 0, 3)
                .compose(view.bindLifecycle())
                .subscribe(
                        (Consumer<Response<PeopleList>>) response -> view.onFollowingFriendsLoaded(response.body()),
                        (Consumer<Throwable>) error -> view.onFollowingFriendsLoaded(null)
                );
    }

    public void toggleIgnore(People people) {
        // The current flag picks the request: ignored people are un-ignored by url token, and
        // everyone else is ignored through a form map keyed "url_token".
        if (people.isBeIgnored) {
            api.unignorePeople(people.urlToken)
                    .compose(view.bindLifecycle())
                    .subscribe((Consumer<Response<Void>>) response -> {
                        // The local flag changes only after the server call succeeds, and the
                        // menus are redrawn from it straight away.
                        people.isBeIgnored = false;
                        bindFollowState(people);
                        ToastUtils.showLongToast(view.getContext(), PeopleUtils.getGenderPronoun(people, R.string.text_cancel_ignored_dialog_success));
                    }, (Consumer<Throwable>) error -> {});
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("url_token", people.urlToken);
            api.ignorePeople(params)
                    .compose(view.bindLifecycle())
                    .subscribe((Consumer<Response<Void>>) response -> {
                        people.isBeIgnored = true;
                        bindFollowState(people);
                        ToastUtils.showLongToast(view.getContext(), PeopleUtils.getGenderPronoun(people, R.string.text_add_ignored_dialog_success));
                    }, (Consumer<Throwable>) error -> {});
        }
    }

    public void refresh(String urlToken) {
        loadProfile(urlToken);
    }

    public void bindFollowState(People people) {
        // A null person is ignored.
        if (people != null) {
            Boolean isCurrentUser = AccountManager.getInstance().isCurrentUser(people.id);
            Boolean following = people.following;
            Boolean isBeIgnored = people.isBeIgnored;

            view.updateShareAction(isCurrentUser);
            // The ignore entry is offered only for someone other than the current user whom the
            // user follows, and isBeIgnored picks its state.
            view.updateIgnoreMenu(!isCurrentUser && following, isBeIgnored);
            // Report is shown for other users unless ProfileUtils disables it for this person.
            view.setReportVisible(!isCurrentUser && !ProfileUtils.isReportDisabled(people));
        }
    }
}
