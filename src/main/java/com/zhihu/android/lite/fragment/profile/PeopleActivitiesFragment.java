/*
 * Shows one user's activity feed as a paged RecyclerView list. onCreate creates the PeopleApi
 * service and reads the user id, optional People and optional title from the arguments; a
 * non-empty title turns on the system bar that onViewCreated styles. loadData fetches the first
 * page into onLoadSuccess, which replaces the list, and loadNextPage fetches the next URL into
 * onRefreshSuccess, which appends. Both run the raw ZHObjects through convertFeeds, which turns
 * supported feeds into FeedItem and groups into FeedGroupItem for the holders registered in
 * wrapBuilder.
 */
package com.zhihu.android.lite.fragment.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.FeedGroup;
import com.zhihu.android.api.model.FeedList;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.util.ActorConverter;
import com.zhihu.android.app.router.ZhihuUrls;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.widget.holder.LinkTextHolder;
import com.zhihu.android.app.util.TimeFormatUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.ZHToolBar;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.FeedTypes;
import com.zhihu.android.lite.api.service.PeopleApi;
import com.zhihu.android.lite.fragment.PagingFragment;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.lite.util.CountFormatter;
import com.zhihu.android.lite.widget.decoration.BaseDividerDecoration;
import com.zhihu.android.lite.widget.holder.FeedGroupHolder;
import com.zhihu.android.lite.widget.holder.FeedHolder;
import com.zhihu.android.lite.widget.model.FeedGroupItem;
import com.zhihu.android.lite.widget.model.FeedItem;
import com.zhihu.android.sugaradapter.SugarAdapter;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@RouteTarget(target = "main")
public class PeopleActivitiesFragment extends PagingFragment<FeedList> {

    /**
     * Filled only by readArguments. peopleId drives every request and the analytics content, while
     * people stays null when the arguments came from createBundle or buildIntent.
     */
    private String peopleId;
    private People people;
    /**
     * A non-empty title both enables the system bar in onCreate and styles the toolbar in
     * onViewCreated.
     */
    private String title;
    private PeopleApi peopleService;

    /**
     * Passes a null title, so the screen opens without a system bar.
     */
    public static Bundle createArguments(People people) {
        return createArguments(people, null);
    }

