/*
 * Keeps the pager's answers in an insertion-ordered map from id to Answer: the key order is the
 * page order, and a null value marks an answer not loaded yet. onCreate fills the map from the
 * arguments, and onViewCreated builds the adapter on it. The pages call back through the navigator
 * and scroll listener: onAnswerLoaded fills in values, drags turn into page moves, and selecting a
 * page near the end asks loadMore for the next page. The next field holds the link of the next
 * answer page and is null when none remains, which stops further loading and the page part of
 * hasNextAnswer.
 */
package com.zhihu.android.lite.fragment.answer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.AnswerList;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.QuestionService;
import com.zhihu.android.lite.fragment.UnsupportedUrlFragment;
import com.zhihu.android.lite.util.ApiErrorUtil;
import com.zhihu.android.lite.widget.AnswerPagerHeaderLayout;
import com.zhihu.android.lite.widget.AnswerPagerNextTipsLayout;
import com.zhihu.android.lite.widget.AnswerPagerPreviousTipsLayout;
import com.zhihu.android.lite.widget.adapter.AnswerPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages the answers of a question (or one answer), one AnswerFragment a page, under the question's
 * header. Pulling an answer past its end shows the tips of the next or previous answer and, far
 * enough, moves there; the next answers of the question load as the last ones are reached.
 */
