/*
 * Shows one question and its answers as a paged list. loadData fetches the question and the first
 * answer page together and follows at most one redirection. onRefreshSuccess then rebuilds the
 * list as a header, the answers, an optional ad and a footer. loadNextPage appends later pages
 * through onLoadSuccess, and mShownAnswers drops any answer already listed on an earlier page. The
 * sort in mSortType and the id from getQuestionId are shared by every request, so after a sort
 * change or a redirect all later pages follow the new values.
 */
package com.zhihu.android.lite.fragment.answer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.AnswerList;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.app.ad.AdViewTracker;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.router.annotation.RouteTags;
import com.zhihu.android.app.ui.fragment.bottomsheet.ShareBottomSheetFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.AdTrackHttp;
import com.zhihu.android.app.util.BindPhoneHelper;
import com.zhihu.android.app.util.ClipboardHelper;
import com.zhihu.android.app.util.CollectionUtils;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.QuestionService;
import com.zhihu.android.lite.event.ScrollToAnswerEvent;
import com.zhihu.android.lite.fragment.PagingFragment;
import com.zhihu.android.lite.util.ApiErrorUtil;
import com.zhihu.android.lite.util.ShareWrapper;
import com.zhihu.android.lite.util.HistoryManager;
import com.zhihu.android.lite.widget.BaseDialogFragment;
import com.zhihu.android.lite.widget.decoration.AnswerDividerDecoration;
import com.zhihu.android.lite.widget.holder.AdAnswerCardViewHolder;
import com.zhihu.android.lite.widget.holder.AnswerHolder;
import com.zhihu.android.lite.widget.holder.AnswerListHeaderHolder;
import com.zhihu.android.lite.widget.holder.BaseHolder;
import com.zhihu.android.lite.widget.item.AnswerItem;
import com.zhihu.android.lite.widget.item.ErrorItem;
import com.zhihu.android.lite.widget.item.QuestionHeaderItem;
import com.zhihu.android.sugaradapter.SugarAdapter;
import com.zhihu.android.sugaradapter.SugarHolder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.Module;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.zhihu.android.app.util.NetworkUtils;

/**
 * Both createIntent and this route supply the question id under the key extra_question_id, which
 * onCreate reads.
 */
