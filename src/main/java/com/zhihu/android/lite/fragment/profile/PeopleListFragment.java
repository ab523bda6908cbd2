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
import com.zhihu.android.lite.widget.holder.QuestionHistoryHolder;
import com.zhihu.android.sugaradapter.SugarAdapter;

import d.c.d.d_2;
import d.c.l;
import com.zhihu.android.app.util.NetworkUtils;

/**
 * type selects the source: 1 is a person's answers sorted by creation, 2 is articles, 3 is
 * collections, and 4 is local history. Any other value throws when loading or showing the empty
 * state.
 */
@RouteTarget(target = "main")
public class PeopleListFragment extends PagingFragment<ZHObjectList<ZHObject>> {
    public static ZHIntent newIntent(final String peopleId, final int type, final String title) {
        return new ZHIntent(PeopleListFragment.class, buildArguments(peopleId, type, title), screenName(type));
    }

    /**
     * Type 2 has no entry here and falls through to "SCREEN_NAME_NULL".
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
        return buildArguments(people, type, null);
    }

    /**
     * A null title is stored as given. An empty or null title later means no toolbar title and no
     * back arrow.
     */
    public static Bundle buildArguments(final String people, final int type, final String title) {
        Bundle args = new Bundle();
        args.putString("people", people);
        args.putInt("type", type);
        args.putString("title", title);
        return args;
    }

    private int type;
    private String peopleId;
    private String title;
    private CollectionApi collectionApi;
    private PeopleApi peopleApi;
    protected HistoryManager listSource = HistoryManager.INSTANCE;

    private void readArguments() {
        Bundle args = m();
        if (args != null) {
            type = args.getInt("type");
            peopleId = args.getString("people");
            title = args.getString("title");
        }
    }

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        return builder.add(AnswerCollectionHolder.class)
                .add(ArticleCollectionHolder.class)
                .add(QuestionHistoryHolder.class)
                .add(PeopleHistoryHolder.class);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        readArguments();
        collectionApi = NetworkUtils.createService(CollectionApi.class);
        peopleApi = NetworkUtils.createService(PeopleApi.class);
        r(!HtmlHighlightUtils.isEmpty((CharSequence) title));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!HtmlHighlightUtils.isEmpty((CharSequence) title)) {
            setTitleText(title);
            setBackArrow();
        }
    }

    /**
     * Types 1 and 2 page by offset, 20 per page. Collections follow the server's next URL. History
     * parses afterId as an int, so a non-numeric afterId throws NumberFormatException.
     */
    private l<ZHObjectList<ZHObject>> loadPage(Paging paging) {
        l observable;
        switch (type) {
            case 1:
                observable = peopleApi.getSortedAnswers(peopleId, "created", paging.getNextOffset(), 20);
                break;
            case 2:
                observable = peopleApi.getArticles(peopleId, paging.getNextOffset(), 20);
                break;
            case 3:
                observable = collectionApi.getCollectionsByUrl(paging.getNext()).a(d.c.a.b.a_2.a());
                break;
            case 4:
                return listSource.getListObservable(Integer.parseInt(paging.afterId));
            default:
                throw new IllegalStateException("type 不存在");
        }
        return observable.a(ApiErrorUtil.ensureListDefaults()).b(d.c.i.a_2.b())
                .a(d.c.a.b.a_2.a());
    }

    private l<ZHObjectList<ZHObject>> loadFirstPage() {
        l observable;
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
                // History returns early, so it skips ensureListDefaults and the scheduling applied
                // to the network sources.
                return listSource.getListObservable().a(d.c.a.b.a_2.a());
            default:
                throw new IllegalStateException("type 不存在");
        }
        return observable.a(ApiErrorUtil.ensureListDefaults()).b(d.c.i.a_2.b())
                .a(d.c.a.b.a_2.a());
    }

    @Override
    protected void markLoading(Paging paging) {
        super.markLoading(paging);
        loadPage(paging).a((d_2<ZHObjectList<ZHObject>>) this::onRefreshSuccess,
                (d_2<Throwable>) error -> showLoadMoreRetry());
    }

    @Override
    protected void onLoadSuccess(ZHObjectList<ZHObject> objectList) {
        super.onLoadSuccess(objectList);
        items.clear();
        // Empty first-page data shows a placeholder chosen by type and adds no footer.
        if (objectList.data.isEmpty()) {
            showEmptyState();
        } else {
            items.addAll(objectList.data);
            items.add(createFooter());
            adapter.f();
        }
    }

    protected void showEmptyState() {
        switch (type) {
            case 1:
                showPlaceholder(R.drawable.bg_empty_creation, c(R.string.empty_msg_answer), null);
                break;
            case 2:
                showPlaceholder(R.drawable.bg_empty_creation, c(R.string.empty_msg_article), null);
                break;
            case 3:
                showPlaceholder(R.drawable.bg_empty_collection, c(R.string.empty_msg_collection),
                        c(R.string.empty_submsg_collection));
                break;
            case 4:
                showPlaceholder(R.drawable.bg_empty_history, c(R.string.empty_msg_history),
                        c(R.string.empty_submsg_history));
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
        return new ColumnSpacingDecoration(q());
    }

    /**
     * Here the whole adapter is notified and the load-more row is not removed, unlike in the
     * question list.
     */
    @Override
    protected void onRefreshSuccess(ZHObjectList<ZHObject> response) {
        super.onRefreshSuccess(response);
        removeFooter();
        items.addAll(response.data);
        items.add(createFooter());
        adapter.f();
    }

    @Override
    protected void loadData(boolean isSwipeRefresh) {
        super.loadData(isSwipeRefresh);
        loadFirstPage().a((d_2<ZHObjectList<ZHObject>>) this::onLoadSuccess,
                (d_2<Throwable>) error -> showError(error));
    }

    class ColumnSpacingDecoration extends BaseDividerDecoration {
        ColumnSpacingDecoration(Context context) {
            super(context);
            setLeftPadding(DisplayUtils.dpToPixel(context, 16.0F));
            setRightPadding(DisplayUtils.dpToPixel(context, 16.0F));
        }

        @Override
        public boolean shouldDivide(RecyclerView.ViewHolder current, RecyclerView.ViewHolder previous) {
            // Every row gets a divider above it except LinkTextHolder rows.
            return !(current instanceof LinkTextHolder);
        }
    }
}
