package com.zhihu.android.lite.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.AnswerList;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.ClickSpan;
import com.zhihu.android.lite.widget.holder.LastActionHolder;
import com.zhihu.android.lite.widget.item.ErrorItem;
import com.zhihu.android.lite.widget.item.LoadMoreFooter;
import com.zhihu.android.lite.widget.item.LoadingItem;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.sugaradapter.Layout;
import com.zhihu.android.sugaradapter.SugarAdapter;
import com.zhihu.android.sugaradapter.SugarHolder;
import com.zhihu.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A list of a question's answers on PagingFragment, twenty a page, written the way the first
 * commit's paging pages (PeopleQuestionsFragment) load, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagingFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    public interface AnswerService {
        @GET("questions/{id}/answers")
        Observable<Response<AnswerList>> getAnswers(@Path("id") long id, @Query("offset") long offset,
                @Query("limit") int limit);
    }

    @Layout(R.layout.recycler_item_last_action)
    public static class AnswerRow extends SugarHolder<Answer> {
        public AnswerRow(View view) {
            super(view);
        }

        @Override
        protected void onBindData(Answer answer) {
            ((TextView) getRootView()).setText(answer.excerpt);
        }
    }

    public static class AnswersPage extends PagingFragment<AnswerList> {
        private AnswerService service;

        @Override
        protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
            return builder.add(AnswerRow.class);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            service = getService(AnswerService.class);
        }

        private long questionId() {
            return getArguments().getLong("question_id");
        }

        @Override
        protected void loadData(boolean fromSwipe) {
            super.loadData(fromSwipe);
            loadFirstPage();
            service.getAnswers(questionId(), 0, 20)
                    .subscribeOn(Schedulers.io())
                    .flatMap(getErrorTransformer())
                    .compose(getPageTransformer())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLoadSuccess, this::showError);
        }

        @Override
        protected void onLoadSuccess(AnswerList list) {
            super.onLoadSuccess(list);
            items.clear();
            items.addAll(list.data);
            items.add(createFooter());
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void markLoading(com.zhihu.android.api.model.Paging paging) {
            super.markLoading(paging);
            service.getAnswers(questionId(), paging.getNextOffset(), 20)
                    .subscribeOn(Schedulers.io())
                    .flatMap(getErrorTransformer())
                    .compose(getPageTransformer())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRefreshSuccess, error -> showLoadMoreRetry());
        }

        @Override
        protected void onRefreshSuccess(AnswerList list) {
            super.onRefreshSuccess(list);
            removeFooter();
            removeLoadMoreItem();
            int position = items.size();
            items.addAll(list.data);
            items.add(createFooter());
            adapter.notifyItemRangeInserted(position, items.size() - position);
        }
    }

    private AnswersPage open(long questionId) {
        Bundle args = new Bundle();
        args.putLong("question_id", questionId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", new ZHIntent(AnswersPage.class, args, "Answers"));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();
        return (AnswersPage) activity.getCurrentDisplayFragment();
    }

    private static String excerpts(AnswersPage page) {
        StringBuilder text = new StringBuilder();
        for (Object item : page.items) {
            text.append(item instanceof Answer ? ((Answer) item).excerpt : "[end]").append('|');
        }
        return text.toString();
    }

    private ArrayNode answersTable() {
        return (ArrayNode) backend.server().data().get("answers");
    }

    @Test
    public void showsTheFirstPageLoadsTheNextAtTheEndRetriesAFailedPageAndRefreshesOnPull() throws Exception {
        ObjectNode question;
        synchronized (backend.server()) {
            question = ((ArrayNode) backend.server().data().get("questions")).addObject();
            question.put("id", 7L);
            question.put("title", "Twenty-five answers?");
            for (int i = 0; i < 25; i++) {
                ObjectNode answer = answersTable().addObject();
                answer.put("id", 7000L + i);
                answer.put("question_id", 7L);
                answer.put("author_id", "a1b2c3");
                answer.put("excerpt", "answer " + i);
                answer.put("voteup_count", 100 - i);
            }
        }
        AnswersPage page = open(7L);
        assertEquals(21, page.items.size());
        assertEquals("answer 0", ((Answer) page.items.get(0)).excerpt);
        assertTrue(page.items.get(20) instanceof LoadMoreFooter);

        // The question is gone when the list reaches its end: the next page fails and the retry
        // row takes the place of the footer.
        ArrayNode questions = (ArrayNode) backend.server().data().get("questions");
        synchronized (backend.server()) {
            questions.remove(questions.size() - 1);
        }
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        list.scrollToPosition(20);
        backend.idle();
        assertTrue(page.items.get(20) instanceof LoadingItem);
        assertTrue(page.items.get(21) instanceof LoadMoreFooter);

        // With the question back, a tap on the retry row loads the last five answers.
        synchronized (backend.server()) {
            questions.add(question);
        }
        list.scrollToPosition(21);
        backend.idle();
        assertTrue(list.findViewHolderForAdapterPosition(20) instanceof LastActionHolder);
        list.findViewHolderForAdapterPosition(20).itemView.performClick();
        backend.idle();
        assertEquals(26, page.items.size());
        assertEquals("answer 24", ((Answer) page.items.get(24)).excerpt);
        list.scrollToPosition(25);
        backend.idle();
        View footer = list.findViewHolderForAdapterPosition(25).itemView;
        assertEquals("没有更多内容了", ((TextView) footer.findViewById(R.id.text)).getText().toString());

        // Pull to refresh starts again from the first page, which now opens with a new answer.
        synchronized (backend.server()) {
            ObjectNode answer = answersTable().addObject();
            answer.put("id", 7100L);
            answer.put("question_id", 7L);
            answer.put("author_id", "d4e5f6");
            answer.put("excerpt", "new answer");
            answer.put("voteup_count", 1000);
        }
        SwipeRefreshLayout refresh = page.getView().findViewById(R.id.refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        backend.idle();
        assertEquals("new answer", ((Answer) page.items.get(0)).excerpt);
        assertEquals("answer 0", ((Answer) page.items.get(1)).excerpt);
        assertTrue(page.items.get(page.items.size() - 1) instanceof LoadMoreFooter);
        assertEquals(1, page.items.stream().filter(i -> i instanceof LoadMoreFooter).count());
    }

    @Test
    public void aFailedFirstPageShowsTheErrorRowWhoseRetryLoadsAgain() {
        // Offline, a failed page offers a retry (online, a 404 shows the not-found screen).
        if (AppHolder.instance != null) {
            shadowOf((ConnectivityManager) AppHolder.instance.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
        }
        AnswersPage page = open(404L);
        assertEquals(1, page.items.size());
        ErrorItem error = (ErrorItem) page.items.get(0);
        Spanned retry = (Spanned) error.subMessage;
        assertEquals("点击重试", retry.toString());

        // The question appears on the server, then the retry span loads its answers.
        synchronized (backend.server()) {
            ObjectNode question = ((ArrayNode) backend.server().data().get("questions")).addObject();
            question.put("id", 404L);
            question.put("title", "Found again?");
            ObjectNode answer = answersTable().addObject();
            answer.put("id", 404001L);
            answer.put("question_id", 404L);
            answer.put("author_id", "a1b2c3");
            answer.put("excerpt", "Yes.");
        }
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        View emptyLayout = list.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the server's message.
        assertEquals("no such question", ((TextView) emptyLayout.findViewById(R.id.empty_message)).getText().toString());
        TextView sub = emptyLayout.findViewById(R.id.empty_sub_message);
        assertEquals(View.VISIBLE, sub.getVisibility());
        retry.getSpans(0, retry.length(), ClickSpan.class)[0].onClick(sub);
        backend.idle();
        assertEquals("Yes.|[end]|", excerpts(page));
    }
}