@RouteTags(tags = "question/question_{extra_question_id}")
public final class QuestionFragment extends PagingFragment<AnswerList> implements BaseDialogFragment, AdAnswerCardViewHolder.Callback, AnswerHolder.Callback,
                                                                                 AnswerListHeaderHolder.Callback {

    /**
     * Created in onCreate and used by both the first-page request in loadData and the next-page
     * request in loadNextPage.
     */
    private QuestionService mQuestionService;

    /**
     * The id from the arguments, replaced by the redirect target's id when a redirect is followed;
     * read it through getQuestionId, which prefers the loaded question.
     */
    private long mQuestionId;
    /**
     * Null until a question response arrives; the title, the share and report menu items, and the
     * list header all read it.
     */
    private Question mQuestion;
    /**
     * An empty string keeps the default order and "updated" orders by time; it is sent with every
     * answer request and passed to the answer pager.
     */
    private String mSortType;
    /**
     * HashSet membership depends on Answer's equals and hashCode; the set is cleared only when a
     * non-empty first page is built.
     */
    private Set<Answer> mShownAnswers;

    /**
     * The id of the question that redirected here; it stays 0 unless a redirect is followed and is
     * shown through the header item.
     */
    private long mOriginId;
    /**
     * Starts from the "nr" argument and becomes true after one redirect, which stops any further
     * redirect.
     */
    private boolean mIsRedirect;

    /**
     * "nr" is stored as the int 1 or 0, and onCreate compares its string form with "1"; the page
     * name and analytics content come from the same two inputs.
     */
    public static ZHIntent createIntent(long questionId, boolean isRedirect) {
        Bundle args = new Bundle();
        args.putLong("extra_question_id", questionId);
        args.putInt("nr", isRedirect ? 1 : 0);
        return new ZHIntent(
                QuestionFragment.class,
                args,
                pageNameFor(isRedirect),
                buildAnalyticsElements(questionId)
        );
    }

    /**
     * With clear true the set is reset first, so a refresh starts over; otherwise answers already
     * listed are skipped. Example: the set holds A and B, and a page A, C, D with clear false
     * returns items for C and D only.
     */
    private List<Object> buildItems(AnswerList list, boolean clear) {
        List<Object> items = new ArrayList<>();

        // An empty page yields no items and leaves the set as it is.
        if (!list.data.isEmpty()) {
            if (clear) {
                mShownAnswers.clear();
            }

            // skip answers that are already in the list
            for (Answer answer : list.data) {
                if (!mShownAnswers.contains(answer)) {
                    mShownAnswers.add(answer);
                    items.add(new AnswerItem(answer));
                }
            }
        }

        return items;
    }

    /**
     * Runs when an ad card holder attaches. It copies the ad's conversion tracks onto the first
     * creative, registers the view with the tracker and sends the view-track URLs; an ad without
     * creatives is skipped entirely.
     */
    private void handleAd(Ad ad) {
        if (ad.creatives != null && ad.creatives.size() > 0) {
            Ad.Creative creative = ad.creatives.get(0);
            creative.conversionTracks = ad.conversionTracks;
            AdViewTracker.getInstance().track(getView(), ad);

            if (!CollectionUtils.isNullOrEmpty(ad.viewTracks)) {
                trackUrls(ad.viewTracks);
            }
        }
    }

    /**
     * Sends one tracking request per URL, in list order; a null list sends nothing.
     */
    private void trackUrls(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                AdTrackHttp.sendTrackingUrl(getContext(), url);
            }
        }
    }

    // follows a redirection only once, and only to another question
    private boolean shouldRedirect(Question question) {
        // Example: mIsRedirect false, current id 7 and target id 42 gives true; a target id of 7
        // or 0, or a null target, gives false.
        return !mIsRedirect && question.redirection != null
                && question.redirection.to != null
                && question.redirection.to.id > 0L
                && getQuestionId() != question.redirection.to.id;
    }

    /**
     * A single Question entry carrying the id as a string, used both by the intent and by
     * getAnalyticsElements so the two match.
     */
    private static AnalyticsContent[] buildAnalyticsElements(long questionId) {
        return new AnalyticsContent[]{new AnalyticsContent(ContentType.Type.Question, String.valueOf(questionId))};
    }

    /**
     * Only holders currently on screen are refreshed, so a scrolled-off header is left untouched.
     */
    private void refreshHeaders() {
        for (SugarHolder holder : getVisibleHolders()) {
            if (holder instanceof AnswerListHeaderHolder) {
                ((AnswerListHeaderHolder) holder).refresh();
            }
        }
    }

    /**
     * Called once per successful insertion in insertAd, together with trackLoad.
     */
    private void trackImpressions(Ad ad) {
        List<String> urls = ad.impressionTracks;
        if (!CollectionUtils.isNullOrEmpty(urls)) {
            for (String url : urls) {
                AdTrackHttp.sendTrackingUrl(getContext(), url);
            }
        }
    }

    /**
     * Before the first load, or after a failed one, this returns the argument id. After a
     * redirect, mQuestion is the target, so both sources give the target id.
     */
    private long getQuestionId() {
        return mQuestion != null ? mQuestion.id : mQuestionId;
    }

    private void trackLoad(Ad ad) {
        if (!CollectionUtils.isNullOrEmpty(ad.loadTracks)) {
            trackUrls(ad.loadTracks);
        }
    }

    // inserts the ad at its requested position, or at the end when the list is shorter
    private void insertAd(AnswerList list) {
        AnswerList.AdInfo info = list.adInfo;
        if (info != null) {
            int position = info.position;
            Ad ad = info.ad;
            // A negative position or an ad already in the list is skipped. Positions count the
            // header at index 0, and the footer is added only afterwards. Example: header plus two
            // answers is size 3, so a position of 5 is clamped to 3, after the last answer.
            if (ad != null && position >= 0 && !items.contains(ad)) {
                int size = items.size();
                position = position < size ? position : size;
                items.add(position, ad);
                trackImpressions(ad);
                trackLoad(ad);
            }
        }
    }

    private static String pageNameFor(boolean isRedirect) {
        return isRedirect ? "RedirectedQuestion" : "Question";
    }

    /**
     * Hands this fragment to every header, answer and ad holder as it is created, so their
     * callbacks reach the methods below.
     */
    @Override protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        return builder.add(AnswerListHeaderHolder.class, holder -> {
                    holder.setCallback((AnswerListHeaderHolder.Callback) this);
                    holder.setFragment((Fragment) this);
                })
                .add(AnswerHolder.class, holder -> holder.setCallback(this))
                .add(AdAnswerCardViewHolder.class, holder -> {
                    holder.setDialogFragment((BaseDialogFragment) this);
                    holder.setCallback((AdAnswerCardViewHolder.Callback) this);
                });
    }

    @Override protected void onLoadStateChanged(int loadState, boolean isEmpty, boolean hasError) {
        super.onLoadStateChanged(loadState, isEmpty, hasError);
        // Any positive load state shows elevation and the question title; the title stays null
        // while mQuestion is null.
        setToolbarElevation(loadState > 0 ? 4.0f : 0.0f);
        setTitle2(loadState > 0 ? (mQuestion != null ? mQuestion.title : null) : null);
        // Share and report follow the loaded question.
        refreshMenu();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setSystemBarEnabled(true);
        mQuestionService = NetworkUtils.createService(QuestionService.class);
        // Defaults to 0 when the argument is absent.
        mQuestionId = getArguments().getLong("extra_question_id", 0L);
        // "nr" is an int from createIntent and a string from the question route (?nr=1).
        mIsRedirect = "1".equals(String.valueOf(getArguments().get("nr")));
        // Starts with the default order; updateSort is the only method here that changes it.
        mSortType = "";
        mShownAnswers = new HashSet<>();
    }

    /**
     * Share builds its wrapper from mQuestion, so both items stay hidden until a question has
     * loaded.
     */
    @Override public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.share).setVisible(mQuestion != null);
        menu.findItem(R.id.report).setVisible(mQuestion != null);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.question, menu);
    }

    @SuppressLint("CheckResult") @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Events for other questions are filtered out, and the subscription is bound to the view
        // lifecycle before results move to the main thread.
        RxBus.getInstance()
                .toObservable(ScrollToAnswerEvent.class)
                .filter(event -> event.getQuestionId() == getQuestionId())
                .map(ScrollToAnswerEvent::getAnswerId)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    // A linear scan scrolls to the first answer with a matching id; an answer not
                    // yet loaded causes no scroll.
                    for (int i = 0; i < items.size(); i++) {
                        Object item = items.get(i);
                        if (item instanceof AnswerItem && ((AnswerItem) item).getAnswer().id == id) {
                            scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }, Throwable::printStackTrace);

        // The holder's data is the Ad placed in the list by insertAd, so every attach of an ad
        // card runs handleAd.
        adapter.addHolderListener(new SugarAdapter.HolderListener<SugarHolder>() {
            @Override public void onHolderAttached(SugarHolder holder) {
                if (holder instanceof AdAnswerCardViewHolder) {
                    Ad ad = (Ad) holder.getData();
                    handleAd(ad);
                }
            }
        });

    }

    /**
     * Replaces the whole list rather than appending, so stale answers, ads and footers from an
     * earlier sort or question disappear.
     */
    @Override protected void onRefreshSuccess(AnswerList list) {
        super.onRefreshSuccess(list);

        items.clear();
        items.add(new QuestionHeaderItem(mQuestion, mOriginId));

        List<Object> subList = buildItems(list, true);
        // An empty first page shows the header and an empty-state item, with no ad and no footer.
        if (subList.isEmpty()) {
            items.add(new ErrorItem(
                    getContext(),
                    R.drawable.bg_empty_answer,
                    R.string.text_empty_message_no_answer,
                    R.string.text_empty_sub_message_no_answer,
                    false
            ));
            adapter.notifyDataSetChanged();
        } else {
            items.addAll(subList);
            // Called after the answers are added and before the footer, so the ad's position is
            // counted against the header and answers only.
            insertAd(list);
            items.add(createFooter());
            adapter.notifyDataSetChanged();
        }
    }

    @Override protected RecyclerView.ItemDecoration createItemDecoration() {
        return new AnswerDividerDecoration(getContext());
    }

    /**
     * Uses the next offset from the paging and the current sort and id. A failure only shows the
     * retry item and leaves the loaded items in place.
     */
    @SuppressLint("CheckResult") @Override protected void loadNextPage(Paging nextPaging) {
        super.loadNextPage(nextPaging);

        startLoading(2);

        mQuestionService.getAnswersAfter(getQuestionId(), mSortType, 1, nextPaging.getNextOffset())
                .subscribeOn(Schedulers.io())
                .flatMap(ApiErrorUtil.unwrapResponse())
                // The load state changes the bar's title and menu: on the main thread.
                .observeOn(AndroidSchedulers.mainThread())
                .compose(loadingTransformer(2))
                .compose(bindLifecycle())
                .subscribe(
                        this::onLoadSuccess,
                        error -> {
                            error.printStackTrace();
                            showLoadMoreRetry();
                        });
    }

    /**
     * The footer and load-more item are removed before appending, so the new footer ends up last.
     * Example: 12 items remain, and 3 new answers plus a footer give notifyItemRangeInserted(12,
     * 4); if every answer was already shown, only the footer is inserted.
     */
    @Override protected void onLoadSuccess(AnswerList answerList) {
        super.onLoadSuccess(answerList);
        removeFooter();
        removeLoadMoreItem();

        int oldSize = items.size();
        List<Object> subList = buildItems(answerList, false);
        items.addAll(subList);
        items.add(createFooter());
        adapter.notifyItemRangeInserted(oldSize, items.size() - oldSize);
    }

    /**
     * zip waits for both the question and its first answer page, and either failure goes to
     * showError. On a redirect the answers already fetched are dropped, and the method calls
     * itself with the target id, repeating onRefresh when isRefresh is true.
     */
    @SuppressLint("CheckResult") @Override protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        if (isRefresh) {
            onRefresh();
        }

        startLoading(2);
        Observable.zip(
                mQuestionService.getQuestion(getQuestionId()).flatMap(ApiErrorUtil.unwrapResponse()),
                mQuestionService.getAnswers(getQuestionId(), mSortType, 1)
                        .flatMap(ApiErrorUtil.unwrapResponse()),
                android.support.v4.util.Pair::new
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(loadingTransformer(2))
                .compose(bindLifecycle())
                .subscribe((android.support.v4.util.Pair<Question, AnswerList> pair) -> {
                    Question question = pair.first;
                    // Only one redirect hop is followed: the redirected question's id becomes the
                    // id used by the repeated request, and shouldRedirect blocks a second hop once
                    // mIsRedirect is set.
                    if (shouldRedirect(question)) {
                        // mQuestion is set before the repeat, so getQuestionId returns the target
                        // id in both new requests.
                        mQuestion = question.redirection.to;
                        mQuestionId = question.redirection.to.id;
                        mOriginId = question.id;
                        mIsRedirect = true;
                        loadData(isRefresh);
                    } else {
                        mQuestion = question;
                        // Runs before onRefreshSuccess, so the title and menu already use the
                        // final question when the list is rebuilt.
                        onLoadStateChanged(2, false, false);
                        // History records the question actually shown, not the one that
                        // redirected.
                        HistoryManager.INSTANCE.insert(question);
                        onRefreshSuccess(pair.second);
                    }
                }, error -> {
                    error.printStackTrace();
                    showError(error);
                });
    }

    /**
     * Starts flat and untitled; onLoadStateChanged adds the elevation and title once data arrives.
     */
    @Override public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        setBackArrow();
        setToolbarElevation(0.0f);
        setTitle2((CharSequence) null);
    }

    /**
     * Collects the ids of all loaded answers in list order, skipping the header and ads. It then
     * opens the pager at the tapped answer with the same sort and paging, so the pager can
     * continue loading. The holder's data must be an AnswerItem.
     */
    @Override public void onVoteAction(AnswerHolder holder, boolean isVoteUp) {
        List<Long> ids = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof AnswerItem) {
                AnswerItem wrapper = (AnswerItem) item;
                ids.add(wrapper.getAnswer().id);
            }
        }
        if (!ids.isEmpty()) {
            startFragment(AnswerPagerFragment
                    .newIntentWithIdList(getQuestionId(), ids, ((AnswerItem) holder.getData()).getAnswer().id, mSortType,
                            getPaging()));
        }
    }

    /**
     * true maps to "updated" and false to the default order. The list reloads only when the value
     * changes, and loadData(false) skips onRefresh while onRefreshSuccess still rebuilds every
     * item.
     */
    @Override public void updateSort(boolean updateByTime) {
        String sort = updateByTime ? "updated" : "";
        if (!TextUtils.equals(sort, mSortType)) {
            mSortType = sort;
            setRefreshing(true);
            loadData(false);
        }
    }

    @Override public void onItemDismiss(BaseHolder holder) {
        // -1 means the holder no longer has an adapter position, so there is nothing to remove.
        if (holder.getAdapterPosition() != -1) {
            items.remove(holder.getAdapterPosition());
            adapter.notifyItemRemoved(holder.getAdapterPosition());
        }
    }

    /**
     * Built from getQuestionId, so after a redirect it points at the target question.
     */
    @Override public String getPageUrl() {
        return ZhihuUrls.questionDeepLink(getQuestionId());
    }

    @Override protected int getPageId() {
        return 1060;
    }

    @Override protected AnalyticsContent[] getAnalyticsElements() {
        return buildAnalyticsElements(getQuestionId());
    }

    /**
     * Returns true for every item id, including ids not handled below.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.copy_link:
                ClipboardHelper.copyToClipboard(getContext(), ZhihuUrls.questionUrl(getQuestionId()));
                ToastUtils.showToast(getContext(), R.string.toast_has_copied_to_clipboard);
                break;
            case R.id.report:
                // Continues only when checkLogin returns false and checkBindPhone returns true.
                if (!AccountHelper.checkLogin(getPageUrl(), getHostActivity(), () -> {
                    Analytics.action(Action.Type.Report).markInstant().build();
                }) && BindPhoneHelper.checkBindPhone(getHostActivity())) {
                    // The id and the type are URL-encoded into the query string of the report
                    // page.
                    String url = String.format("https://www.answers.example/report?id=%s&type=%s&source=android",
                            URLEncoder.encode(String.valueOf(getQuestionId())),
                            URLEncoder.encode("question"));
                    Analytics.action(Action.Type.Report)
                            .markInstant()
                            .setElementType(Element.Type.Menu)
                            .addModuleInfos(new ModuleInfoBuilder(Module.Type.ToolBar)
                                    .setPageInfo(new AnalyticsContent(ContentType.Type.Question,
                                            String.valueOf(getQuestionId()))))
                            .addExtraInfos(new LinkAttr(url))
                            .build()
                            .record();
                    // The report action is recorded before the page is opened.
                    UrlRouter.openUrlOrFallback(getContext(), url, false);
                }
                break;
            case R.id.share:
                // mQuestion is non-null here because onPrepareOptionsMenu hides this item until a
                // question loads.
                startFragment(ShareBottomSheetFragment.newIntent(new ShareWrapper(mQuestion)));
                break;
        }
        return true;
    }

    /**
     * Called by loadData on a refresh, including the repeated call after a redirect.
     */
    public void onRefresh() {
        refreshHeaders();
    }

    /**
     * Uses the current mIsRedirect, so after a followed redirect the page reports the redirected
     * name, while the intent used the value passed to createIntent.
     */
    @Override protected String getPageName() {
        return pageNameFor(mIsRedirect);
    }
}
