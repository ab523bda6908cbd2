/*
 * Pages through the questions of one person. The person id comes from the "extra_id" argument, or
 * from the signed-in account when that argument is empty. loadData and loadNextPage run the same
 * request chain from different offsets: network work on the io scheduler, the base class's error
 * and page transformers, an unsubscribe at DESTROY, and delivery on the main thread. onLoadSuccess
 * replaces the items and onRefreshSuccess appends them, inserting only the new range into the
 * adapter.
 */
package com.zhihu.android.lite.fragment.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.QuestionList;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.util.HtmlHighlightUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.PeopleApi;
import com.zhihu.android.lite.fragment.PagingFragment;
import com.zhihu.android.lite.widget.decoration.BaseDividerDecoration;
import com.zhihu.android.lite.widget.holder.QuestionHolder;
import com.zhihu.android.sugaradapter.SugarAdapter;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@RouteTarget(target = "main")
public class PeopleQuestionsFragment extends PagingFragment<QuestionList> {
    private PeopleApi api;
    private String peopleId;

    /**
     * Example: with no "extra_id" and a signed-in account, the account's people id is used. With
     * neither, the result is the empty string rather than null.
     */
    private String resolvePeopleId() {
        Bundle args = getArguments();
        String peopleId = args == null ? null : args.getString("extra_id");
        if (HtmlHighlightUtils.isEmpty(peopleId)) {
            People people = currentPeople();
            peopleId = people == null ? "" : people.id;
        }
        return peopleId;
    }

    private People currentPeople() {
        // Returns null when nobody is signed in, so resolvePeopleId can fall back to "".
        return AccountManager.getInstance().isSignedIn() ? AccountManager.getInstance().getAccount().getPeople() : null;
    }

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        return builder.add(QuestionHolder.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = NetworkUtils.createService(PeopleApi.class);
        // The id is resolved once here, so a sign-in or sign-out later does not change which
        // person this fragment loads.
        peopleId = resolvePeopleId();
    }

    @Override
    protected void loadNextPage(Paging paging) {
        super.loadNextPage(paging);
        // The offset comes from the paging. The chain is bound to DESTROY, so a response that
        // arrives after the fragment is destroyed never reaches onRefreshSuccess.
        api.getQuestions(peopleId, paging.getNextOffset())
                .subscribeOn(Schedulers.io())
                .flatMap(getErrorTransformer())
                .compose(getPageTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<QuestionList>) this::onRefreshSuccess, (Consumer<Throwable>) error -> showLoadMoreRetry());
    }

    @Override
    protected void onLoadSuccess(QuestionList questions) {
        super.onLoadSuccess(questions);
        // The old items are cleared first, so an empty response shows only the question
        // placeholder.
        items.clear();
        List<Question> data = questions.data;
        if (data.isEmpty()) {
            showPlaceholder(R.drawable.bg_empty_question, getString(R.string.empty_msg_question), null);
        } else {
            items.addAll(data);
            items.add(createFooter());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isLazyLoadEnabled() {
        // Returns true to the lazy-load switch in the base class.
        return true;
    }

    @Override
    protected String getPageName() {
        return "PeopleQuestions";
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new QuestionSpacingDecoration(getContext());
    }

    @Override
    protected void onRefreshSuccess(QuestionList questions) {
        super.onRefreshSuccess(questions);
        // The footer and the load-more item are removed before the new rows are added, so the new
        // rows follow the old data directly.
        removeFooter();
        removeLoadMoreItem();
        // Example: [q1, q2, footer] trimmed to [q1, q2] gives position 2. Adding 3 questions and a
        // footer gives size 6, so 4 items are reported as inserted at 2.
        int position = items.size();
        items.addAll(questions.data);
        items.add(createFooter());
        adapter.notifyItemRangeInserted(position, items.size() - position);
    }

    @Override
    protected void loadData(boolean isSwipeRefresh) {
        super.loadData(isSwipeRefresh);
        // Loads the first page from offset 0. Errors go to showError instead of the load-more
        // retry.
        api.getQuestions(peopleId, 0L)
                .subscribeOn(Schedulers.io())
                .flatMap(getErrorTransformer())
                .compose(getPageTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<QuestionList>) this::onLoadSuccess, (Consumer<Throwable>) error -> showError(error));
    }

    /**
     * Draws a divider only between two adjacent QuestionHolder items, so the footer and the other
     * rows get none; margins are 16dp on both sides.
     */
    class QuestionSpacingDecoration extends BaseDividerDecoration {
        public QuestionSpacingDecoration(Context context) {
            super(context);
            setMarginLeft(DisplayUtils.dpToPixel(context, 16.0F));
            setMarginRight(DisplayUtils.dpToPixel(context, 16.0F));
        }

        @Override
        public boolean shouldDivide(RecyclerView.ViewHolder current, RecyclerView.ViewHolder previous) {
            return current instanceof QuestionHolder && previous instanceof QuestionHolder;
        }
    }
}
