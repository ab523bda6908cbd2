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

import d.c.d.d_2;
import d.c.d.e_2;
import d.c.l;
import d.c.p;

import f.m;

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
        // Loads the person first, then requests up to 3 ebooks and up to 3 answers for them, and
        // zips all three into one ProfileBundle. An error at any stage is dropped without
        // feedback, so the screen keeps whatever it showed before.
        api.getPeople(urlToken)
                .b(d.c.i.a_2.b())
                .a(d.c.a.b.a_2.a())
                .b((e_2<m<ProfilePeople>, Object>) m::d)
                .a(d.c.i.a_2.b())
                .a((e_2) ((e_2<ProfilePeople, p>) people -> l.b(ebooksObservable(people),
                        answersObservable(people),
                        (eBookResponse, answerResponse) -> new ProfileBundle(people, eBookResponse.d(), answerResponse.d()))))
                .a(view.bindLifecycle())
                .a(d.c.a.b.a_2.a())
                .a((d_2<ProfileBundle>) bundle -> {
                    // The bundle is bound before follow state and achievements are updated. The
                    // person is added to history only here, so only profiles that loaded fully are
                    // recorded.
                    view.bindPeople(bundle.people);
                    bindFollowState(bundle.people);
                    view.updateAchievement(bundle.people, bundle.ebooks, bundle.answers);
                    loadPeopleList(bundle.people);
                    store.insert(bundle.people);
                }, (d_2<Throwable>) error -> {});
    }

    /**
     * This is a fixed first page of 3 answers from offset 0, used only for the summary, not for
     * paging.
     */
    private l<m<AnswerList>> answersObservable(People people) {
        return api.getAnswers(people.urlToken, 0L, 3L)
                .b(d.c.i.a_2.b())
                .a(NetworkUtils.checkResponse());
    }

    private l<m<EBookList>> ebooksObservable(People people) {
        return api.getEBooks(people.urlToken, 0, 3)
                .b(d.c.i.a_2.b())
                .a(NetworkUtils.checkResponse());
    }

    /**
     * Both the success path and the failure path call hideFriendFollow. Failure passes null, so
     * the view always hears back once.
     */
    private void loadPeopleList(People people) {
        api.getFriendFollows(people.urlToken, 0, 3)
                .a(view.bindLifecycle())
                .a(
                        (d_2<m>) response -> view.hideFriendFollow((PeopleList) response.d()),
                        (d_2<Throwable>) error -> view.hideFriendFollow(null)
                );
    }

    /**
     * The local isBeIgnored flag changes only after the server call succeeds. A failed request
     * leaves the flag, the menu and the toast untouched. Unignoring passes the token directly,
     * while ignoring sends it in a map under "url_token".
     */
    public void toggleIgnore(People people) {
        if (people.isBeIgnored) {
            api.unignorePeople(people.urlToken)
                    .a(view.bindLifecycle())
                    .a((d_2<m>) response -> {
                        people.isBeIgnored = false;
                        bindFollowState(people);
                        ToastUtils.showLongToast(view.q(), PeopleUtils.getGenderPronoun(people, R.string.text_cancel_ignored_dialog_success));
                    }, (d_2<Throwable>) error -> {});
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("url_token", people.urlToken);
            api.ignorePeople(params)
                    .a(view.bindLifecycle())
                    .a((d_2<m>) response -> {
                        people.isBeIgnored = true;
                        bindFollowState(people);
                        ToastUtils.showLongToast(view.q(), PeopleUtils.getGenderPronoun(people, R.string.text_add_ignored_dialog_success));
                    }, (d_2<Throwable>) error -> {});
        }
    }

    public void refresh(String urlToken) {
        loadProfile(urlToken);
    }

    /**
     * A null person is skipped. following and isBeIgnored are unboxed here, so they must be
     * non-null. The ignore item is offered only for someone else whom the user follows, and share
     * only for the signed-in user's own profile.
     */
    public void bindFollowState(People people) {
        if (people != null) {
            Boolean isCurrentUser = AccountManager.getInstance().isCurrentUser(people.id);
            Boolean following = people.following;
            Boolean isBeIgnored = people.isBeIgnored;

            view.setShareVisible(isCurrentUser);
            view.updateIgnoreItem(!isCurrentUser && following, isBeIgnored);
            view.setReportVisible(!isCurrentUser && !ProfileUtils.isReportDisabled(people));
        }
    }
}
