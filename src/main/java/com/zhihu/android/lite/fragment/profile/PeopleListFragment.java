/*
 * Shows one paged list for a person, picked by the integer type kept in the arguments: 1 sorted
 * answers, 2 articles, 3 collections, and 4 entries from HistoryManager.INSTANCE. The static
 * builders pack the person id, type and optional title into a Bundle, and onCreate reads it back
 * before the API services are created. loadData gets the first page through firstPage and
 * onLoadSuccess replaces the items with it. loadNextPage gets each later page through loadPage and
 * onRefreshSuccess appends it. The same type value also picks the empty-state placeholder and the
 * page name, and any value outside 1 to 4 makes loading or the empty state throw
 * IllegalStateException.
 */
package com.zhihu.android.lite.fragment.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.widget.holder.LinkTextHolder;
import com.zhihu.android.app.util.HtmlHighlightUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.CollectionApi;
import com.zhihu.android.lite.api.service.PeopleApi;
import com.zhihu.android.lite.fragment.PagingFragment;
import com.zhihu.android.lite.util.ApiErrorUtil;
import com.zhihu.android.lite.util.HistoryManager;
import com.zhihu.android.lite.widget.decoration.BaseDividerDecoration;
import com.zhihu.android.lite.widget.holder.AnswerCollectionHolder;
import com.zhihu.android.lite.widget.holder.ArticleCollectionHolder;
import com.zhihu.android.lite.widget.holder.PeopleHistoryHolder;
import com.zhihu.android.lite.widget.holder.QuestionHolder;
import com.zhihu.android.sugaradapter.SugarAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.zhihu.android.app.util.NetworkUtils;

@RouteTarget(target = "main")
public class PeopleListFragment extends PagingFragment<ZHObjectList<ZHObject>> {
    /**
     * The screen name comes from screenName(type), so type 2 gets "SCREEN_NAME_NULL", the same as
     * an unknown type.
     */
    public static ZHIntent newIntent(final String peopleId, final int type, final String title) {
        return new ZHIntent(PeopleListFragment.class, buildArguments(peopleId, type, title), screenName(type));
    }

    /**
     * Only 1, 3 and 4 have names; type 2 and every other value fall to the default. getPageName
     * reuses this method, so the intent and the analytics page name always agree.
     */
    private static String screenName(int type) {
        switch (type) {
            case 1:
                return "PeopleAnswers";
            case 3:
                return "Collection";
            case 4:
                return "History";
            default:
                return "SCREEN_NAME_NULL";
        }
    }

    public static Bundle newArguments(final String people, final int type) {
        // A null title means onCreate turns the system bar off and onViewCreated sets no title or
        // back arrow.
        return buildArguments(people, type, null);
    }

    public static Bundle buildArguments(final String people, final int type, final String title) {
        // The keys "people", "type" and "title" must match the ones readArguments reads.
        Bundle args = new Bundle();
        args.putString("people", people);
        args.putInt("type", type);
        args.putString("title", title);
        return args;
    }

    /**
     * Stays 0 when no arguments were given, and 0 is not handled by loadPage, firstPage or
     * showEmptyState.
     */
    private int type;
    private String peopleId;
    private String title;
    private CollectionApi collectionApi;
    private PeopleApi peopleApi;
    /**
     * Data source used only for type 4, instead of the network services.
     */
    protected HistoryManager listSource = HistoryManager.INSTANCE;

