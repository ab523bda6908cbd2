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

import d.c.d.d_2;

import java.util.List;

@RouteTarget(target = "main")
public class PeopleQuestionsFragment extends PagingFragment<QuestionList> {
    private PeopleApi api;
    private String peopleId;

    /**
     * The "extra_id" argument wins. If it is missing or empty, the signed-in user's id is used,
     * and "" when nobody is signed in.
     */
    private String resolvePeopleId() {
        Bundle args = m();
        String peopleId = args == null ? null : args.getString("extra_id");
        if (HtmlHighlightUtils.isEmpty((CharSequence) peopleId)) {
            People people = currentPeople();
            peopleId = people == null ? "" : people.id;
        }
        return peopleId;
    }

    private People currentPeople() {
        return AccountManager.getInstance().isSignedIn() ? AccountManager.getInstance().getAccount().getPeople() : null;
    }

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        return builder.add(QuestionHolder.class);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        api = NetworkUtils.createService(PeopleApi.class);
        peopleId = resolvePeopleId();
    }

    @Override
    protected void markLoading(Paging paging) {
        super.markLoading(paging);
        // Later pages start at the paging offset and are appended by onRefreshSuccess. A failure
        // shows a retry row instead of replacing the list.
        api.getQuestions(peopleId, paging.getNextOffset())
                .b(d.c.i.a_2.b())
                .a(getErrorTransformer())
                .a(getPageTransformer())
                .a(a(com.h.a.a.b_2.DESTROY))
                .a(d.c.a.b.a_2.a())
                .a((d_2<QuestionList>) this::onRefreshSuccess, (d_2<Throwable>) error -> showLoadMoreRetry());
    }

    @Override
    protected void onLoadSuccess(QuestionList questions) {
        super.onLoadSuccess(questions);
        // The first page replaces every row. Empty data shows the placeholder and leaves the list
        // with no footer.
        items.clear();
        List<Question> data = questions.data;
        if (data.isEmpty()) {
            showPlaceholder(R.drawable.bg_empty_question, c(R.string.empty_msg_question), null);
        } else {
            items.addAll(data);
            items.add(createFooter());
            adapter.f();
        }
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "PeopleQuestions";
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new QuestionSpacingDecoration(q());
    }

    @Override
    protected void onRefreshSuccess(QuestionList questions) {
        super.onRefreshSuccess(questions);
        // The footer and the load-more row are removed first so the new rows land before them.
        // Only the added range is notified. For example, with 10 rows left after removal, 5 new
        // questions plus a footer give position 10 and count 16 - 10 = 6.
        removeFooter();
        removeLoadMoreItem();
        int position = items.size();
        items.addAll(questions.data);
        items.add(createFooter());
        adapter.b(position, items.size() - position);
    }

    @Override
    protected void loadData(boolean isSwipeRefresh) {
        super.loadData(isSwipeRefresh);
        api.getQuestions(peopleId, 0L)
                .b(d.c.i.a_2.b())
                .a(getErrorTransformer())
                .a(getPageTransformer())
                .a(a(com.h.a.a.b_2.DESTROY))
                .a(d.c.a.b.a_2.a())
                .a((d_2<QuestionList>) this::onLoadSuccess, (d_2<Throwable>) error -> showError(error));
    }

    class QuestionSpacingDecoration extends BaseDividerDecoration {
        public QuestionSpacingDecoration(Context context) {
            super(context);
            setLeftPadding(DisplayUtils.dpToPixel(context, 16.0F));
            setRightPadding(DisplayUtils.dpToPixel(context, 16.0F));
        }

        @Override
        public boolean shouldDivide(RecyclerView.ViewHolder current, RecyclerView.ViewHolder previous) {
            // A divider is drawn only between two question rows, so the footer never gets one.
            return current instanceof QuestionHolder && previous instanceof QuestionHolder;
        }
    }
}
