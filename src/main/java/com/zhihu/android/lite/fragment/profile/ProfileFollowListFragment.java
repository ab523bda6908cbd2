/*
 * Pages one list of people chosen by type. onCreate reads id, type and title; request picks the
 * matching PeopleApi call for an offset. loadData fetches offset 0 and replaces the rows, and
 * loadNextPage fetches the next offset and appends after the old rows. A non-empty title turns on
 * the system bar with that title and a back arrow. Without a title the list shows bare, as in the
 * pager's tab.
 */
package com.zhihu.android.lite.fragment.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.PeopleList;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.PeopleApi;
import com.zhihu.android.lite.fragment.PagingFragment;
import com.zhihu.android.lite.widget.holder.PeopleHistoryHolder;
import com.zhihu.android.sugaradapter.SugarAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * A list of people: type 1 whom the person follows, 2 who follows them, 3 who acted on a
 * notification (extra_id is its id), 4 their followers whom the user follows (extra_id is the
 * url token).
 */
@RouteTarget(target = "main")
public class ProfileFollowListFragment extends PagingFragment<PeopleList> {

    public static ZHIntent newIntent(String title, String id, People people, int type) {
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        args.putString("extra_id", id);
        args.putParcelable("extra_people", people);
        args.putInt("extra_type", type);
        // The tag ends with the type, e.g. PeopleList-2 for followers.
        return new ZHIntent(ProfileFollowListFragment.class, args, "PeopleList-" + type);
    }

    private PeopleApi api;
    private String id;
    private int type;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("extra_id");
            // A missing type falls back to 3, which request sends to the notification actors call.
            type = args.getInt("extra_type", 3);
            title = args.getString("extra_title");
        }
        // Decided in onCreate, before the view exists; onViewCreated sets the title under the same
        // test.
        setSystemBarEnabled(!TextUtils.isEmpty(title));
        api = NetworkUtils.createService(PeopleApi.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            setTitle2(title);
            setBackArrow();
        }
    }

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        return builder.add(PeopleHistoryHolder.class);
    }

    /**
     * Only 1, 2 and 4 have their own calls. Every other value takes the default branch, so type 7
     * also asks for notification actors.
     */
    private Observable<Response<PeopleList>> request(long offset) {
        switch (type) {
            case 1:
                return api.getFollowees(id, offset);
            case 2:
                return api.getFollowers(id, offset);
            case 4:
                return api.getFriendFollows(id, offset);
            default:
                return api.getNotificationActors(id, offset);
        }
    }

    @Override
    protected void loadData(boolean fromSwipe) {
        super.loadData(fromSwipe);
        // A failure of the first page goes to showError, while a failed next page below only shows
        // the retry row.
        request(0L).subscribeOn(Schedulers.io())
                .flatMap(getErrorTransformer())
                .compose(getPageTransformer())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadSuccess, this::showError);
    }

    @Override
    protected void loadNextPage(Paging paging) {
        super.loadNextPage(paging);
        request(paging.getNextOffset()).subscribeOn(Schedulers.io())
                .flatMap(getErrorTransformer())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshSuccess, error -> showLoadMoreRetry());
    }

    @Override
    protected void onLoadSuccess(PeopleList list) {
        super.onLoadSuccess(list);
        items.clear();
        // Both a null and an empty data list show the empty-people placeholder; rows were already
        // cleared.
        if (list.data == null || list.data.isEmpty()) {
            showPlaceholder(R.drawable.bg_empty_creation, getString(R.string.text_profile_no_people), null);
        } else {
            items.addAll(list.data);
            items.add(createFooter());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshSuccess(PeopleList list) {
        super.onRefreshSuccess(list);
        // The footer stays last: it and the load-more row are removed, entries appended, the
        // footer re-added and the range notified. With 15 rows left and 10 new people, 11 rows are
        // inserted from position 15.
        removeFooter();
        removeLoadMoreItem();
        int position = items.size();
        items.addAll(list.data);
        items.add(createFooter());
        adapter.notifyItemRangeInserted(position, items.size() - position);
    }

    @Override
    protected String getPageName() {
        return "PeopleList";
    }
}