    private void readArguments() {
        Bundle args = getArguments();
        // With no Bundle the fields keep their defaults: type 0, and a null id and title.
        if (args != null) {
            type = args.getInt("type");
            peopleId = args.getString("people");
            title = args.getString("title");
        }
    }

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        // Registers the view holders the adapter may pick from for the mixed items returned by the
        // four list types.
        return builder.add(AnswerCollectionHolder.class)
                .add(ArticleCollectionHolder.class)
                .add(QuestionHolder.class)
                .add(PeopleHistoryHolder.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the title check below, which reads the title from the arguments.
        readArguments();
        collectionApi = NetworkUtils.createService(CollectionApi.class);
        peopleApi = NetworkUtils.createService(PeopleApi.class);
        // The fragment's own system bar is shown only when a non-empty title was passed in.
        setSystemBarEnabled(!HtmlHighlightUtils.isEmpty(title));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!HtmlHighlightUtils.isEmpty(title)) {
            setTitle2(title);
            setBackArrow();
        }
    }

    /**
     * Builds the request for a later page. Answers and articles page by numeric offset with a page
     * size of 20. Collections follow the next URL carried in the paging. History parses
     * paging.afterId as an int, so a non-numeric afterId throws NumberFormatException here.
     */
    private Observable<ZHObjectList<ZHObject>> loadPage(Paging paging) {
        Observable observable;
        switch (type) {
            case 1:
                observable = peopleApi.getSortedAnswers(peopleId, "created", paging.getNextOffset(), 20);
                break;
            case 2:
                observable = peopleApi.getArticles(peopleId, paging.getNextOffset(), 20);
                break;
            case 3:
                observable = collectionApi.getCollectionsByUrl(paging.getNext()).observeOn(AndroidSchedulers.mainThread());
                break;
            case 4:
                // The history observable is returned as it is, without ensureListDefaults or the
                // scheduler switch used by the network types.
                return listSource.getListObservable(Integer.parseInt(paging.afterId));
            default:
                throw new IllegalStateException("type 不存在");
        }
        // The request runs on the io scheduler and results come back on the main thread, because
        // the callbacks change the item list and the adapter.
        return observable.compose(ApiErrorUtil.ensureListDefaults()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the request for the first page: offset 0 for answers and articles, the no-argument
     * collections call, and the no-argument history list delivered on the main thread.
     */
    private Observable<ZHObjectList<ZHObject>> firstPage() {
        Observable observable;
        switch (type) {
            case 1:
                observable = peopleApi.getSortedAnswers(peopleId, "created", 0L, 20);
                break;
            case 2:
                observable = peopleApi.getArticles(peopleId, 0L, 20);
                break;
            case 3:
                observable = collectionApi.getCollections();
                break;
            case 4:
                return listSource.getListObservable().observeOn(AndroidSchedulers.mainThread());
            default:
                throw new IllegalStateException("type 不存在");
        }
        return observable.compose(ApiErrorUtil.ensureListDefaults()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void loadNextPage(Paging paging) {
        super.loadNextPage(paging);
        // A later page is appended by onRefreshSuccess. A failure shows the load-more retry item
        // and keeps the items already loaded.
        loadPage(paging).subscribe((Consumer<ZHObjectList<ZHObject>>) this::onRefreshSuccess,
                (Consumer<Throwable>) error -> showLoadMoreRetry());
    }

    @Override
    protected void onLoadSuccess(ZHObjectList<ZHObject> objectList) {
        super.onLoadSuccess(objectList);
        // The items are cleared before the empty check, so an empty first page leaves no old rows
        // behind the placeholder.
        items.clear();
        if (objectList.data.isEmpty()) {
            showEmptyState();
        } else {
            items.addAll(objectList.data);
            // The footer always goes last. onRefreshSuccess removes it before appending the next
            // page.
            items.add(createFooter());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only collections and history show a second line of text under the placeholder.
     */
    protected void showEmptyState() {
        switch (type) {
            case 1:
                showPlaceholder(R.drawable.bg_empty_creation, getString(R.string.empty_msg_answer), null);
                break;
            case 2:
                showPlaceholder(R.drawable.bg_empty_creation, getString(R.string.empty_msg_article), null);
                break;
            case 3:
                showPlaceholder(R.drawable.bg_empty_collection, getString(R.string.empty_msg_collection),
                        getString(R.string.empty_submsg_collection));
                break;
            case 4:
                showPlaceholder(R.drawable.bg_empty_history, getString(R.string.empty_msg_history),
                        getString(R.string.empty_submsg_history));
                break;
            default:
                throw new IllegalStateException("type 不存在");

        }
    }

    @Override
    protected String getPageName() {
        return screenName(type);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Divider decoration with 16dp side margins, defined below.
        return new ColumnSpacingDecoration(getContext());
    }

    @Override
    protected void onRefreshSuccess(ZHObjectList<ZHObject> response) {
        super.onRefreshSuccess(response);
        // Example: items [a, b, footer] plus the page [c, d] become [a, b, c, d, footer].
        removeFooter();
        items.addAll(response.data);
        items.add(createFooter());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData(boolean isSwipeRefresh) {
        super.loadData(isSwipeRefresh);
        // A first-page failure is passed to showError; success replaces the list through
        // onLoadSuccess.
        firstPage().subscribe((Consumer<ZHObjectList<ZHObject>>) this::onLoadSuccess,
                (Consumer<Throwable>) error -> showError(error));
    }

    /**
     * Draws a divider for every item except LinkTextHolder items, whatever the previous item is,
     * with 16dp margins on both sides.
     */
    class ColumnSpacingDecoration extends BaseDividerDecoration {
        ColumnSpacingDecoration(Context context) {
            super(context);
            setMarginLeft(DisplayUtils.dpToPixel(context, 16.0F));
            setMarginRight(DisplayUtils.dpToPixel(context, 16.0F));
        }

        @Override
        public boolean shouldDivide(RecyclerView.ViewHolder current, RecyclerView.ViewHolder previous) {
            return !(current instanceof LinkTextHolder);
        }
    }
}
