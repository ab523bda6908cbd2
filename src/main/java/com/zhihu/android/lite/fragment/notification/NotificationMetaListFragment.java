/*
 * Shows a paged list of answers taken from one meta notification, identified by the
 * "notification_id" argument. The first load fetches offset 0 with 20 items. It sets the title,
 * stores the link and link title for the options menu, and replaces the list. Next pages are
 * requested from the paging's next offset and appended. toAnswerList turns each response into
 * AnswerItems, keeping only notifications whose target is an Answer. Tapping vote on a row opens
 * that answer's pager, and the menu item opens the stored link through UrlRouter.
 */
package com.zhihu.android.lite.fragment.notification;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.notification.TimeLineMetaNotification;
import com.zhihu.android.lite.api.model.notification.TimeLineMetaNotificationList;
import com.zhihu.android.lite.api.service.MetaNotificationApi;
import com.zhihu.android.lite.fragment.PagingFragment;
import com.zhihu.android.lite.fragment.answer.AnswerPagerFragment;
import com.zhihu.android.lite.widget.item.AnswerItem;
import com.zhihu.android.lite.widget.holder.AnswerHolder;
import com.zhihu.android.sugaradapter.SugarAdapter;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

@RouteTarget(target = "main")
public class NotificationMetaListFragment extends PagingFragment<ZHObjectList<AnswerItem>>
        implements AnswerHolder.Callback {

    private String notificationId;
    private String notificationLink;
    private String notificationLinkTitle;
    private MetaNotificationApi metaNotificationService;

    @Override
    protected SugarAdapter.Builder wrapBuilder(SugarAdapter.Builder builder) {
        // Each AnswerHolder gets this fragment as its callback, which is how taps reach
        // onVoteAction.
        return builder.add(com.zhihu.android.lite.widget.holder.AnswerHolder.class,
                answerHolder -> answerHolder.setCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The title and back arrow set in onViewCreated live on the system bar.
        setSystemBarEnabled(true);
        metaNotificationService = NetworkUtils.createService(MetaNotificationApi.class);
        Bundle args = getArguments();
        // getArguments is used directly, so the fragment must be created with arguments. The id
        // read here is sent with every page request.
        notificationId = args.getString("notification_id");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu title is changed only after a link has loaded. bindMetaNotifications stores the
        // link and then calls refreshMenu.
        if (notificationLink != null) {
            MenuItem menuItem = menu.findItem(R.id.action_goto_resource);
            menuItem.setTitle(notificationLinkTitle);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_notification_comment, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackArrow();
        setTitleRes(R.string.notification_list);
    }

    @Override
    protected void loadNextPage(Paging paging) {
        super.loadNextPage(paging);
        // Uses the same page size of 20 as loadData, starting at the offset from the last
        // response's paging. A success is appended through onRefreshSuccess; a failure shows the
        // retry item.
        metaNotificationService.getMetaNotifications(notificationId, paging.getNextOffset(), 20L)
                .compose(NetworkUtils.checkResponse())
                .map(Response::body)
                .compose(bindLifecycleAndScheduler())
                .subscribe(meta -> {
                    onRefreshSuccess(toAnswerList(meta));
                }, error -> {
                    showLoadMoreRetry();
                });
    }

    private void bindMetaNotifications(TimeLineMetaNotificationList metaNotifications) {
        // The link fields are set before refreshMenu so the menu can read them, and only then is
        // the list replaced.
        setTitle2(metaNotifications.mTitle);
        notificationLink = metaNotifications.mLink;
        notificationLinkTitle = metaNotifications.mLinkTitle;
        refreshMenu();
        onLoadSuccess(toAnswerList(metaNotifications));
    }

    @Override
    protected void onLoadSuccess(ZHObjectList<AnswerItem> answerZHObjectList) {
        super.onLoadSuccess(answerZHObjectList);
        // Clearing first makes a reload replace the list rather than add to it.
        items.clear();
        items.addAll(answerZHObjectList.data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVoteAction(AnswerHolder holder, boolean fromUser) {
        // Opens the answer pager for the answer held by the tapped row.
        startFragment(AnswerPagerFragment.newIntentForAnswer((holder.getData()).getAnswer().id));
    }

    @Override
    protected String getPageName() {
        return "NotifyMultiList";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_goto_resource) {
            // The result of the router call is returned as the handled flag. notificationLink
            // stays null until the first load succeeds.
            return UrlRouter.openUrlOrFallback(getContext(), notificationLink, true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRefreshSuccess(ZHObjectList<AnswerItem> answerZHObjectList) {
        super.onRefreshSuccess(answerZHObjectList);
        // Appends without clearing, then redraws the whole list.
        items.addAll(answerZHObjectList.data);
        adapter.notifyDataSetChanged();
    }

    private ZHObjectList<AnswerItem> toAnswerList(TimeLineMetaNotificationList metaNotifications) {
        List<TimeLineMetaNotification> notifications = metaNotifications.data;

        ZHObjectList<AnswerItem> answerZHObjectList = new ZHObjectList();
        // The paging is copied from the response, so loadNextPage continues from it even when rows
        // are dropped. Example: 20 notifications with 3 non-answer targets give 17 items, but the
        // next offset still follows the response.
        answerZHObjectList.paging = metaNotifications.paging;
        answerZHObjectList.data =  new ArrayList<>();

        for (TimeLineMetaNotification notification : notifications) {
            // Null entries and targets that are not an Answer are skipped.
            if (notification != null && notification.target instanceof Answer) {
                Answer answer = (Answer) notification.target;
                answerZHObjectList.data.add(new AnswerItem(answer));
            }
        }
        return answerZHObjectList;
    }

    @Override
    protected void loadData(boolean force) {
        super.loadData(force);
        // The first page always starts at offset 0. A failure shows the full error view, since
        // there is no list yet.
        metaNotificationService.getMetaNotifications(notificationId, 0L, 20L)
                .compose(NetworkUtils.checkResponse())
                .map(Response::body)
                .compose(bindLifecycleAndScheduler())
                .subscribe(metaNotifications ->
                        bindMetaNotifications(metaNotifications),
                        error -> showError(error));
    }
}
