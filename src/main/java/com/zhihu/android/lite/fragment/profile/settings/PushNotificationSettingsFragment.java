/*
 * Shows two rows, notifications and push. Tapping a row fetches the matching settings from
 * NotificationApi and opens the screen that edits them, passing the fetched settings along.
 * onCreate builds the service, and onViewCreated then finds the rows and attaches the click
 * handlers. Each click starts a new request; nothing is cached between taps.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.notification.PushSettings;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationAllSettings;
import com.zhihu.android.lite.api.service.NotificationApi;
import com.zhihu.android.lite.fragment.notification.GlobalNotificationSettingsFragment;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

@RouteTarget(target = "main")
public class PushNotificationSettingsFragment extends BaseToolbarFragment {
    private RelativeLayout pushContainer;
    private ZHTextView pushTitle;
    private RelativeLayout notificationContainer;
    private ZHTextView notificationTitle;
    /**
     * Created in onCreate, which runs before onViewCreated attaches the click handlers, so it is
     * set before any click can use it.
     */
    private NotificationApi settingsService;

    private void bindClickListeners() {
        // The next screen is opened only after the fetch succeeds; the empty error consumer drops
        // any failure, so the tap then has no visible effect.
        notificationContainer.setOnClickListener(view ->
                notificationSettingsObservable().subscribe(
                        (Consumer<TimeLineNotificationAllSettings>) settings ->
                                startFragment(GlobalNotificationSettingsFragment.createIntent(settings))
                        , e -> {
                        }));

        // Works the same way as the notification row, but fetches PushSettings and opens
        // PushSettingFragment with them.
        pushContainer.setOnClickListener(view -> pushSettingsObservable()
                .subscribe((Consumer<PushSettings>) settings -> startFragment(com.zhihu.android.lite.fragment.profile.settings.PushSettingFragment.newIntent(settings)), e -> {
                }));

    }

    private Observable<TimeLineNotificationAllSettings> notificationSettingsObservable() {
        // The request runs on the IO scheduler and is bound to the fragment lifecycle, so it stops
        // when the fragment goes away. checkResponse runs before the body is unwrapped, and
        // results are delivered on the main thread so that startFragment runs on the UI thread.
        return settingsService.getNotificationSettings()
                              .subscribeOn(Schedulers.io())
                              .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                              .compose(NetworkUtils.checkResponse())
                              .map(Response::body)
                              .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the push settings for the push screen.
     */
    private Observable<PushSettings> pushSettingsObservable() {
        // Uses the same pipeline as notificationSettingsObservable, only with a different endpoint
        // and body type.
        return settingsService.getPushSettings()
                              .subscribeOn(Schedulers.io())
                              .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                              .compose(NetworkUtils.checkResponse())
                              .map(Response::body)
                              .observeOn(AndroidSchedulers.mainThread());
    }

    private void initSettings() {

    }

    @Override
    protected String getScreenName() {
        // The same placeholder name is used as the tag in newIntent.
        return "SCREEN_NAME_NULL";
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_notification_settings, container, false);
    }

    public static ZHIntent newIntent() {
        // No arguments are needed, because the screen fetches its data itself on each click.
        return new ZHIntent(PushNotificationSettingsFragment.class, null, "SCREEN_NAME_NULL");
    }

    private void bindViews(View container) {
        // The casts assume the layout from createContent holds these ids with these view types;
        // otherwise they throw ClassCastException or leave the fields null.
        notificationContainer = (RelativeLayout) container.findViewById(R.id.container_notification);
        notificationTitle = (ZHTextView) container.findViewById(R.id.title_notification);
        pushContainer = (RelativeLayout) container.findViewById(R.id.container_push);
        pushTitle = (ZHTextView) container.findViewById(R.id.title_push);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(true);
        settingsService = NetworkUtils.createService(NotificationApi.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.push_notification_settings);
        setBackArrow();
        // The views must be bound before bindClickListeners, which dereferences both container
        // fields.
        bindViews(view);
        initSettings();
        bindClickListeners();
    }
}
