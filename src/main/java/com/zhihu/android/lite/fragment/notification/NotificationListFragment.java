/*
 * Pages the notification timeline. loadData asks page for offset 0 and replaces the list;
 * loadNextPage asks for the paging's next offset and appends. page runs each request on an io
 * thread through the error transformer and delivers on the main thread until the fragment is
 * destroyed. The rows are the entries followed by one footer, which appending removes and adds
 * back. Tapping an entry starts the fragment that intentFor picks for it.
 */
package com.zhihu.android.lite.fragment.notification;

import android.os.Bundle;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.notification.TimeLineNotification;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationList;
import com.zhihu.android.lite.api.service.NotificationApi;
import com.zhihu.android.lite.fragment.PagingFragment;
import com.zhihu.android.lite.widget.holder.NotificationEntryHolder;
import com.zhihu.android.sugaradapter.SugarAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The first tab of the notification centre: the user's notification timeline. An entry about
 * comments opens them with a reply box (NotificationCommentFragment); any other opens the answers
 * it is about (NotificationMetaListFragment).
 */
public class NotificationListFragment extends PagingFragment<TimeLineNotificationList> {

    private NotificationApi notificationApi;

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        // The click reads holder.getData() at click time, so a recycled holder opens the entry it
        // shows at that moment.
        return builder.add(NotificationEntryHolder.class,
                holder -> holder.itemView.setOnClickListener(v -> startFragment(intentFor(holder.getData()))));
    }

    /** The arguments of the timeline's links (notifications/v2/timeline/{id}[?type=comment&resource_id&resource_type]). */
    static ZHIntent intentFor(TimeLineNotification entry) {
        // Only kind "comment" gets the three extra_-prefixed keys. Every other kind, null
        // included, gets just the id, under the plain key notification_id.
        Bundle args = new Bundle();
        if ("comment".equals(entry.kind)) {
            args.putString("extra_notification_id", entry.id);
            args.putString("extra_resource_id", entry.resourceId);
            args.putString("extra_resource_type", entry.resourceType);
            return new ZHIntent(NotificationCommentFragment.class, args, "NotifyMultiList");
        }
        args.putString("notification_id", entry.id);
        return new ZHIntent(NotificationMetaListFragment.class, args, "NotifyMultiList");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationApi = NetworkUtils.createService(NotificationApi.class);
    }

    /**
     * Returns the chain unsubscribed; each caller subscribes with its own success and error
     * handling.
     */
    private Observable<TimeLineNotificationList> page(long offset) {
        return notificationApi.getTimeline(offset)
                .subscribeOn(Schedulers.io())
                .flatMap(getErrorTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void loadData(boolean fromSwipe) {
        super.loadData(fromSwipe);
        // A failed first page goes to showError, while a failed later page only shows the
        // load-more retry row.
        page(0).subscribe(this::onLoadSuccess, this::showError);
    }

    @Override
    protected void loadNextPage(Paging paging) {
        super.loadNextPage(paging);
        page(paging.getNextOffset()).subscribe(this::onRefreshSuccess, error -> showLoadMoreRetry());
    }

    @Override
    protected void onLoadSuccess(TimeLineNotificationList list) {
        super.onLoadSuccess(list);
        // Rows are cleared first so old entries never stay. Empty data then shows the placeholder
        // with no footer.
        items.clear();
        if (list.data.isEmpty()) {
            showPlaceholder(R.drawable.bg_empty_message, getString(R.string.notification_empty), null);
        } else {
            items.addAll(list.data);
            items.add(createFooter());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshSuccess(TimeLineNotificationList list) {
        super.onRefreshSuccess(list);
        // The footer and load-more row go before appending, so new entries follow the old ones
        // directly. With 20 rows left, 10 new entries plus the footer insert 11 rows from position
        // 20.
        removeFooter();
        removeLoadMoreItem();
        int position = items.size();
        items.addAll(list.data);
        items.add(createFooter());
        adapter.notifyItemRangeInserted(position, items.size() - position);
    }

    @Override
    protected String getPageName() {
        return "NotifyList";
    }
}