    /**
     * people must be non-null because its id is read here; the parcelable and the id go under
     * separate keys that readArguments reads back.
     */
    public static Bundle createArguments(People people, String title) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("people", people);
        bundle.putString("people_id", people.id);
        bundle.putString("title", title);
        return bundle;
    }

    /**
     * Uses createBundle, so only the id and title are carried and the people field stays null.
     */
    public static ZHIntent buildIntent(String peopleId, String title) {
        return new ZHIntent(PeopleActivitiesFragment.class, createBundle(peopleId, title), "SCREEN_NAME_NULL");
    }

    /**
     * Returns null for any feed that none of the three FeedTypes checks accepts; convertFeeds
     * drops those nulls. Each branch casts feed.target to the type its check accepted, and sets
     * actor and action text that bindActor may then replace.
     */
    private FeedItem buildFeedItem(Feed feed) {
        FeedItem feedItem = null;
        if (FeedTypes.isSupportQuestion(feed)) {
            Question question = (Question) feed.target;
            // Question summary is the prefixed excerpt or an empty string; info shows answer and
            // follower counts.
            feedItem = new FeedItem(feed)
                    .setTitle(question.title)
                    .setSummary(!TextUtils.isEmpty(question.excerpt) ? getString(R.string.text_feed_question_description_prefix, question.excerpt) : "")
                    .setActionText(feed.actionText)
                    .setActor(feed.actor)
                    .setInfo(getString(R.string.text_feed_info_answer_and_follow,
                            CountFormatter.formatCount(question.answerCount),
                            CountFormatter.formatCount(question.followerCount)))
                    .setTargetUrl(ZhihuUrls.questionUrl(question.id));
            bindActor(feedItem, feed);
        } else if (FeedTypes.isSupportAnswer(feed)) {
            Answer answer = (Answer) feed.target;
            // Answers take their title from the question they belong to. Answers and articles
            // share the same fields: a summary of author name plus excerpt (empty when absent), a
            // thumbnail flag set when thumbnailInfo is present, and info from vote-up and comment
            // counts.
            feedItem = new FeedItem(feed)
                    .setTitle(answer.belongsQuestion.title)
                    .setSummary(getString(R.string.text_feed_summary, answer.author.name,
                            !TextUtils.isEmpty(answer.excerpt) ? answer.excerpt : ""))
                    .setThumbnail(answer.thumbnail)
                    .setHasThumbnailInfo(answer.thumbnailInfo != null)
                    .setActionText(feed.actionText)
                    .setActor(feed.actor)
                    .setInfo(getString(R.string.text_feed_info_vote_and_comment,
                            CountFormatter.formatCount(answer.voteUpCount),
                            CountFormatter.formatCount(answer.commentCount)))
                    .setTargetUrl(ZhihuUrls.questionAnswerUrl(answer.belongsQuestion.id, answer.id));
            bindActor(feedItem, feed);
        } else if (FeedTypes.isSupportArticle(feed)) {
            Article article = (Article) feed.target;
            feedItem = new FeedItem(feed)
                    .setTitle(article.title)
                    .setSummary(getString(R.string.text_feed_summary, article.author.name,
                            !TextUtils.isEmpty(article.excerpt) ? article.excerpt : ""))
                    .setThumbnail(article.thumbnail)
                    .setHasThumbnailInfo(article.thumbnailInfo != null)
                    .setActionText(feed.actionText)
                    .setActor(feed.actor)
                    .setInfo(getString(R.string.text_feed_info_vote_and_comment,
                            CountFormatter.formatCount(article.voteupCount),
                            CountFormatter.formatCount(article.commentCount)))
                    .setTargetUrl(ZhihuUrls.zhuanlanArticleUrl(article.id));
            bindActor(feedItem, feed);
        }
        return feedItem;
    }

    private void bindActor(FeedItem feedItem, Feed feed) {
        People actor = feed.actor;
        try {
            if (actor != null) {
                // The actor is replaced with a copy made by a JSON round trip through
                // ActorConverter. The action text becomes a resource string built from the raw
                // action text (or empty) and the relative time of feed.createdTime.
                feedItem.setActor(ActorConverter.fromJson(ActorConverter.toJson(feed.actor), People.class))
                        .setActionText(getString(R.string.text_action_dot_with_params,
                                !TextUtils.isEmpty(feed.actionText) ? feed.actionText : "",
                                TimeFormatUtils.formatRelativeTime(getContext(), feed.createdTime)));
            }
        } catch (Exception exception) {
            // If the round trip throws, the exception is only printed and the item keeps the actor
            // and action text from buildFeedItem; a null actor skips this step.
            exception.printStackTrace();
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments every field stays null, so loadData later finds peopleId empty.
        if (arguments == null) {
            return;
        }
        people = arguments.getParcelable("people");
        peopleId = arguments.getString("people_id");
        title = arguments.getString("title");
    }

    public static Bundle createBundle(String peopleId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("people_id", peopleId);
        bundle.putString("title", title);
        return bundle;
    }

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        // These holders render the FeedItem and FeedGroupItem objects that convertFeeds produces.
        return builder
                .add(FeedHolder.class)
                .add(FeedGroupHolder.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        peopleService = NetworkUtils.createService(PeopleApi.class);
        readArguments();
        // Decided before the view exists, so onViewCreated can fetch the system bar under the same
        // non-empty-title condition.
        setSystemBarEnabled(!TextUtils.isEmpty(title));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            ZHToolBar toolbar = this.getSystemBar().getToolbar();
            toolbar.setTitle(title);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setTintColorResource(R.color.L_BK_01);
            toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.L_BK_01));
            // The navigation icon pops this fragment.
            toolbar.setNavigationOnClickListener(v -> popBack());
        }
    }

    @Override
    protected void onLoadSuccess(FeedList data) {
        super.onLoadSuccess(data);
        // Clearing first makes a first-page load replace what was shown. An empty response and one
        // where nothing converts both end in showError with a null throwable, and no footer is
        // added.
        items.clear();
        if (data.data.isEmpty()) {
            showError((Throwable) null);
        } else {
            List<Object> feedItemList = convertFeeds(data);
            if (feedItemList.isEmpty()) {
                showError((Throwable) null);
            } else {
                items.addAll(feedItemList);
                items.add(createFooter());
                // Full refresh, since the whole list was replaced.
                adapter.notifyDataSetChanged();
            }
        }

    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadNextPage(Paging nextPage) {
        super.loadNextPage(nextPage);
        loadFirstPage();
        String nextUrl = nextPage.getNext();
        // The next page is fetched from the paging URL rather than by id. Results append through
        // onRefreshSuccess; failures print the stack trace and show the load-more retry.
        // bindUntilEvent(DESTROY) ends the subscription with the fragment, and results arrive on
        // the main thread because the callbacks change items and the adapter. A RollForMore action
        // with the user id is recorded after the request starts.
        peopleService.getMoreActivities(nextUrl)
                .subscribeOn(Schedulers.io())
                .flatMap(getErrorTransformer())
                .compose(getPageTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshSuccess, throwable -> {
                    throwable.printStackTrace();
                    showLoadMoreRetry();
                });
        ((ActionBuilder) ((ActionBuilder) Analytics
                .actionBuilder()
                .id(948))
                .setActionType(Action.Type.RollForMore)
                .addModuleInfos(new ModuleInfoBuilder().setTitle(ScreenNameUtils.buildScreenName(getPageName(),
                        new AnalyticsContent(ContentType.Type.User, peopleId)))))
                .build()
                .record();
    }

    @Override
    protected String getPageName() {
        return "SCREEN_NAME_NULL";
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpacingDecoration(getContext());
    }

    @Override
    protected void onRefreshSuccess(FeedList data) {
        super.onRefreshSuccess(data);
        // Footer and load-more item are removed before appending so the new footer ends up last.
        // lastCount is taken after the removals so the insert range starts at the old end.
        // Example: 10 items remain, 4 feeds convert, items grows to 15 with the footer, and
        // notifyItemRangeInserted(10, 5) runs. A page that converts to nothing still re-adds the
        // footer.
        removeFooter();
        removeLoadMoreItem();
        int lastCount = items.size();
        List<Object> feedItemList = convertFeeds(data);
        items.addAll(feedItemList);
        items.add(createFooter());
        adapter.notifyItemRangeInserted(lastCount, items.size() - lastCount);
    }

    protected final List<Object> convertFeeds(FeedList data) {
        List<Object> feedItemList = new ArrayList<>();
        // Items are dispatched on their type string and cast to match; null items and any type
        // other than feed or feed_group are ignored.
        for (ZHObject item : data.data) {
            if (item != null && TextUtils.equals(item.type, "feed")) {
                FeedItem feedItem = buildFeedItem((Feed) item);
                if (feedItem != null) {
                    feedItemList.add(feedItem);
                }
            } else if (item != null && TextUtils.equals(item.type, "feed_group")) {
                FeedGroup feedGroup = (FeedGroup) item;
                // A group keeps only child feeds that convert; other children are dropped, and a
                // group with no surviving child is not added.
                List<FeedItem> subFeedItemList = new ArrayList<>();
                if (feedGroup.list != null && !feedGroup.list.isEmpty()) {
                    for (ZHObject object : feedGroup.list) {
                        if (object != null && TextUtils.equals(object.type, "feed")) {
                            FeedItem feedItem = buildFeedItem((Feed) object);
                            if (feedItem != null) {
                                subFeedItemList.add(feedItem);
                            }
                        }
                    }
                }
                if (!subFeedItemList.isEmpty()) {
                    feedItemList.add(new FeedGroupItem(feedGroup, subFeedItemList));
                }
            }
        }
        return feedItemList;
    }

    class SpacingDecoration extends BaseDividerDecoration {

        SpacingDecoration(Context context) {
            super(context);
            // Dividers are inset 16 dp on both sides.
            setMarginLeft(DisplayUtils2.dpToPixel(context, 16.0F));
            setMarginRight(DisplayUtils2.dpToPixel(context, 16.0F));
        }

        @Override
        public boolean shouldDivide(RecyclerView.ViewHolder previousHolder, RecyclerView.ViewHolder currentHolder) {
            // No divider is drawn below a LinkTextHolder row; every other pair gets one.
            return !(previousHolder instanceof LinkTextHolder);
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData(boolean isFirstLoad) {
        super.loadData(isFirstLoad);
        loadFirstPage();
        // An empty or null id shows a toast and calls popBack.
        if (TextUtils.isEmpty(peopleId)) {
            ToastUtils.showToast(getContext(), "数据错误");
            popBack();
        }
        // The first page is requested by id with the literal arguments false and 10. Success
        // replaces the list through onLoadSuccess and any error goes to showError, with the same
        // thread and lifecycle setup as loadNextPage.
        peopleService.getActivities(peopleId, false, 10)
                .subscribeOn(Schedulers.io())
                .flatMap(getErrorTransformer())
                .compose(getPageTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadSuccess, throwable -> {
                    showError(throwable);
                });
    }
}