public class AnswerPagerFragment extends BaseFragment implements AnswerFragment.AnswerNavigator,
        AnswerFragment.AnswerScrollListener, AnswerPagerAdapter.PageSelectionListener,
        AnswerPagerHeaderLayout.OnHeaderActionListener {

    /** How far, in dp, an answer is pulled before releasing it moves to the next or previous one. */
    private static final float PAGE_DRAG_DP = 96f;

    /**
     * Insertion order is page order; putting an id that is already present replaces its value
     * without moving it.
     */
    private final Map<Long, Answer> answers = new LinkedHashMap<>();
    /**
     * 0 until the question is known; loadQuestion and the loadMore call in onPageSelected wait for
     * a non-zero id.
     */
    private long questionId;
    private String sort;
    private String next;
    /**
     * Guards loadMore so that only one answer request runs at a time.
     */
    private boolean loadingMore;
    /** Whether the pager holds the question's answer list, or only the answer it was opened for. */
    private boolean listed;
    private Question question;
    private QuestionService questionService;
    private AnswerPagerAdapter adapter;
    private ViewPager viewPager;
    private AnswerPagerHeaderLayout header;
    private AnswerPagerNextTipsLayout nextTips;
    private AnswerPagerPreviousTipsLayout previousTips;

    /**
     * ids set the page order and answerId picks the page shown first; for example ids [11, 12, 13]
     * with answerId 12 open on the middle page. A null or finished paging stores no next link, so
     * such a pager never loads more.
     */
    public static ZHIntent newIntentWithIdList(long questionId, List<Long> ids, long answerId, String sort, Paging paging) {
        Bundle args = new Bundle();
        args.putLong("extra_question_id", questionId);
        long[] array = new long[ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        args.putLongArray("extra_answer_ids", array);
        args.putLong("extra_answer_id", answerId);
        args.putString("extra_sort", sort);
        args.putString("extra_next", paging != null && !paging.isEnd ? paging.next : null);
        return new ZHIntent(AnswerPagerFragment.class, args, "AnswerPager");
    }

    /**
     * No question id and no list: onAnswerLoaded later finds the question from the loaded answer
     * and fetches its answers.
     */
    public static ZHIntent newIntentForAnswer(long answerId) {
        Bundle args = new Bundle();
        args.putLong("extra_answer_id", answerId);
        return new ZHIntent(AnswerPagerFragment.class, args, "AnswerPager");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        questionId = args.getLong("extra_question_id", 0);
        sort = args.getString("extra_sort", "");
        next = args.getString("extra_next");
        long[] ids = args.getLongArray("extra_answer_ids");
        // A non-null id array marks the pager as listed even when it is empty; duplicate ids
        // collapse into the first page they hold.
        listed = ids != null;
        if (ids != null) {
            for (long id : ids) {
                answers.put(id, null);
            }
        }
        // With no ids, the pager holds only the opening answer, whose value is loaded later.
        if (answers.isEmpty()) {
            answers.put(args.getLong("extra_answer_id"), null);
        }
        questionService = NetworkUtils.createService(QuestionService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_answer_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.view_pager);
        header = view.findViewById(R.id.header);
        nextTips = view.findViewById(R.id.next_tips);
        previousTips = view.findViewById(R.id.previous_tips);
        header.setListener(this);
        adapter = new AnswerPagerAdapter(getChildFragmentManager(), answers, false);
        adapter.setPageListener(this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(new ArrayList<>(answers.keySet()).indexOf(getArguments().getLong("extra_answer_id")), false);
        if (questionId != 0) {
            loadQuestion();
        }
    }

    @SuppressLint("CheckResult")
    private void loadQuestion() {
        // Runs on the IO scheduler, is composed with bindLifecycle() and delivers on the main
        // thread; on failure question stays null, which lets onRetry try again.
        questionService.getQuestion(questionId)
                .subscribeOn(Schedulers.io())
                .flatMap(ApiErrorUtil.unwrapResponse())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    question = loaded;
                    header.setQuestion(loaded);
                }, Throwable::printStackTrace);
    }

    /** The question's next answers, after those the pager holds; the first page when it holds one. */
    @SuppressLint("CheckResult")
    private void loadMore(boolean firstPage) {
        // A second call while one is in flight is dropped, not queued.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        Paging paging = new Paging();
        // The stored next link goes into a Paging, so that its getNextOffset supplies the offset
        // for the later page.
        paging.next = next;
        (firstPage ? questionService.getAnswers(questionId, sort, 1)
                : questionService.getAnswersAfter(questionId, sort, 1, paging.getNextOffset()))
                .subscribeOn(Schedulers.io())
                .flatMap(ApiErrorUtil.unwrapResponse())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnswersLoaded, error -> {
                    // Cleared on failure too, so a later page selection can try again.
                    loadingMore = false;
                    error.printStackTrace();
                });
    }

    private void onAnswersLoaded(AnswerList list) {
        loadingMore = false;
        // A missing or finished paging ends loading: with next null, onPageSelected no longer
        // calls loadMore.
        next = list.paging == null || list.paging.isEnd ? null : list.paging.next;
        for (Answer answer : list.data) {
            // Ids already present keep their page and value; only new answers are appended, so
            // pages the user has already seen do not shift.
            if (!answers.containsKey(answer.id)) {
                answers.put(answer.id, answer);
            }
        }
        adapter.notifyDataSetChanged();
        // The count has changed, so the current page's tips may switch from "no answer" to "drag
        // to read".
        updateTips(viewPager.getCurrentItem());
    }

    private List<Long> ids() {
        return new ArrayList<>(answers.keySet());
    }

    private void updateTips(int position) {
        // For example, with 3 answers, position 0 shows no previous answer and position 2 no next
        // one; position 1 shows "drag to read" on both sides.
        previousTips.setTipsText(position > 0 ? R.string.text_answer_previous_drag_to_read
                : R.string.text_answer_previous_no_answer);
        nextTips.setTipsText(position < answers.size() - 1 ? R.string.text_answer_next_drag_to_read
                : R.string.text_answer_next_no_answer);
    }

    // AnswerPagerAdapter.PageSelectionListener

    @Override
    public void onFragmentCreated(int position, Fragment fragment) {
        AnswerFragment page = (AnswerFragment) fragment;
        page.setNavigator(this);
        page.setScrollListener(this);
        page.setQuestionId(questionId);
        // Pages may be dragged up to 1.5 × 96 = 144 dp, beyond the 96 dp that onDragRelease needs
        // to move a page.
        int limit = DisplayUtils2.dpToPixel(getContext(), PAGE_DRAG_DP * 1.5f);
        page.setMaxDragUp(limit);
        page.setMaxDragDown(limit);
    }

    @Override
    public void onPageSelected(int position, Fragment selected, Fragment previous) {
        // The previous page may have scrolled the header away; it comes back fully, and the new
        // page starts below its height.
        header.setTranslationY(0);
        ((AnswerFragment) selected).setTopInset(header.getHeight());
        updateTips(position);
        // Loads ahead when the second-to-last or the last page is selected; with 5 answers, that
        // is position 3 or 4.
        if (position >= answers.size() - 2 && next != null && questionId != 0) {
            loadMore(false);
        }
    }

    // AnswerFragment.AnswerNavigator

    @Override
    public void onAnswerLoaded(Answer answer) {
        // Stores the loaded answer in place of its null value; an unknown id is appended at the
        // end.
        answers.put(answer.id, answer);
        if (!listed && answer.belongsQuestion != null) {
            // Opened for one answer: the question's other answers follow it.
            listed = true;
            if (questionId == 0) {
                questionId = answer.belongsQuestion.id;
                loadQuestion();
            }
            // Fetches the first page even when the question id came from the arguments;
            // onAnswersLoaded skips ids already held.
            loadMore(true);
        }
    }

    @Override
    public boolean hasNextAnswer(long answerId) {
        // True when a later id is held or another page can still be loaded.
        return getNextAnswerId2(answerId) != 0 || next != null;
    }

    @Override
    public long getNextAnswerId2(long answerId) {
        List<Long> ids = ids();
        int index = ids.indexOf(answerId);
        // 0 means there is no later answer: the id is unknown or is on the last page.
        return index >= 0 && index < ids.size() - 1 ? ids.get(index + 1) : 0;
    }

    // AnswerFragment.AnswerScrollListener

    @Override
    public void onDragOffset(float offset) {
        int position = viewPager.getCurrentItem();
        // Negative offsets pull toward the next answer, positive ones toward the previous; at 96
        // dp or more, the tips switch to "release to read".
        boolean far = Math.abs(offset) >= DisplayUtils2.dpToPixel(getContext(), PAGE_DRAG_DP);
        // On the last page for a negative pull, or on the first for a positive one, the tips stay
        // as updateTips set them.
        if (offset < 0 && position < answers.size() - 1) {
            nextTips.setTipsText(far ? R.string.text_answer_next_release_to_read : R.string.text_answer_next_drag_to_read);
        } else if (offset > 0 && position > 0) {
            previousTips.setTipsText(far ? R.string.text_answer_previous_release_to_read
                    : R.string.text_answer_previous_drag_to_read);
        }
    }

    @Override
    public void onDragRelease(float offset) {
        int position = viewPager.getCurrentItem();
        // A release short of 96 dp leaves the page where it is.
        if (Math.abs(offset) < DisplayUtils2.dpToPixel(getContext(), PAGE_DRAG_DP)) {
            return;
        }
        if (offset < 0 && position < answers.size() - 1) {
            viewPager.setCurrentItem(position + 1, false);
        } else if (offset > 0 && position > 0) {
            viewPager.setCurrentItem(position - 1, false);
        }
    }

    @Override
    public void onRetry() {
        // Only the question header is reloaded here, and only when it has not loaded and its id is
        // known.
        if (question == null && questionId != 0) {
            loadQuestion();
        }
    }

    /**
     * For example, with a 200 px header, a y of -30 gives 0, 80 gives -80, and 500 is clamped to
     * -200, so the header never moves down or further up than its own height.
     */
    @Override
    public void onScrollPosition(int y) {
        // The header scrolls away with the answer's first screen.
        header.setTranslationY(-Math.min(Math.max(y, 0), header.getHeight()));
    }

    // AnswerPagerHeaderLayout.OnHeaderActionListener

    @Override
    public void onQuestionClick(Question question) {
        // Question, title and view-all clicks all open the same question screen.
        startFragment(QuestionFragment.createIntent(question.id, false));
    }

    @Override
    public void onTitleClick(Question question) {
        startFragment(QuestionFragment.createIntent(question.id, false));
    }

    @Override
    public void onViewAllClick(Question question) {
        startFragment(QuestionFragment.createIntent(question.id, false));
    }

    @Override
    public void onFollowClick(People people) {
        // Follow and brand clicks both open the person's page by id through the router.
        ZhihuRouter.openUrl(getContext(), "zhihu://people/" + people.id);
    }

    @Override
    public void onBrandClick(People people) {
        ZhihuRouter.openUrl(getContext(), "zhihu://people/" + people.id);
    }

    @Override
    public void onWriteClick(Question question) {
        // Answers are written in the full app.
        startFragment(UnsupportedUrlFragment.newIntent("zhihu://questions/" + question.id + "/answers/new"));
    }
}
