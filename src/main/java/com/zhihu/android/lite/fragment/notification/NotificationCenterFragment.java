/*
 * Hosts two pageable tabs, the notification list and the private-message inbox. It opens at the
 * tab index passed under "extra_position_id", defaulting to the first tab. Selecting an
 * options-menu item fetches the global notification settings and opens the settings screen with
 * them, or shows a default error toast if the request fails.
 */
package com.zhihu.android.lite.fragment.notification;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.zhihu.android.app.ui.widget.adapter.pager.PagerItem;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationAllSettings;
import com.zhihu.android.lite.api.service.NotificationApi;
import com.zhihu.android.lite.fragment.TabbedFragment;
import com.zhihu.android.lite.fragment.chat.InboxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class NotificationCenterFragment extends TabbedFragment  {

    /**
     * newIntent passes an empty Bundle, so intents built by it open on the first tab.
     */
    private static final String EXTRA_POSITION = "extra_position_id";
    private NotificationApi notificationService;
    private int positionId;

    public static ZHIntent newIntent() {
        return new ZHIntent(NotificationCenterFragment.class, new Bundle(), "NotifyMessage");
    }

    private void loadPositionId() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is absent, so a missing argument leaves positionId at
            // 0, the first tab.
            positionId = arguments.getInt(EXTRA_POSITION);
        }
    }


    @Override
    protected String getPageName() {
        return "SCREEN_NAME_NULL";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called and the notification_center menu
        // would not appear.
        setHasOptionsMenu(true);
        notificationService = NetworkUtils.createService(NotificationApi.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.notification_center, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackArrow();
        setTitle2("");
        setTabsEnabled(true);
        loadPositionId();
        // Only a nonzero index is applied, because the pager already starts at 0.
        if (viewPager != null && positionId != 0) {
            viewPager.setCurrentItem(positionId);
        }
    }

    @Override
    public boolean isPageable() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item takes this same path, and the settings request is sent only when
        // AccountHelper.checkLogin returns false. The method returns true in all cases, so the
        // selection is always consumed.
        if (!AccountHelper.checkLogin(getPageUrl(), getActivity())) {
            // checkResponse runs before the body is mapped, and the request is bound to the
            // fragment lifecycle so it stops when the fragment goes away.
            notificationService.getNotificationSettings()
                    .subscribeOn(Schedulers.io())
                    .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                    .compose(NetworkUtils.checkResponse())
                    .map(Response::body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(settings -> startFragment(GlobalNotificationSettingsFragment.createIntent((TimeLineNotificationAllSettings) settings)),
                            e -> ToastUtils.showDefaultError(getContext()));
        }
        return true;
    }

    @Override
    public List<PagerItem> initTabs() {
        // The tab order sets the indices that positionId selects: 0 is the notification list and 1
        // is the inbox, which gets null arguments.
        List<PagerItem> fragments = new ArrayList<>();
        fragments.add(new PagerItem(NotificationListFragment.class, "通知", new Bundle()));
        fragments.add(new PagerItem(InboxFragment.class, "私信", null));
        return fragments;
    }

}
